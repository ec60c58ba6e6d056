package com.ralvaza.ctsitetool.bean;

/**
 * Item of the app chat list answer (ApiService.getChatList): a group chat, its last message and
 * the user's unread count.
 */
public class AppChatBean {
    private int group_id;
    private String group_name;
    private String message;
    private String create_time;
    private int not_read_count;

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getNot_read_count() {
        return not_read_count;
    }

    public void setNot_read_count(int not_read_count) {
        this.not_read_count = not_read_count;
    }
}
