/*
 * Holds one outgoing chat message, with a getter and a setter for each field. The constructors set
 * file_src and to_who to empty strings instead of null and leave any id they are not given at 0,
 * which for the optional ids means not given; message stays null until it is set. reset builds a
 * fresh instance for the logged-in user from UserHelper with the given demand and group ids.
 */
package com.ralvaza.ctsitetool.websocket;

import com.ralvaza.ctsitetool.utils.UserHelper;

/**
 * 发给服务器的消息
 */
public class MessageBean {
    private int content_type;//信息类型
    private int user_id;//发送者
    private int project_id;//章节id 可空新项目需要
    private int demand_id;//项目id 可空
    private String message;//消息
    private String file_src;//图片或者文件的链接
    private String to_who;//接受者ids
    private int record_id;//待继续工作记录id 可空
    private int group_id;//群id 可空
    private int private_user_id;//单聊id 可空

    /**
     * Leaves user_id, project_id, group_id, private_user_id and content_type at Java's default of
     * 0, and message null.
     */
    public MessageBean() {
        this.demand_id = 0;
        this.file_src = "";
        this.to_who = "";
        this.record_id = 0;
    }

    /**
     * Sets the sender and project_id; demand_id, group_id and private_user_id stay 0.
     */
    public MessageBean(int userId, int ProjectId) {
        this.demand_id = 0;
        this.file_src = "";
        this.to_who = "";
        this.record_id = 0;
        this.user_id = userId;
        this.project_id = ProjectId;
    }

    /**
     * Sets the sender, demand_id and group_id; project_id and private_user_id stay 0, and
     * demand_id comes from the argument instead of being set to 0.
     */
    public MessageBean(int userId, int demandId, int groupid) {
        this.file_src = "";
        this.to_who = "";
        this.record_id = 0;
        this.user_id = userId;
        this.demand_id = demandId;
        this.group_id = groupid;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFile_src() {
        return file_src;
    }

    public void setFile_src(String file_src) {
        this.file_src = file_src;
    }

    public String getTo_who() {
        return to_who;
    }

    public void setTo_who(String to_who) {
        this.to_who = to_who;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getPrivate_user_id() {
        return private_user_id;
    }

    public void setPrivate_user_id(int private_user_id) {
        this.private_user_id = private_user_id;
    }

    /**
     * Starts a new message for the given demand and group; the sender is read from UserHelper at
     * call time, so it is whoever is logged in at that moment.
     */
    public static MessageBean reset(int demandId, int groupid) {
        return new MessageBean(UserHelper.getUserId(), demandId, groupid);
    }
}
