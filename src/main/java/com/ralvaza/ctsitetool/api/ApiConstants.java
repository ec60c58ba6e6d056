/*
 * Holds the fixed addresses the app uses: a base URL for each backend service, full addresses of
 * H5 agreement pages, and a nested table of endpoint names. getHost maps an integer service code
 * from HostType to one of the base URLs and falls back to WK for any code it does not list. The
 * InterfaceName strings carry no host, so a full address needs one of the base URLs above as well.
 * Every member is a static compile-time constant, so Java copies each value into the classes that
 * use it, and those classes must be recompiled after a value changes.
 */
package com.ralvaza.ctsitetool.api;

/**
 * Has only static members and no per-instance state, so callers never need an instance, even
 * though the implicit public constructor still allows one.
 */
public class ApiConstants {

    //微服务基础域名
    public static final String WK = "https://projectwebapi.builder-portal.example/walk/";
    /**
     * Every base URL in this group ends with a slash. USER and OTHERLOGIN share one host and
     * differ only in their path prefix.
     */
    public static final String USER = "https://projectwebuserapi.builder-portal.example/phoneapi/";
    /**
     * NEWS, CHAT, PUSH and OLD_RECORD all sit on this same host, so a change to that host name has
     * to be made in all four constants.
     */
    public static final String NEWS = "https://projectwebsmsapi.builder-portal.example/api/phone/";
    /**
     * PAY and SAAS share one host. OLD_RECORD also has a pay segment in its path, but it sits on
     * the host used by NEWS, not on this one.
     */
    public static final String PAY = "https://projectwebpayapi.builder-portal.example/pay/";
    public static final String CHAT = "https://projectwebsmsapi.builder-portal.example/chat/activemq/";
    public static final String PUSH = "https://projectwebsmsapi.builder-portal.example/apppush/push/";
    public static final String OTHERLOGIN = "https://projectwebuserapi.builder-portal.example/ThreeParty/";
    public static final String OLD_RECORD = "https://projectwebsmsapi.builder-portal.example/pay/walkpay/";
    public static final String SAAS = "https://projectwebpayapi.builder-portal.example/saas/";
    /**
     * WK, AGENT, HXCHAT, CMB and HOST_CHATROOM are all path prefixes on the host whose bare root
     * is HOST_PROJECTWEBAPI.
     */
    public static final String AGENT = "https://projectwebapi.builder-portal.example/Agent/";
    public static final String HXCHAT = "https://projectwebapi.builder-portal.example/HuanXinChat/";
    public static final String CMB = "https://projectwebapi.builder-portal.example/CMB/";
    /**
     * getHost returns this for HostType.CHATROOM, not for HostType.CHAT. CHAT maps to the separate
     * CHAT base on a different host.
     */
    public static final String HOST_CHATROOM = "https://projectwebapi.builder-portal.example/Chatroom/";
    /**
     * The only base on its host, and it has no path prefix, so any endpoint name used with it
     * forms the whole path.
     */
    public static final String HOST_CHATROOM_JAVA = "https://chathub.builder-portal.example/";
    /**
     * Same string as BASE_H5_URL, but the two are separate constants, so editing one does not
     * change the other.
     */
    public static final String HOST_HEAD_FILE = "https://www.builder-portal.example/";

    /**
     * Prefix for the H5 page constants below. Each one is built by concatenating constants, so the
     * compiler folds it into a single literal.
     */
    public static final String BASE_H5_URL = "https://www.builder-portal.example/";
    /**
     * Equal to APP_PRIVACY_URL + "19". Each fixed page is the generic single-page address with a
     * set id appended.
     */
    public static final String PRIVACY_USER_PROTOCOL = BASE_H5_URL + "mSinglePage?id=19";//用户协议
    public static final String PRIVACY_PROTOCOL = BASE_H5_URL + "mSinglePage?id=20";//隐私政策
    public static final String SDK_PROTOCOL = BASE_H5_URL + "mSinglePage?id=21";//sdk使用协议
    /**
     * Ends with an open id parameter, so an id string must be appended, for example
     * SHOW_LOGIN_DIALOG + "5". Used alone, it yields an address with an empty id.
     */
    public static final String SHOW_LOGIN_DIALOG = BASE_H5_URL + "mprompt?id=";//意愿提示
    /**
     * Generic single-page address. Appending "20" gives the same string as PRIVACY_PROTOCOL, and
     * appending "21" gives SDK_PROTOCOL.
     */
    public static final String APP_PRIVACY_URL = BASE_H5_URL + "mSinglePage?id=";//id专属链接
    public static final String INVOICE_RULE = "";//开票协议
    public static final String PLATFORM_TRIAL_PROTOCOL = "";//入驻协议
    /**
     * Uses the same page route as the three agreement constants above, so all four can be rebuilt
     * as APP_PRIVACY_URL plus their id.
     */
    public static final String LEGAL_STATEMENT_AND_PRIVACY_POLICY = BASE_H5_URL + "mSinglePage?id=22";//法律声明及隐私政策

    /**
     * Root of the host behind WK, AGENT, HXCHAT, CMB and HOST_CHATROOM, with no service path.
     * getHost returns it for HostType.PROJECTWEBAPI_NO_PATH, so the caller supplies the whole
     * path.
     */
    public static final String HOST_PROJECTWEBAPI = "https://projectwebapi.builder-portal.example/";

    /**
     * 按 server 定位域名
     * @param server server 整型数据
     * 其他值: 默认域名 WK
     */
    public static String getHost(int server) {
        // Case labels must be distinct compile-time int constants, so two HostType fields with the
        // same value would stop this switch from compiling. A new HostType value needs its own
        // case here, or it falls to WK.
        switch (server) {
            // Each case returns at once, so no break is needed and no case falls through to the
            // next. Example: getHost(HostType.PAY) stops at the PAY case and returns the PAY base.
            case HostType.USER:
                return USER;
            case HostType.NEWS:
                return NEWS;
            case HostType.PAY:
                return PAY;
            case HostType.CHAT:
                return CHAT;
            case HostType.PUSH:
                return PUSH;
            case HostType.OTHERLOGIN:
                return OTHERLOGIN;
            case HostType.OLD_RECORD:
                return OLD_RECORD;
            case HostType.SAAS:
                return SAAS;
            case HostType.AGENT:
                return AGENT;
            case HostType.HXCHAT:
                return HXCHAT;
            case HostType.CMB:
                return CMB;
            // CHATROOM and CHATROOM_JAVA choose bases on two different hosts, so choosing the
            // other one sends the same endpoint name to a different server.
            case HostType.CHATROOM:
                return HOST_CHATROOM;
            case HostType.CHATROOM_JAVA:
                return HOST_CHATROOM_JAVA;
            // Returns the bare host root rather than a service prefix, unlike every other case in
            // this switch.
            case HostType.PROJECTWEBAPI_NO_PATH:
                return HOST_PROJECTWEBAPI;
            // HOST_HEAD_FILE has the same value as BASE_H5_URL, so head files and H5 pages resolve
            // to one host root.
            case HostType.HEAD_FILE:
                return HOST_HEAD_FILE;
            // Catches any int not listed above, including zero, negative or out-of-range codes.
            // Every branch returns a non-null constant, so the method never throws and never
            // returns null.
            default:
                return WK;
        }
    }


    /**
     * Holds endpoint names only, with no host. Their form varies: most are bare names, some begin
     * with a slash, and some carry a folder prefix, so each value must be kept exactly as written.
     */
    public static class InterfaceName {
        /**
         * 沟通模块
         */
        public static final String PROJECT_LIST = "/chat/project/project_list";//项目列表
        /**
         * The entries in this group begin with a slash and the chat folder, unlike most of the
         * bare names further down.
         */
        public static final String PROJECT_CHAT_ROOM_FILE_LIST = "/chat/Chatroom/project_chat_room_file_list";//项目共享文件列表
        public static final String ROOM_INFO = "/chat/Chatroom/room_info";//获取房间详情
        public static final String ROOM_INFO_DEMAND = "/chat/Chatroom/room_info_demand";//获取子需求房间详情
        public static final String ROOM_SEND_MSG = "/chat/Chatroom/send_msg";//发送消息
        public static final String FEEDBACK = "/chat/feedback/create_feedback";//反馈
        /**
         * A bare name with no folder, although it sits in the same group as the slash-prefixed
         * chat paths above it.
         */
        public static final String USER_LOGIN = "login";//用户登录

        /**
         * 消息列表模块
         */
        public static final String APP_NOTICE_LIST = "/chat/app_chat/notice_list";//消息列表
        public static final String APP_HANDLE_NOTICE = "/chat/app_chat/handle_notice";//处理通知请求
        public static final String APP_CHAT_CHAT_LIST = "/chat/app_chat/chat_list";//聊天列表
        /**
         * The custom-group entries use the Chatroom folder, while the notice and chat lists just
         * above use app_chat, even though they share this group.
         */
        public static final String APP_DISSOLVE_CUSTOM_GROUP = "/chat/Chatroom/dissolve_custom_group";//解散自定义群聊
        public static final String APP_UPDATE_CUSTOM_GROUP = "/chat/Chatroom/update_custom_group";//修改自定义群聊
        public static final String APP_CREATE_CUSTOM_GROUP = "/chat/Chatroom/create_custom_group";//创建自定义群聊
        public static final String APP_GROUPS_IN_PROJECT = "/chat/Chatroom/groups_in_project";//项目内群列表
        /**
         * 推送模块
         */
        public static final String CHATROOM_UPDATE_DEVICE_TOKEN = "/chat/push/update_device_token";//更新设备 token
        /**
         * Folder-qualified, unlike the bare UPDATEDEVICE name a few lines below, which also
         * concerns device data.
         */
        public static final String CHATROOM_DELETE_DEVICE_TOKEN = "/chat/push/delete_device_token";//删除设备 token
        public static final String SET_REDIS_USER = "set_app_redis_user";
        public static final String UPDATEDEVICE = "updateDevice";//更新设备信息
        public static final String UPDATEISREAD = "updateIsRead";//标记已读


        public static final String REGBYPHONE = "regByPhone";//用户注册接口
        public static final String FINDPHONE = "find_phone";//检测该手机号用户是否存在
        /**
         * Shares its simple name with the outer OTHERLOGIN base. Inside InterfaceName the bare
         * name OTHERLOGIN means this endpoint, while ApiConstants.OTHERLOGIN is the base URL.
         */
        public static final String OTHERLOGIN = "OtherLogin";//第三方登录接口
        public static final String SENDPERSONALCERTIFICATE = "send_personal_certificate";//个人实名认证
        public static final String SENDCOMPANYCERTIFICATE = "send_company_certificate";//企业实名认证
        public static final String PHONEISHAVE = "phone_is_have";//查询该手机号是否存在
        public static final String UPDATESAFEPHONE = "update_safephone";//修改安全验证手机
        public static final String UPDATESAFEEMAIL = "update_safeemail";//修改安全验证邮箱
        public static final String UPDATEPAYPASSWORD = "update_paypassword";//修改支付密码
        public static final String LOGIN_BY_PHONE = "LoginByPhone";//手机号登录
        public static final String GETQINIUTOKEN = "getqiniutoken";//获取七牛token
        /**
         * The value ends in a suffix that the constant name lacks, so search for the value, not
         * the name, when matching this entry to server routes.
         */
        public static final String GETUSERINFO = "get_user_info_2019";//个人中心首页
        public static final String INVITE_LIST = "invite_list";//邀请记录
        /**
         * Holds the same string as BUSINESS_WORKS_LIST on the next line, so code that compares
         * values cannot tell the two names apart.
         */
        public static final String BOUTIQUE_CASE = "business_works_list";//精品案例
        public static final String BUSINESS_WORKS_LIST = "business_works_list";//精品案例列表
        public static final String BUSINESS_WORKS_INSERT = "business_works_insert";//精品案例添加
        public static final String BUSINESS_WORKS_EDIT = "business_works_edit";//精品案例编辑
        public static final String BUSINESS_WORKS_DELETE = "business_works_delete";//精品案例删除
        public static final String HONOR_LIST = "honor_list";//荣誉证书列表
        public static final String HONOR_INSERT = "honor_insert";//荣誉证书添加
        public static final String HONOR_EDIT = "honor_edit";//荣誉证书编辑
        public static final String HONOR_DELETE = "honor_delete";//荣誉证书删除
        public static final String UPDATEHEADIMG = "update_head_img";//修改头像
        /**
         * Carries a phoneapi folder of its own, and phoneapi is also the final segment of the USER
         * base.
         */
        public static final String UPLOAD_ORG_IMG = "phoneapi/upload_org_img";//上传原图
        public static final String UPDATENICKNAME = "update_nickname";//修改昵称
        public static final String MULTI_USER_LIST = "multi_user_list";//多子用户管理（公司）
        public static final String ADD_MULTI_USER = "add_multi_user";//添加多子用户
        public static final String EDIT_MULTI_USER = "edit_multi_user";//修改多子用户
        public static final String MULTI_USER_CHECK_NICKNAME = "multi_user_check_nickname";//判断多子用户昵称是否已存在
        public static final String MULTI_USER_CHECK = "multi_user_check";//判断多子用户
        public static final String MY_COLLECTION_DEMAND_DELETE_BATCH = "my_collection_demand_delete_batch";//收藏需求批量删除
        /**
         * Java string equality is case-sensitive, so this value and REPORT further down, whose
         * value is "Report", are different strings.
         */
        public static final String HUANXIN_REPORT = "report";//report 举报

        public static final String UPDATE_WORK_EXPERIENCE = "Update_work_experience";//添加工作经历
        /**
         * Referenced by this exact identifier, including its lower-case final letter, so renaming
         * it means updating every use of the constant.
         */
        public static final String DEL_WORK_EXPERIENCEz = "Del_work_experience";//删除工作经历
        public static final String UPDATE_PROJECT_EXPERIENCE = "Update_Project_experience";//添加项目经验
        public static final String DEL_PROJECT_EXPERIENCE = "Del_Project_experience";//删除项目经验
        /**
         * A mixed-case identifier used as it stands. Its value matches its name character for
         * character.
         */
        public static final String Join_CK_apply = "Join_CK_apply";//申请加入CK
        public static final String APPLY_JOINCK_CHECK_PHONE = "Apply_JoinCK_Check_Phone";//入驻CK中检查手机号
        public static final String ADD_CREDIT_AMOUNT = "add_credit_amount";//增加授信额度
        public static final String CK_PUBLIC_ACCOUNT = "ck_public_account";//入驻CK中公共账号信息
        public static final String CK_FACILITATOR_INFO = "ck_facilitator_info";//CK服务商信息
        /**
         * Pairs with SEND_CODE on the next line. Both values end in a suffix that the two constant
         * names leave out.
         */
        public static final String CHECK_CODE = "check_code_tyy";//校验短信验证码
        public static final String SEND_CODE = "send_code_tyy";//发送短信
        public static final String INVESTMENT_INFO = "investment_info";//投资信息
        /**
         * The name says INVESTMENT, but the value is stock_list, which follows the stock_* values
         * used by the other investment entries.
         */
        public static final String INVESTMENT_LIST = "stock_list";//投资记录
        public static final String TRANSFER_ACCOUNT_ALL = "transfer_account_all";//预出账列表和银行账户信息
        public static final String TRANSFER = "transfer";//转账
        public static final String UPDATE_ABOUTME = "Update_Aboutme";//编辑主页关于我信息
        public static final String BUSINESS_HONOR_COVER_IMAGE = "business_honor_cover_image";//设置荣誉证书封面
        public static final String FACILITATOR_UPDATE_USERINFO = "facilitator_update_userinfo";//服务商更新个人资料
        public static final String JOIN_AGENTB = "JoinAgentB";//加入代理商B
        public static final String AGENT_INFO = "AgentInfo";//获取代理人信息
        public static final String TAX_PAY_OFFLINE = "tax_pay_offline";//偿还税费线下
        public static final String ADDTAX_RAGETYPELIST = "AddTaxRageTypeList";//服务商常驻地区列表
        public static final String FACILITATOR_HOME_PAGE = "facilitator_home_page";//服务商个人首页
        public static final String GET_BANK_INFO = "user_bank_info";//获取用户绑定银行卡信息
        public static final String MY_COMMENTS = "My_comments";//我参与的评价列表
        public static final String MYRECEIVED_COMMENTS = "Myreceived_comments";//我收到的评价列表
        public static final String MYRECEIVED_COMMENT_ALL = "Myreceived_comment_all";//所有我收到的评价列表
        public static final String REPLY_MYRECEIVED_COMMENT = "Reply_Myreceived_comment";//回复我收到的评价
        public static final String EVALUATE = "evaluate";//评价
        public static final String EVALUATE_REPLY = "evaluate_reply";//评价回复
        public static final String AUTHENTICATION_INFO = "AuthenticationInfo";//认证信息
        public static final String GET_BANK_CARD = "get_bank_card";//获取银行卡信息
        public static final String ALL_RETURN_DIRECT_DEMAND_LIST = "all_return_direct_demand_list";//无息垫资一键还款列表
        public static final String WRITE_RECEIPT_LIST = "write_receipt_list";//直接垫资填写回单列表

        /*惠仓*/
        public static final String GET_USER_IS_LOGIN_TIP = "get_user_is_login_tip";//判断惠仓服务商签约提示弹框
        public static final String OPERATION_LOGIN_TIP = "operation_login_tip";//惠仓商城：服务商确认协议的提示弹窗
        public static final String OPERATION_LOGIN_SHOW = "operation_login_show";//惠仓商城：服务商确认协议接口
        public static final String OPERATION_CONTRACT_RECORD = "operation_contract_record";//运营合同签约记录提交
        public static final String OPERATION_CONTRACT_RECORD_SHOW = "operation_contract_record_show";//惠仓商城 合同签约记录表 - 是否签约运营合同

        /**
         * The value contains an upper-case E, so building or comparing it in lower case gives a
         * different string.
         */
        public static final String IS_EVALUATE = "is_Evaluate";//判断是否已评价
        public static final String STOCK_PAY = "stock_pay";//投资
        public static final String SYS_STOCK = "sys_stock";//跟投
        public static final String PAY_CHANGE = "pay_change";//变更
        public static final String USER_IS_UNION = "user_is_union";//是否拥有所属团队
        public static final String STOCK_CONTRACT = "stock_contract";//投资合同
        public static final String SUBSIDY_INFO = "subsidy_info";//用户补贴
        public static final String SUBSIDY_PAY = "subsidy_pay";//补贴支付
        public static final String UPLOAD_CONTRACT_PDF = "upload_contract_pdf";//上传投资合同pdf url
        public static final String STOCKPAYOFF = "stock_pay_off";//投资（线下）
        /**
         * STOCKPAYOFF, SUBSIDY_PAY_OFF and SUBSITDY_OFFLINE are three separate offline values with
         * different spellings, so each name reaches only its own string.
         */
        public static final String SUBSIDY_PAY_OFF = "subsidy_pay_off";//补贴（线下）
        public static final String SUBSITDY_OFFLINE = "subsitdy_offline";//补贴线下
        public static final String INSERT_MANUAL_ASSISTANCE = "insert_manual_assistance";//新增人工协助记录

        /**
         * Same string as DEMAND_TYPE_LIST on the next line, so either name gives identical
         * requests.
         */
        public static final String DEMANDTYPELIST = "demand_type_list";//需求类型列表
        public static final String DEMAND_TYPE_LIST = "demand_type_list";//需求类型列表
        public static final String DEMANDAPPLYOVER = "demand_apply_over";//申请完成
        public static final String REWARD_DEMAND = "reward_demand";//打赏需求
        public static final String NEWUSERGUIDEPOP = "NewUserGuidePop";//新手指引弹窗
        public static final String DEMAND_TITLE_ONLY_CHECK = "demand_title_only_check";//需求标题唯一性检查
        public static final String DEMAND_MY_SEND = "demand_my_send";//我发布的需求
        public static final String DEMAND_MY_JOIN = "demand_my_join";//我参与的需求
        public static final String DEMAND_DELETE = "demand_delete";//删除需求
        public static final String CHANGE_DEMAND = "change_demand";//变更需求
        public static final String CANCEL_DEMAND_APPLY = "cancel_demand_apply";//撤销需求申请
        public static final String DEMANDLOANLIST = "demand_loan_list";//需求融资列表
        public static final String USER_NEED_LOAN_INFO = "user_need_loan_info";//用户融资需求信息
        public static final String IS_BIND_INVOICE = "is_bind_invoice";//是否绑定发票信息
        public static final String USER_UNION_INFO = "user_union_info";//团队信息
        public static final String REWARD_LIST = "reward_list";//打赏列表
        public static final String REWARD_MONEY_INFO = "reward_money_info";//打赏金额详情
        public static final String GET_DEMAND_REPORT = "get_demand_report";//获取需求报告
        /**
         * The value is MYHUIKUANPAYOTHER's value with "_dunning" added. The next entry adds
         * "_xiaokuan" to the same base string.
         */
        public static final String MY_HUIKUAN_PAY_OTHER_DUNNING = "my_huikuan_pay_other_dunning";//催款
        public static final String MY_HUIKUAN_PAY_OTHER_XIAOKUAN = "my_huikuan_pay_other_xiaokuan"; //消款
        public static final String GET_DEMAND_PRICE = "get_demand_price";//获取需求价格
        public static final String GET_USERREPAYMENT = "get_userRepayment";//判断是否强制还款
        public static final String GET_SWITCH_DATA = "get_switch_data";//获取开关数据
        public static final String FIRST_PARTY_GUARANTEE_APPLY = "first_party_guarantee_apply";//甲方担保申请
        public static final String MESSAGE_LIST = "message_list";//消息列表
        public static final String MESSAGE_SESSION_LIST = "message_session_list";//消息列表 - session列表
        public static final String MESSAGE_SESSION_DELETE = "message_session_delete";//消息列表 - session删除
        public static final String SEND_MESSAGE = "send_message";//发送消息
        public static final String SEND_MESSAGE_APP_PIC = "send_message_app_pic";//发送图片消息
        public static final String SYSTEM_INFO_LIST = "system_info_list";//系统消息列表
        public static final String SYSTEM_INFO_READ = "system_info_read";//系统消息列表 - 标记已读
        public static final String TRADE_INFO_LIST = "trade_info_list";//交易消息列表
        public static final String TRADE_INFO_READ = "trade_info_read";//交易消息列表 - 标记已读
        public static final String SYSTEM_INFO_LAST = "system_info_last";//最后一条系统消息
        public static final String TRADE_INFO_DEL = "trade_info_del";//删除交易消息
        public static final String SYSTEM_INFO_DEL = "system_info_del";//删除系统消息
        public static final String DEMAND_LOAN_OWNER_SHOP_LIST = "demand_loan_owner_shop_list";//需求融资顶部小铺展示
        /**
         * Differs from ALL_RETURN_DIRECT_DEMAND_LIST further up only in its middle segment, so the
         * two repayment lists are distinct values.
         */
        public static final String ALL_RETURN_LOAN_DEMAND_LIST = "all_return_loan_demand_list"; //无息周转/直接垫资所有还款列表
        public static final String SINGLE_RETURN_LOAN_PRICE = "single_return_loan_price"; //无息周转/直接垫资单个还款金额
        public static final String BID_ADD = "bid_add";//竞标
        public static final String BID_DELETE = "bid_delete";//删除竞标
        public static final String BID_EDIT = "bid_edit";//修改竞标价格
        /**
         * Despite the ORDER prefix in its name, the value is the bare pay_tax_list.
         * DEMAND_PAY_TAX_LIST on the next line is a separate string.
         */
        public static final String ORDER_PAY_TAX_LIST = "pay_tax_list";//订单 - 偿还税费申报记录
        public static final String DEMAND_PAY_TAX_LIST = "demand_pay_tax_list";//需求税费列表
        public static final String DEMAND_PAY_TAX_DETAIL = "demand_pay_tax_detail";//需求税费详情
        public static final String DEMAND_REPAY_LOAN_ALL_OFF = "demand_repay_loan_all_off";//还款（线下）
        /**
         * One path covers both the operation application and the repayment application, so
         * anything that tells them apart must be carried outside this string.
         */
        public static final String JOIN_USER_UNION_OPERATION = "join_user_union_operation";//团队账户操作申请 和 团队账户还款申请
        public static final String GET_DEMAND_UNION_LIST = "get_demand_union_list";//操作人/还款人列表
        public static final String CANCE_USER_UNION_OPERATION = "cance_user_union_operation";//团队账户操作撤销申请 和 团队账户还款撤销申请
        public static final String DELETE_USER_UNION_OPERATION = "delete_user_union_operation";//踢出操作人 和 删除还款人
        public static final String CANCE_USER_UNION = "cance_user_union"; //团队申请撤销
        public static final String DELETE_USER_UNION = "delete_user_union"; //队员退出团队
        public static final String GET_USER_UNION_LIST = "get_user_union_list";//团队列表

        /**
         * 渠道
         */
        public static final String QUERY_ADVERTISEMENTBYTYPE = "Query_advertisementBytype";//通过类型获取广告详情
        /**
         * Starts with a slash and the phoneapi folder, so, unlike most entries, it already
         * contains the segment that ends the USER base.
         */
        public static final String GONGDIBANG_CERTIFICATE = "/phoneapi/GongDiBangCertificate";//工地邦认证

        public static final String ServerGuZhuBaoZhangDel = "Server_GuZhuBaoZhang_Del";//删除雇主保障
        public static final String CHECKDELIVERPRICE = "CheckDeliverPrice";//交付检查金额
        public static final String DELIVER = "deliver";//交付
        public static final String VALIDATE_USER = "validate_user";//判断该证件号是否被其他用户所使用到 和 判断该企业名称是否被其他用户所使用到
        /**
         * Per its comment, one value serves both adding and editing a personal card, and the value
         * contains an upper-case B. The company variant on the next line follows the same pattern.
         */
        public static final String ADD_PERSON_BANK_CARD = "personal_Binding_bank";//添加个人用户绑定银行卡 和 修改个人用户绑定银行卡
        public static final String ADD_COMPANY_BANK_CARD = "company_Binding_bank";//商家添加绑定银行卡 和 修改商家绑定银行卡
        public static final String MYMONEY = "MyMoney";//我的资金
        /**
         * 交易
         */
        public static final String CHANG_NO = "change_no";//不同意变更
        public static final String CHANG_SURE = "change_sure";//确认变更
        public static final String CLOSE = "close";//关闭
        public static final String CLOSE_NO = "close_no";//不同意关闭
        public static final String CLOSE_SURE = "close_sure";//确认关闭
        public static final String INVOICE_UPDATE = "invoice_update";//发票信息变更
        /**
         * The only entry here that begins with a pinitems folder.
         */
        public static final String APPLY_GENERAL_TAXPAYER = "pinitems/apply_general_taxpayer";//服务商申请一般纳税人
        public static final String PAY_ALERT = "pay_alert";//支付提示
        public static final String PAY_TAX_OFFLINE = "pay_tax_offline";//偿还、补交税费(线下)
        public static final String FACILITATORLIST = "facilitator_list";//服务商列表
        public static final String FACILITATOR_ALL_LIST = "facilitator_all_list";//获取全部服务商
        /**
         * A single path for several kinds of submission, so the kind of alert cannot come from
         * this string and must travel elsewhere in the call.
         */
        public static final String ALERT_POST = "alert_post";//各种类型的整合提交接口
        public static final String BID_WIN = "bid_win";//确认中标
        public static final String USER_CANCEL = "user_cancel";//用户注销

        public static final String QUATER_INVOICE_PRICE_OPERATION = "quater_invoice_price_operation";
        /**
         * Differs from CHECK_QUARTER_INVOICE_PRICE_SUM on the next line only by a numeric suffix,
         * so the two are separate values.
         */
        public static final String CHECK_QUARTER_INVOICE_PRICE_SUM_2020 = "check_quarter_invoice_price_sum_2020";
        public static final String CHECK_QUARTER_INVOICE_PRICE_SUM = "check_quarter_invoice_price_sum";
        public static final String ONEKEY_STOCK_BACK = "onekey_stock_back"; // 一键还款接口
        public static final String CHECK_STOCK_BACK_MONTH = "check_stock_back_month"; // 检验还款月份
        public static final String CHECK_USER_BAND_INFO = "check_user_band_info";
        public static final String CHECK_PAYMENT_WAY_NO_TAX = "check_payment_way_no_tax"; // 判断偿还账户
        public static final String VALIDATE_INVOICE_PRICE = "validate_invoice_price"; // 判断账户是否有足够发票额度
        /**
         * These two values are camel-case, while MYDELETEPAYOTHER further down uses underscores
         * for a related action.
         */
        public static final String CANCLEPAYOTHER = "canclePayOther"; // 取消代付
        public static final String REFUSEPAYOTHER = "refusePayOther"; // 拒绝代付
        public static final String TRANSFERINVESTMENT = "transferInvestment"; // 转让投资
        public static final String TRANSFERINVESTMENTPREPAY = "transferInvestmentPrepay"; // 转让投资预付
        /**
         * The three FAQ values use capitalised words, so case has to match exactly when they are
         * compared.
         */
        public static final String GETFAQLIST = "GetFAQList"; // 你可能关心的问题
        public static final String GETFAQBYID = "GetFAQByID"; // 问题详情
        public static final String FAQ_USERSOLVED = "FAQ_UserSolved"; // 反馈问题是否解决

        public static final String PUBLISH = "publish";//发布
        public static final String DELIVER_NO_REMIND = "deliver_no_remind";//交付不再提醒
        public static final String DELIVER_COMPETITION = "deliver_competition";
        public static final String DEMANDSUREOVER = "demand_sure_over";//确认完成
        public static final String PAY_APPLY_OTHER = "pay_apply_other";//申请代付
        public static final String PAY_APPLY_OTHER_FILL_INVOICE = "pay_apply_other_fill_invoice";//申请代付（补开发票）
        public static final String DEMANDREJECTOVER = "demand_reject_over";//驳回完成
        public static final String DEMAND_TAX_PAYMENT = "demand_tax_payment";//需求偿还、补交税费
        public static final String DEMAND_TAX_PAYMENT_CHECK = "demand_tax_payment_check";//需求偿还、补交税费检查
        /**
         * The four demand_wait_tax_* entries share one prefix, which makes them easy to find
         * together by searching for it.
         */
        public static final String DEMAND_WAIT_TAX_DELIVER_LIST = "demand_wait_tax_deliver_list";
        public static final String DEMAND_WAIT_TAX_DELIVER_SAVE = "demand_wait_tax_deliver_save";
        public static final String DEMAND_WAIT_TAX_PAY_CANCEL = "demand_wait_tax_pay_cancel";
        public static final String DEMAND_WAIT_TAX_SELECT_LIST = "demand_wait_tax_select_list";

        public static final String INVESTMENTINCOMELIST = "stock_income_list";//收益列表
        public static final String INVOICEDEL = "Invoice_Del";//删除发票信息
        public static final String INVOICERECIPIENTSDEL = "InvioceRecipients_Del";//删除发票收件人
        public static final String INVOICESET = "Invoice_Set";//发票信息设置
        /**
         * 发票 接口
         */
        public static final String FILL_DEMAND_LIST = "fill_demand_list";//需求列表（可填写发票列表）
        public static final String GET_DEMAND_EXPRESS = "get_demand_express";//查询物流信息
        public static final String FILL_INVOICE = "fill_invoice";//需求填写发票
        public static final String EMPLOYER_CLOSE_AUTO = "employer_close_auto";//雇主关闭
        public static final String FILL_ADD_DEMAND = "fill_add_demand";//补录需求


        public static final String REPORT = "Report";//举报
        public static final String AGREEMENT_AGREE = "agreement_agree";//同意协议
        public static final String DELIVER_FAIL = "deliver_fail";//交付考核不通过
        public static final String FILL_INVOICE_PAY_INFO = "fill_invoice_pay_info";//需求发票与支付情况
        public static final String FILL_INVOICE_PAY = "fill_invoice_pay";//需求发票支付
        /**
         * Shares its simple name with the outer PAY base. Within InterfaceName the bare name PAY
         * means this "pay" endpoint, so code outside must qualify which one it means.
         */
        public static final String PAY = "pay";//支付
        public static final String PAY_BID = "pay_bid";//竞标支付
        public static final String PAY_BONUS_BID = "pay_bonus_bid";//竞标奖金支付
        public static final String PAY_AWARDS = "pay_awards";//奖励支付
        public static final String PAY_DELIVER = "pay_deliver";//交付支付
        /**
         * Each pay_* value below names a separate payment stage, so these strings are never
         * interchangeable with the plain PAY value.
         */
        public static final String PAY_WAITINGFORPAYMENT = "pay_waitingforpayment";//待支付
        public static final String PAY_DELIVERADDDEPOSIT = "pay_deliverAddDeposit";//交付追加保证金

        public static final String CASH_OUT_INFO = "cash_out_info";//提现信息
        public static final String RECHARGE_OFFLINE = "recharge_offline";//线下充值
        public static final String RECHARGE_ONLINE = "recharge_online";//线上充值
        public static final String DIRECT_PAYMENT_INFO = "direct_payment_info";//直接垫资详情
        /**
         * The my_*_pay_other family below differs only in the verb in the middle of each value.
         */
        public static final String MYPAYOTHERTOPAY = "my_pay_other_to_pay";//我的代付待支付
        public static final String MYDELETEPAYOTHER = "my_delete_pay_other";//删除代付
        public static final String MYSENDPAYOTHER = "my_send_pay_other";//我发起的代付
        public static final String MYRECEIVEDPAYOTHER = "my_Received_pay_other";//我收到的代付
        public static final String MYREPAYPAYOTHER = "my_repay_pay_other";  //代付还款
        public static final String MYHUIKUANPAYOTHER = "my_huikuan_pay_other"; //代付回款


        public static final String FACILITATOR_INFO = "facilitator_info";//服务商信息
        public static final String FACILITAOTR_TRADE_PRICE_INFO = "facilitaotr_trade_price_info";//服务商交易金额信息
        public static final String FACILITATOR_ADVANCE_INFO = "facilitator_advance_info";//垫资详情
        public static final String FACILITATOR_ADVANCE_OFFLINE = "facilitator_advance_offline";//垫资线下申请接口
        public static final String FACILITATOR_ADVANCE_CHECK_RETURN = "facilitator_advance_check_return";//垫资还款是否到期提醒
        public static final String FACILITATOR_ADVANCE_RETURN_INFO = "facilitator_advance_return_info";//服务商垫资还款详情
        public static final String FACILITATOR_ADVANCE_RETURN_OFFLINE = "facilitator_advance_return_offline";//服务商垫资还款线下申请接口
        public static final String FACILITATOR_BID_TYPE_SAVE = "facilitator_bid_type_save";//服务商保存设置
        public static final String MY_COLLECTION_FACILITATOR_DELETE_BATCH = "my_collection_facilitator_delete_batch";//收藏服务商批量删除

        /**
         * The constant name is generic, but its value carries a product prefix, so search for the
         * value when tracing this entry.
         */
        public static final String APP_VERSION = "gongdibang_app_version";//获取版本列表信息
        public static final String APP_BANNER_LIST = "app_banner_list";//banner列表
        public static final String BOOT_PAGE_LIST = "boot_page_list";//引导页列表
        public static final String STARTUP_PAGE_LIST = "startup_page_list";//启动页列表
        public static final String INSERTINVOICERECIPIENTS = "insert_invoice_recipients";//添加发票收件人信息
        public static final String UPDATEINVOICERECIPIENTS = "update_invoice_recipients";//修改发票收件人信息
        public static final String INVOICERECIPIENTSLIST = "invoice_recipients_list";//发票收件人列表
        public static final String EMPLOYINVOICELIST = "employ_invoice_list";//开票列表
        public static final String STOCK_BACK = "stock_back";//投资还款

        public static final String DEMANDLIST = "demand_list";//需求列表
        public static final String DEMAND_STATE_LIST_MY_SEND = "demand_state_list_my_send";//流程图（发布）
        public static final String DEMAND_STATE_LIST_MY_JOIN = "demand_state_list_my_join";//流程图（参与）
        public static final String PARTY_A_STATE = "party_a_state";//甲方状态
        public static final String PARTY_B_STATE = "party_b_state";//乙方状态
        public static final String DEMANDREPAYLOAN = "demand_repay_loan";//需求垫资还款
        public static final String DEMANDREPAYLOANOFF = "demand_repay_loan_off";//需求垫资还款（线下）
        public static final String DEMANREPAYLOANAPPLY = "deman_repay_loan_apply";//需求垫资还款申请
        public static final String DEMANDREPLAYLOANALL = "demand_replay_loan_all";//需求垫资全部还款
        /**
         * The name speaks of a loan record, but the value is wait_settle_accounts_list, so the
         * name and the value lead to different searches.
         */
        public static final String DEMANDLOANRECORD = "wait_settle_accounts_list";//待结算列表
        public static final String JOIN_USER_UNION = "join_user_union";//团队申请


        public static final String HAVE_UNION_NAME = "have_union_name";//判断团队名称是否被使用
        public static final String CREATE_UNION = "create_union";//创建团队





        /**
         * 中间人
         */
        public static final String DIRECT_PAYMENT_LIST = "direct_payment_list";//直接垫资列表
        public static final String DIRECT_PAYMENT_SUCCESS = "direct_payment_success";//中间人确认收到转账
        public static final String DIRECT_PAYMENT_REFUSE = "direct_payment_refuse";//中间人确认没有收到转账
        public static final String MIDDLE_PAY_DELIVER = "middle_pay_deliver";//中间人出账记录
        public static final String MIDDLE_COMPANY_LIST = "MiddleCompanyList";//中间人公司列表
        public static final String MIDDLE_ORDER_REPAYMENT_LIST = "middle_order_repayment_list";//中间人待还款列表
        public static final String ORDER_REPAYMENT_INFO = "order_repayment_info";//还款凭证信息
        public static final String ORDER_REPAYMENT_SEND = "order_repayment_send";//还款凭证登记

        /**
         * The approval entries begin with a slash and a chat/project or chat/Chatroom folder, in
         * contrast to the bare CHATROOM_* names a few lines below.
         */
        public static final String APPROVAL_AUDIT_PROGRESS_LIST = "/chat/project/audit_progress_list";//审核进度列表
        public static final String APPROVAL_AUDIT_PROGRESS = "/chat/project/audit_progress";//审核进度
        public static final String APPROVAL_AUDIT_PROGRESS_DETAIL_BY_PK = "/chat/project/audit_progress_detail_by_pk";//审核进度详情
        public static final String APPROVAL_SELECT_DEMAND = "/chat/Chatroom/select_demand";//选择子需求
        public static final String APPROVAL_SELECT_PROJECT = "/chat/Chatroom/select_project";//选择项目
        /**
         * Despite the CHATROOM prefix in their names, these four values are bare names with no
         * chat folder, unlike the Chatroom paths around them.
         */
        public static final String CHATROOM_DEL_DEMAND = "del_demand";//删除子需求
        public static final String CHATROOM_DEL_PROJECT = "del_project";//删除项目
        public static final String CHATROOM_DEMAND_PROCESS_AUDIT = "demand_process_audit";//需求进展审核
        public static final String CHATROOM_DEMAND_PROCESS_AUDIT_INFO = "demand_process_audit_info";//需求进展审核详情

        public static final String GET_CHAT_USER_INFO = "getUserInfo";//获取用户信息
        public static final String SERVERFREEJOIN = "server_free_join";//服务商免费入驻
        public static final String PAY_APPLY_LOAN = "pay_apply_loan";//申请垫资支付
        /**
         * The value ends in the camel-case segment deleteUser under the Chatroom folder.
         */
        public static final String CHATROOM_DELETE = "/chat/Chatroom/deleteUser";//群聊中删去群成员
        public static final String INVITE_FACILITATOR = "invite_facilitator";//邀请服务商

        /**
         * Begins with chat/project without a leading slash, while the approval entries above write
         * the same folder with one.
         */
        public static final String CHATROOM_MY_PROJECT = "chat/project/my_project";//我的项目
        /**
         * Both file values sit in the file folder. The batch and single-image uploads are separate
         * endpoints, not one endpoint with a flag.
         */
        public static final String WALKFILE_LIST_UPLOAD = "file/batch_upload_watermark_imgs";//批量图片上传
        public static final String WALKFILE_UPLOAD = "file/upload_watermark_img";//带水印单图片上传

        public static final String CHATROOM_REPLY_LIST = "/chat/Chatroom/reply_list";//获取消息回复的接口
        public static final String CHATROOM_SEND_REPLY = "/chat/Chatroom/send_reply";//消息回复的接口
        public static final String CHATROOM_SEARCH_CHAT_RECORD = "/chat/Chatroom/search_chat_record";//搜索关键字的接口
        public static final String CHATROOM_DELETE_CHAT_RECORD = "/chat/Chatroom/delete_chat_record";//删除聊天记录的接口
        public static final String CHATROOM_RECORD_LIST = "/chat/Chatroom/record_list";//消息记录列表
        /**
         * Uses a DemandLoan folder that no other entry in this class shares.
         */
        public static final String DEMAND_LOAN_FINANCE_INFO = "/DemandLoan/demand_loan_finance_info";//融资信息接口
        public static final String CHATROOM_PROJECT_DEMAND_LIST = "/chat/project/sub_project_list";//子需求列表
        /**
         * Has no leading slash, as do CHATROOM_GROUP_MEMBER, CHATROOM_RECORD_LIST_BY_ID and
         * CHATROOM_RECORD_LIST_NEW below, while the other Chatroom paths nearby begin with one.
         */
        public static final String CHATROOM_GET_OOS_STS = "chat/get_oos_sts";//获取OSS临时凭证
        public static final String CHATROOM_GROUP_MEMBER = "chat/Chatroom/group_member";//聊天信息群成员列表
        /**
         * CHATROOM_RECORD_LIST, this entry and CHATROOM_RECORD_LIST_NEW are three distinct
         * record-list values: the plain list, fetching by message id, and fetching without an id.
         */
        public static final String CHATROOM_RECORD_LIST_BY_ID = "chat/Chatroom/record_list_by_id";//聊天记录（通过消息 ID 获取）
        public static final String CHATROOM_INVITE = "/chat/Chatroom/invite";//邀请新成员
        public static final String CHATROOM_INVITE_LIST = "/chat/Chatroom/invite_list";//邀请列表
        public static final String CHATROOM_DISABLE_COMMENT = "/chat/Chatroom/disable_comment";//禁言
        public static final String GET_GROUP_ID = "/chat/Chatroom/get_group_id";//获取群聊信息
        public static final String CHATROOM_RECORD_LIST_NEW = "chat/Chatroom/record_list_new";//聊天记录（不传消息 ID）
        public static final String CHATROOM_DEMAND_PROGRESS_APPLY = "/chat/Chatroom/demand_progress_apply";//需求 - 进展申请接口
        public static final String CHAT_REPORT_MSG = "/chat/report/report_msg";//举报消息


        public static final String GET_INVITE_HISTORY = "get_invite_history";//获取我的邀请记录接口
        public static final String WX_RECORD_DETAIL = "wx_record_detail";//微信支付记录详情
        public static final String RECORDDETAIL = "record_detail";//记录详情
        /**
         * Same string as RECORDDETAIL on the line above, so only the base URL each one is paired
         * with can make the two requests differ.
         */
        public static final String OLD_RECORD_DETAIL = "record_detail";//旧记录详情

        /**
         * Carries a DemandInvoice folder ahead of its name.
         */
        public static final String GET_DEMAND_INVOICE_VOUCHER_INFO = "DemandInvoice/get_demand_invoice_voucher_info";//获取需求发票凭证信息


        /**
         * Identifier and value are used as they stand, and the value repeats the identifier's
         * spelling in lower case.
         */
        public static final String DEMNAD_TAX_PAYMENT_OFFLINE = "demnad_tax_payment_offline";//需求偿还税费（线下）
        public static final String DEMAND_DETAIL = "demand_detail";//需求详情
        public static final String DEMAND_BID_CHECK = "demand_bid_check";

        /**
         * These three values use capitalised words or a mix of capitals and underscores, unlike
         * the snake_case values around them.
         */
        public static final String CHANGEDEMANDINVOICEAPPLY = "ChangeDemandInvoice_Apply";
        public static final String SERVERJOINCK = "Server_JoinCK";
        public static final String MYCUSTOME = "MyCustomer";

        public static final String MYCOLLECTIONFACILITATOR = "my_collection_facilitator";
        public static final String MYCOLLECTIONFACILITATORINSERT = "my_collection_facilitator_insert";
        public static final String MYCOLLECTIONFACILITATOR_DELETE = "my_collection_facilitator_delete_user";
        public static final String MYCOLLECTIONDEMAND = "my_collection_demand";
        public static final String MYCOLLECTIONDEMANDDELETE = "my_collection_demand_delete";
        public static final String MYCOLLECTIONDEMANDINSERT = "my_collection_demand_insert";
        /**
         * The name speaks of a demand cover image, but the value belongs to the business_works_*
         * family listed near the top.
         */
        public static final String SETDEMANDCOVERIMAGE = "business_works_cover_image";

        public static final String SETTIP = "setTip";
        public static final String NEW_REWARD_DEMAND = "RewardDemand";
        public static final String GET_COMPANY_BANK_INFO = "GetCompanyBankNew";
        /**
         * These two names carry a CMB prefix, like the CMB base and HostType.CMB above, but
         * nothing in this class ties them together.
         */
        public static final String CMB_WECHATMINIPROGRAMORDERPAYMENT = "WechatMiniProgramOrderPayment";
        public static final String CMB_ALINAVTIVEPAYMENT = "AliNavtivePayment";
    }
}
