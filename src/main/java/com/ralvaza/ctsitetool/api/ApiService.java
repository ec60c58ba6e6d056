/*
 * Declares the app's HTTP API as a Retrofit interface. Every method is a form-encoded POST whose
 * @Field parameters become body fields under the exact keys shown, and each result arrives as an
 * RxJava Observable wrapping a BaseResponse or BaseDataResponse. The Observable is cold: nothing
 * is sent until it is subscribed, and each subscription sends a fresh request. Paths with a
 * leading slash resolve against the host root of the base URL. Paths without one are appended to
 * the base URL's own path.
 */
package com.ralvaza.ctsitetool.api;

import com.ralvaza.ctsitetool.bean.AppChatBean;
import com.ralvaza.ctsitetool.bean.AuditInfoBean;
import com.ralvaza.ctsitetool.bean.AuditProgressBean;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.bean.ChatEsurfingOssBean;
import com.ralvaza.ctsitetool.bean.ChatRecordBean;
import com.ralvaza.ctsitetool.bean.NoticeBean;
import com.ralvaza.ctsitetool.bean.ProjectBean;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.ProjectControlBean;
import com.ralvaza.ctsitetool.bean.ProjectDataBean;
import com.ralvaza.ctsitetool.bean.ProjectDemandBean;
import com.ralvaza.ctsitetool.bean.ProjectOrderBean;
import com.ralvaza.ctsitetool.bean.ReplyBean;
import com.ralvaza.ctsitetool.bean.ReplySendBean;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.bean.SDemandBean;
import com.ralvaza.ctsitetool.bean.SProjectBean;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.bean.SignoutBean;
import com.ralvaza.ctsitetool.bean.UserAccountBean;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.bean.VersionUpdata;
import com.ralvaza.ctsitetool.rx.BaseDataResponse;
import com.ralvaza.ctsitetool.rx.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime, so a method with an unsupported signature fails
 * when its proxy method is first parsed, not at compile time.
 */
public interface ApiService {

    /**
     * The int is sent as its decimal text, so user id 42 becomes user_id=42 in the body.
     */
    @FormUrlEncoded
    @POST("get_user_info_2019")
    Observable<BaseResponse<UserBean>> getUserInfo(@Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("update_head_img")
    Observable<BaseResponse> updateHeadImg(@Field("user_id") int user_id, @Field("head_img") String file);

    /**
     * Logs in with a login name and message code, and also sends system, module and device
     * identifiers. The response carries a UserBean, the same as the password login.
     */
    @FormUrlEncoded
    @POST("LoginByPhone")
    Observable<BaseResponse<UserBean>> loginByCode(
            @Field("login_name") String loginName, @Field("msgcode") String msgcode,
            @Field("system_name") String system_name, @Field("module_name") String module_name,
            @Field("device_encoding") String device_encoding
    );

    /**
     * Only the login name and pwd are sent, with none of the system, module or device fields that
     * the code login adds.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResponse<UserBean>> userLogin(
            @Field("login_name") String loginName, @Field("pwd") String pwd);

    /**
     * Sends the user id together with the device encoding. The raw BaseResponse has no typed
     * payload, so only the wrapper itself is usable.
     */
    @FormUrlEncoded
    @POST("set_app_redis_user")
    Observable<BaseResponse> setRedisUser(@Field("user_id") int userId, @Field("device_encoding") String device_encoding);

    /**
     * Needs a message code plus the same system and module names as the code login, and returns a
     * SignoutBean.
     */
    @FormUrlEncoded
    @POST("user_cancel")
    Observable<BaseResponse<SignoutBean>> userLoginout(
            @Field("user_id") int userId, @Field("msgcode") String msgcode,
            @Field("system_name") String system_name, @Field("module_name") String module_name
    );

    /**
     * Returns the group id for a demand as a bare Integer. The same group_id key is taken by the
     * room, record and member calls below.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/get_group_id")
    Observable<BaseResponse<Integer>> getGroupId(@Field("demand_id") int demand_id, @Field("user_id") int user_id);

    /**
     * room_info and room_info_demand take the same two fields and both yield a ScheduleBean; only
     * the server path differs.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/room_info")
    Observable<BaseResponse<ScheduleBean>> getRoomInfo(@Field("user_id") int user_id, @Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("/chat/Chatroom/room_info_demand")
    Observable<BaseResponse<ScheduleBean>> getRoomInfoDemand(@Field("user_id") int user_id, @Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("AuthenticationInfo")
    Observable<BaseResponse<AuthenticationInfoBean>> authenticationInfo(@Field("user_id") int userId);

    /**
     * This path has no leading slash, so the chat/Chatroom segment lands under the base URL's path
     * rather than at the host root. With a base path of api/ it resolves to
     * api/chat/Chatroom/record_list_by_id.
     */
    @FormUrlEncoded
    @POST("chat/Chatroom/record_list_by_id")
    Observable<BaseDataResponse<List<ProjectChatBean>>> getRecordListById(@Field("user_id") int userId, @Field("group_id") int groupId, @Field("page_size") int pageSize, @Field("record_id") int recordId);

    /**
     * Pages by a next_time string cursor instead of a record id. The string is sent unchanged, so
     * its format must match what the server accepts.
     */
    @FormUrlEncoded
    @POST("chat/Chatroom/record_list_new")
    Observable<BaseDataResponse<List<ProjectChatBean>>> getRecordListNew(@Field("user_id") int userId, @Field("group_id") int groupId, @Field("page_size") int pageSize, @Field("next_time") String next_time);

    /**
     * Two overloads share this path. This one sends no keywords field at all, which differs from
     * sending an empty string.
     */
    @FormUrlEncoded
    @POST("chat/Chatroom/group_member")
    Observable<BaseResponse<List<RoomInviteBean>>> getGroupMembers(@Field("group_id") int group_id, @Field("user_id") int user_id);
    /**
     * A null keywords argument is dropped from the body, which makes the request identical to the
     * two-argument overload.
     */
    @FormUrlEncoded
    @POST("chat/Chatroom/group_member")
    Observable<BaseResponse<List<RoomInviteBean>>> getGroupMembers(@Field("group_id") int group_id, @Field("user_id") int user_id, @Field("keywords") String keywords);

    /**
     * Uses page-number paging with page and page_size; condition is an int filter passed through
     * as-is.
     */
    @FormUrlEncoded
    @POST("/chat/project/audit_progress_list")
    Observable<BaseDataResponse<AuditProgressBean>> getAuditProgressList(@Field("user_id") int userId,
                                                                         @Field("page") int page,
                                                                         @Field("page_size") int pageSize,
                                                                         @Field("condition") int condition);

    /**
     * Loads one audit-progress entry by its id, wrapped in BaseResponse where the list call uses
     * BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("/chat/project/audit_progress_detail_by_pk")
    Observable<BaseResponse<AuditProgressBean>> getAuditProgressDetailByPk(@Field("user_id") int userId,
                                                                           @Field("id") int id);

    /**
     * Paged by page and page_size for one user id.
     */
    @FormUrlEncoded
    @POST("multi_user_list")
    Observable<BaseDataResponse<UserAccountBean>> getMultiUserList(@Field("user_id") int userId,
                                                                   @Field("page") int page,
                                                                   @Field("page_size") int pageSize);

    /**
     * Cursor-paged by last_time. The three record-list calls differ in path and cursor key
     * (last_time, next_time, record_id), so swapping them changes which key the server receives.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/record_list")
    Observable<BaseDataResponse<List<ProjectChatBean>>> getRecordList(@Field("user_id") int userId,
                                                                      @Field("group_id") int group_id,
                                                                      @Field("page_size") int page_size,
                                                                      @Field("last_time") String last_time);

    /**
     * keywords comes first here, unlike getGroupMembers, so positional arguments must follow this
     * order.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/invite_list")
    Observable<BaseResponse<List<RoomInviteBean>>> getChatInvistList(@Field("keywords") String keywords,
                                                                     @Field("group_id") int group_id,
                                                                     @Field("user_id") int userId);

    /**
     * Posts a demand id with a type id and no user id; no payload comes back.
     */
    @FormUrlEncoded
    @POST("demand_process_audit")
    Observable<BaseResponse> demandProcessAudit(
            @Field("demand_id") int demandId, @Field("type_id") int typeId
    );

    /**
     * Takes a project id rather than a demand id, and returns the audit info inside
     * BaseDataResponse.
     */
    @FormUrlEncoded
    @POST("demand_process_audit_info")
    Observable<BaseDataResponse<AuditInfoBean>> getDemandProcessAuditInfo(
            @Field("project_id") int projectId
    );

    /**
     * state is sent as the raw int chosen by the caller, together with the user and demand ids.
     */
    @FormUrlEncoded
    @POST("/chat/project/audit_progress")
    Observable<BaseResponse> approvalAuditProgress(@Field("user_id") int userId,
                                                   @Field("demand_id") int demandId,
                                                   @Field("state") int state);

    /**
     * Relative path with no leading slash, so it sits under the base URL's path. Returns a
     * ChatEsurfingOssBean for the user.
     */
    @FormUrlEncoded
    @POST("chat/get_oos_sts")
    Observable<BaseResponse<ChatEsurfingOssBean>> getEsurfingSts(@Field("user_id") int userId);

    /**
     * A null message or file_url leaves that field out of the body rather than sending an empty
     * value.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/send_reply")
    Observable<BaseResponse<ReplySendBean>> sendReply(@Field("record_id") int record_id,
                                                      @Field("user_id") int user_id,
                                                      @Field("message") String message,
                                                      @Field("file_url") String file_url);

    /**
     * Lists the replies to one record, with page-number paging.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/reply_list")
    Observable<BaseDataResponse<ReplyBean>> getReplyList(@Field("user_id") int user_id,
                                                         @Field("page") int page,
                                                         @Field("page_size") int page_size,
                                                         @Field("record_id") int record_id);

    /**
     * Searches within one group. keywords is sent as given, with no trimming beyond form URL
     * encoding.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/search_chat_record")
    Observable<BaseDataResponse<ChatRecordBean>> searchChatRecord(@Field("group_id") int group_id,
                                                                  @Field("keywords") String keywords,
                                                                  @Field("user_id") int user_id,
                                                                  @Field("page") int page,
                                                                  @Field("page_size") int page_size);

    /**
     * Update takes a group id, create below takes none, and dissolve needs only the user and group
     * ids.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/update_custom_group")
    Observable<BaseResponse> updateCustomGroup(@Field("user_id") int user_id,
                                               @Field("group_id") int group_id,
                                               @Field("group_name") String group_name,
                                               @Field("brief_introduction") String brief_introduction);

    @FormUrlEncoded
    @POST("/chat/Chatroom/create_custom_group")
    Observable<BaseResponse> createCustomGroup(@Field("user_id") int user_id,
                                               @Field("group_name") String group_name,
                                               @Field("brief_introduction") String brief_introduction);

    @FormUrlEncoded
    @POST("/chat/Chatroom/dissolve_custom_group")
    Observable<BaseResponse> dissolveCustomGroup(@Field("user_id") int user_id,
                                                 @Field("group_id") int group_id);

    /**
     * Deletes by record id for the given user; no payload comes back.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/delete_chat_record")
    Observable<BaseResponse> deleteChatRecord(@Field("user_id") int user_id,
                                              @Field("record_id") int record_id);

    /**
     * Narrows the selectable demands to one project_id, while select_project below lists by user
     * only.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/select_demand")
    Observable<BaseResponse<List<SDemandBean>>> getSDemandList(
            @Field("user_id") int userId, @Field("project_id") int projectId);

    @FormUrlEncoded
    @POST("/chat/Chatroom/select_project")
    Observable<BaseResponse<List<SProjectBean>>> getSProjectList(
            @Field("user_id") int userId);

    /**
     * Like del_project below, this relative path has no chat/ prefix and sends no user id; only
     * the demand id is posted.
     */
    @FormUrlEncoded
    @POST("del_demand")
    Observable<BaseResponse> chatroomDelDemand(
            @Field("demand_id") int demandId);

    @FormUrlEncoded
    @POST("del_project")
    Observable<BaseResponse> chatroomDelProject(
            @Field("project_id") int projectId);

    /**
     * Sends the real name, id-card number and phone in the form body. The leading slash puts
     * phoneapi at the host root.
     */
    @FormUrlEncoded
    @POST("/phoneapi/GongDiBangCertificate")
    Observable<BaseResponse> realAuth(@Field("user_id") int userId,
                                      @Field("real_name") String realName,
                                      @Field("id_card") String idCard,
                                      @Field("phone") String phone);

    /**
     * The disable_comment int flag is sent alongside the user and record ids.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/disable_comment")
    Observable<BaseResponse> disableComment(@Field("disable_comment") int disableComment,
                                            @Field("user_id") int userId,
                                            @Field("record_id") int recordId);

    /**
     * Uses the same field set as getProjectList but a different path, and returns a
     * ProjectOrderBean payload.
     */
    @FormUrlEncoded
    @POST("chat/project/my_project")
    Observable<BaseDataResponse<ProjectOrderBean>> getMyProject(@Field("user_id") int userId,
                                                                @Field("page") int page,
                                                                @Field("page_size") int page_size,
                                                                @Field("keywords") String keywords,
                                                                @Field("state") int state);

    /**
     * Has no paging fields, so the whole sub-project list for a project comes back in one
     * response.
     */
    @FormUrlEncoded
    @POST("/chat/project/sub_project_list")
    Observable<BaseDataResponse<ProjectDemandBean>> getProjectDemandList(@Field("project_id") int projectId, @Field("user_id") int userId);

    /**
     * The search key is key_word here, not keywords as in the other search calls. Renaming the
     * annotation would change the key the server receives.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/project_chat_room_file_list")
    Observable<BaseDataResponse<ProjectDataBean>> getProjectChatRoomFileList(@Field("page") int page,
                                                                             @Field("page_size") int page_size,
                                                                             @Field("group_id") int group_id,
                                                                             @Field("demand_id") int demand_id,
                                                                             @Field("key_word") String key_word,
                                                                             @Field("user_role") int user_role,
                                                                             @Field("user_id") int user_id,
                                                                             @Field("time_option") int time_option
    );


    /**
     * Posts the user id with the sign page id being agreed to.
     */
    @FormUrlEncoded
    @POST("agreement_agree")
    Observable<BaseResponse> agreementAgree(
            @Field("user_id") int userId,
            @Field("sign_page_id") int signPageId
    );

    @FormUrlEncoded
    @POST("/chat/Chatroom/send_msg")
    Observable<BaseDataResponse<List<ProjectChatBean>>> sendMsg(@FieldMap Map<String, Object> parameters);

    @FormUrlEncoded
    @POST("/chat/project/project_list")
    Observable<BaseDataResponse<ProjectBean>> getProjectList(
            @Field("user_id") int userId, @Field("page") int page,
            @Field("page_size") int pageSize, @Field("keywords") String keywords,
            @Field("state") int state);

    /**
     * Pages the groups of one project by page and page_size.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/groups_in_project")
    Observable<BaseDataResponse<ProjectControlBean>> groupInProjects(@Field("user_id") int userId,
                                                                     @Field("project_id") int projectId,
                                                                     @Field("page") int page,
                                                                     @Field("page_size") int pageSize);


    /**
     * delete_bind_id is a String while the other ids are ints; delete_type is an int passed
     * through unchanged.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/deleteUser")
    Observable<BaseResponse> deleteMember(@Field("delete_bind_id") String deleteBindId,
                                          @Field("delete_type") int deleteType,
                                          @Field("group_id") int group_id,
                                          @Field("user_id") int user_id);

    /**
     * enable_history_msg travels as a String rather than an int or boolean, so the caller fixes
     * its exact text.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/invite")
    Observable<BaseResponse> inviteMember(@Field("group_id") int group_id,
                                          @Field("join_user_id") String join_user_id,
                                          @Field("user_id") int user_id,
                                          @Field("user_role") int user_role,
                                          @Field("enable_history_msg") String enable_history_msg);


    /**
     * Sends only the user id, so the chat list has no paging, unlike notice_list below.
     */
    @FormUrlEncoded
    @POST("/chat/app_chat/chat_list")
    Observable<BaseDataResponse<AppChatBean>> getChatList(@Field("user_id") int userId);

    @FormUrlEncoded
    @POST("/chat/app_chat/notice_list")
    Observable<BaseDataResponse<NoticeBean>> getNoticeList(@Field("user_id") int userId, @Field("page") int page, @Field("page_size") int page_size);


    /**
     * is_online and not_disturb are Strings, so the caller decides their literal text; all six
     * fields are posted together.
     */
    @FormUrlEncoded
    @POST("/chat/push/update_device_token")
    Observable<BaseResponse> updateDeviceToken(@Field("app_type") String app_type,
                                               @Field("device_token") String device_token,
                                               @Field("push_type") String push_type,
                                               @Field("user_id") int user_id,
                                               @Field("is_online") String is_online,
                                               @Field("not_disturb") String not_disturb
    );

    /**
     * First of two overloads on the same path; it sends progress as a double and no user id. Java
     * picks it for demandProgressApply(7, 50) because the int 50 widens to double, and Retrofit
     * then sends progress=50.0.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/demand_progress_apply")
    Observable<BaseResponse> demandProgressApply(@Field("demand_id") int demandId,
                                                 @Field("progress") double progress);

    /**
     * Takes only the token and user id, posted to the push path used by updateDeviceToken.
     */
    @FormUrlEncoded
    @POST("/chat/push/delete_device_token")
    Observable<BaseResponse> deleteDeviceToken(@Field("device_token") String device_token,
                                               @Field("user_id") int user_id);

    /**
     * Field keys here are camelCase (moduleName, systemName), unlike the snake_case keys of the
     * login calls, and no user id is sent.
     */
    @FormUrlEncoded
    @POST("send_code_tyy")
    Observable<BaseResponse> sendCodeTyy(@Field("moduleName") String moduleName,
                                         @Field("phone") String phone,
                                         @Field("source") String source,
                                         @Field("systemName") String systemName);

    /**
     * Acts on one notice by id, with handle_type passed as an int.
     */
    @FormUrlEncoded
    @POST("/chat/app_chat/handle_notice")
    Observable<BaseResponse> handleNotice(@Field("user_id") int user_id,
                                          @Field("handle_type") int handle_type,
                                          @Field("id") int id);

    /**
     * Second overload, with progress as a String. demandProgressApply(1, 7, "50") sends user_id=1,
     * demand_id=7 and progress=50, with no decimal point.
     */
    @FormUrlEncoded
    @POST("/chat/Chatroom/demand_progress_apply")
    Observable<BaseResponse> demandProgressApply(@Field("user_id") int user_id,
                                                 @Field("demand_id") int demand_id,
                                                 @Field("progress") String progress);

    /**
     * source is an int here, whereas sendCodeTyy sends source as a String.
     */
    @FormUrlEncoded
    @POST("/chat/feedback/create_feedback")
    Observable<BaseResponse> feedback(@Field("user_id") int userId,
                                      @Field("content") String content,
                                      @Field("file_url") String file_url,
                                      @Field("source") int source);

    /**
     * Every argument is a primitive int, so none can be omitted and all six fields are always
     * posted.
     */
    @FormUrlEncoded
    @POST("/chat/report/report_msg")
    Observable<BaseResponse> chatReportMsg(@Field("user_id") int userId,
                                           @Field("group_id") int group_id,
                                           @Field("record_id") int record_id,
                                           @Field("report_type") int report_type,
                                           @Field("source") int source,
                                           @Field("reply_id") int reply_id);

    /**
     * is_ios is an int flag; no user id is sent when fetching version info.
     */
    @FormUrlEncoded
    @POST("gongdibang_app_version")
    Observable<BaseResponse<VersionUpdata>> appVersion(@Field("is_ios") int is_ios);
}
