/*
 * Holds one user's account profile as Gson fills it from a JSON response. @SerializedName maps
 * server keys such as "id" or "lottery_ticket" to renamed fields, and with Gson's default naming
 * every other field is matched by its exact Java name. Nearly every member is a plain getter or
 * setter over one field, and two values are derived instead of stored. getCanUseLoan combines
 * total_loan and used_loan through Arith.sub on each call, and isPayPwd answers from payPassword
 * rather than from the is_pay_password flag. Several fields have more than one accessor pair, so a
 * change made under either name is seen by both.
 */
package com.ralvaza.ctsitetool.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.utils.Arith;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable {
    @SerializedName("id")
    private int userId;
    private String nickname;
    private int sex;
    @SerializedName("head_img")
    private String headImg;

    @SerializedName("is_pay_password")
    private boolean isPayPwd;

    private int Safety_leves;

    /**
     * These unannotated ints stay 0 when their key is absent from the response, so a missing
     * counter reads the same as a real zero.
     */
    private int collection_count, comment_count, Unread_count, is_can_pay_tax,is_facilitator_collection_mode;
    private int read_false_count, operation_waterflow_count, is_can_loan_state, comment_no_read_count;
    private int bank_type, login_tip_record_id, contract_record_id, muitl_user_id, is_multi, general_taxpayer;
    @SerializedName("is_person_company")
    private int isPersonOrCompany;
    /**
     * Boolean flags default to false when the key is missing, so a missing flag cannot be told
     * apart from an explicit false.
     */
    private boolean is_voucher_yh, is_can_wechat_pay;
    private boolean is_bank, is_ck_facilitator, is_login_tip,is_login_tip_new;
    private boolean is_ck_facilitator_appling,is_show_bid_type,is_exceed_two_quater_tips,is_novice_reminding,is_service_privacy_tip,is_walk_privacy_tip;
    @SerializedName("pay_password")
    private String payPassword;
    @SerializedName("lottery_ticket")
    private double userPB;
    /**
     * Money and loan amounts are doubles. Only total_loan and used_loan feed a derived value,
     * getCanUseLoan; the rest are returned as parsed.
     */
    private double frozen_money, amount_money, total_loan, used_loan, facilitator_advance;
    @SerializedName("safe_phone")
    private String safePhone;
    @SerializedName("safe_email")
    private String safeEmail;
    /**
     * nick_name comes from the JSON key "nick_name" and is read by getNick_name, while getNickName
     * reads the separate nickname field, so the two can hold different values for the same user.
     */
    private String nick_name, muitl_nickname;
    private String ccshcc_user_name;//网上联合用户登录名称
    private String id_card;//身份证号

    /**
     * One field sits behind two getters, getIsCanLoan and isCanLoan, and two setters, setIsCanLoan
     * and setCanLoan; all four read or write the same value.
     */
    @SerializedName("is_can_loan")
    private boolean isCanLoan;

    /**
     * Filled from a nested JSON object under the key "userBankInfo" and left null when the
     * response lacks that key, so callers must check it before dereferencing.
     */
    private UserBankInfo userBankInfo;

    public boolean isIs_voucher_yh() {
        return is_voucher_yh;
    }

    public String getCcshcc_user_name() {
        return ccshcc_user_name;
    }

    public void setCcshcc_user_name(String ccshcc_user_name) {
        this.ccshcc_user_name = ccshcc_user_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setIs_voucher_yh(boolean is_voucher_yh) {
        this.is_voucher_yh = is_voucher_yh;
    }

    public int getIs_can_pay_tax() {
        return is_can_pay_tax;
    }

    public void setIs_can_pay_tax(int is_can_pay_tax) {
        this.is_can_pay_tax = is_can_pay_tax;
    }

    public int getIs_facilitator_collection_mode() {
        return is_facilitator_collection_mode;
    }

    public void setIs_facilitator_collection_mode(int is_facilitator_collection_mode) {
        this.is_facilitator_collection_mode = is_facilitator_collection_mode;
    }

    public boolean isIs_show_bid_type() {
        return is_show_bid_type;
    }

    public void setIs_show_bid_type(boolean is_show_bid_type) {
        this.is_show_bid_type = is_show_bid_type;
    }


    public boolean isIs_exceed_two_quater_tips() {
        return is_exceed_two_quater_tips;
    }

    public void setIs_exceed_two_quater_tips(boolean is_exceed_two_quater_tips) {
        this.is_exceed_two_quater_tips = is_exceed_two_quater_tips;
    }

    public boolean isIs_login_tip_new() {
        return is_login_tip_new;
    }

    public void setIs_login_tip_new(boolean is_login_tip_new) {
        this.is_login_tip_new = is_login_tip_new;
    }

    public boolean isIs_can_wechat_pay() {
        return is_can_wechat_pay;
    }

    public void setIs_can_wechat_pay(boolean is_can_wechat_pay) {
        this.is_can_wechat_pay = is_can_wechat_pay;
    }
 

    /**
     * Nothing is cached. Each call passes total_loan first and used_loan second to Arith.sub, so
     * the result follows the latest values given to setTotal_loan and setUsed_loan rather than a
     * snapshot taken at parse time.
     */
    public double getCanUseLoan() {
        return Arith.sub(total_loan, used_loan);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Reads the nickname field, filled from the key "nickname". Both setNickName and setNickname
     * write it, and it is unrelated to getNick_name.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getRead_false_count() {
        return read_false_count;
    }

    public void setRead_false_count(int read_false_count) {
        this.read_false_count = read_false_count;
    }

    public int getOperation_waterflow_count() {
        return operation_waterflow_count;
    }

    public void setOperation_waterflow_count(int operation_waterflow_count) {
        this.operation_waterflow_count = operation_waterflow_count;
    }

    public int getComment_no_read_count() {
        return comment_no_read_count;
    }

    public void setComment_no_read_count(int comment_no_read_count) {
        this.comment_no_read_count = comment_no_read_count;
    }

    public int getUnread_count() {
        return Unread_count;
    }

    /**
     * The parameter starts in lower case while the field starts with a capital U, so the
     * assignment needs no this. prefix; setSafety_leves works the same way.
     */
    public void setUnread_count(int unread_count) {
        Unread_count = unread_count;
    }

    public String getSafePhone() {
        return safePhone;
    }

    public void setSafePhone(String safePhone) {
        this.safePhone = safePhone;
    }

    public String getSafeEmail() {
        return safeEmail;
    }

    public void setSafeEmail(String safeEmail) {
        this.safeEmail = safeEmail;
    }

    public int getIsPersonOrCompany() {
        return isPersonOrCompany;
    }

    public void setIsPersonOrCompany(int isPersonOrCompany) {
        this.isPersonOrCompany = isPersonOrCompany;
    }

    public boolean isIs_bank() {
        return is_bank;
    }

    public void setIs_bank(boolean is_bank) {
        this.is_bank = is_bank;
    }

    public int getBank_type() {
        return bank_type;
    }

    public void setBank_type(int bank_type) {
        this.bank_type = bank_type;
    }

    /**
     * Ignores the isPayPwd field filled from is_pay_password and returns true only when
     * payPassword is neither null nor empty. A response that carries the flag but no pay_password
     * string therefore yields false, and setPayPwd has no effect on this result.
     */
    public boolean isPayPwd() {
        return !ObjectUtils.isEmpty(getPayPassword());
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public double getAmount_money() {
        return amount_money;
    }

    public void setAmount_money(double amount_money) {
        this.amount_money = amount_money;
    }

    public boolean getIsCanLoan() {
        return isCanLoan;
    }

    public void setIsCanLoan(boolean isCanLoan) {
        this.isCanLoan = isCanLoan;
    }

    public double getTotal_loan() {
        return total_loan;
    }

    public void setTotal_loan(double total_loan) {
        this.total_loan = total_loan;
    }

    public double getUsed_loan() {
        return used_loan;
    }

    public void setUsed_loan(double used_loan) {
        this.used_loan = used_loan;
    }

    public boolean isIs_ck_facilitator() {
        return is_ck_facilitator;
    }

    public void setIs_ck_facilitator(boolean is_ck_facilitator) {
        this.is_ck_facilitator = is_ck_facilitator;
    }

    public boolean isIs_login_tip() {
        return is_login_tip;
    }

    public void setIs_login_tip(boolean is_login_tip) {
        this.is_login_tip = is_login_tip;
    }

 

    public double getUserPB() {
        return userPB;
    }

    public void setUserPB(double userPB) {
        this.userPB = userPB;
    }

    public double getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(double frozen_money) {
        this.frozen_money = frozen_money;
    }

    public boolean isIs_novice_reminding() {
        return is_novice_reminding;
    }

    public void setIs_novice_reminding(boolean is_novice_reminding) {
        this.is_novice_reminding = is_novice_reminding;
    }

 

    public int getSafety_leves() {
        return Safety_leves;
    }

    public void setSafety_leves(int safety_leves) {
        Safety_leves = safety_leves;
    }
 

    public void setPayPwd(boolean payPwd) {
        isPayPwd = payPwd;
    }

    public boolean isCanLoan() {
        return isCanLoan;
    }

    public void setCanLoan(boolean canLoan) {
        isCanLoan = canLoan;
    }

    public int getIs_can_loan_state() {
        return is_can_loan_state;
    }

    public void setIs_can_loan_state(int is_can_loan_state) {
        this.is_can_loan_state = is_can_loan_state;
    }

    public UserBankInfo getUserBankInfo() {
        return userBankInfo;
    }

    public void setUserBankInfo(UserBankInfo userBankInfo) {
        this.userBankInfo = userBankInfo;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public int getGeneral_taxpayer() {
        return general_taxpayer;
    }

    public boolean isIs_ck_facilitator_appling() {
        return is_ck_facilitator_appling;
    }

    public double getFacilitator_advance() {
        return facilitator_advance;
    }

    public void setFacilitator_advance(double facilitator_advance) {
        this.facilitator_advance = facilitator_advance;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getIs_multi() {
        return is_multi;
    }

    public void setIs_multi(int is_multi) {
        this.is_multi = is_multi;
    }

    public String getMuitl_nickname() {
        return muitl_nickname;
    }

    public void setMuitl_nickname(String muitl_nickname) {
        this.muitl_nickname = muitl_nickname;
    }

    public int getMuitl_user_id() {
        return muitl_user_id;
    }

    public void setMuitl_user_id(int muitl_user_id) {
        this.muitl_user_id = muitl_user_id;
    }

    public boolean isIs_walk_privacy_tip() {
        return is_walk_privacy_tip;
    }

    public void setIs_walk_privacy_tip(boolean is_walk_privacy_tip) {
        this.is_walk_privacy_tip = is_walk_privacy_tip;
    }

    public boolean isIs_service_privacy_tip() {
        return is_service_privacy_tip;
    }

    public void setIs_service_privacy_tip(boolean is_service_privacy_tip) {
        this.is_service_privacy_tip = is_service_privacy_tip;
    }

    public int getContract_record_id() {
        return contract_record_id;
    }

    /**
     * A second setter for the nickname field with the same effect as setNickName, so the parsed
     * value and both setters all land in one place.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGeneral_taxpayer(int general_taxpayer) {
        this.general_taxpayer = general_taxpayer;
    }

    public void setIs_ck_facilitator_appling(boolean is_ck_facilitator_appling) {
        this.is_ck_facilitator_appling = is_ck_facilitator_appling;
    }

    public void setContract_record_id(int contract_record_id) {
        this.contract_record_id = contract_record_id;
    }

    public int getLogin_tip_record_id() {
        return login_tip_record_id;
    }

    public void setLogin_tip_record_id(int login_tip_record_id) {
        this.login_tip_record_id = login_tip_record_id;
    }
 
}
