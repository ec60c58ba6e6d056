/*
 * Holds one chat reply parsed by Gson, where @SerializedName maps snake_case JSON keys onto
 * camelCase fields, and gives it to a multi-type list adapter through getItemType. The static
 * createProjectChat copies the reply into a ProjectChatBean and chooses a picture or text content
 * type from whether a file URL is present.
 */
package com.ralvaza.ctsitetool.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 回复实体
 */
public class ReplyBean implements MultiItemEntity {
    /**
     * 消息类型：1、文字；2、图片
     */
    public static final int STATE_TEXT = 1;
    /**
     * Both the adapter view type and the content type chosen in createProjectChat use these
     * values; an mType that is never set stays 0, which matches neither.
     */
    public static final int STATE_PIC = 2;

    //消息类型
    private int mType;
    //聊天记录id
    private int chat_record_id;
    //回复时间
    @SerializedName("create_time")
    private String createTime;
    //文件url
    private String file_url;
    //头像
    @SerializedName("head_img")
    private String headImg;
    //回复详情
    @SerializedName("message")
    private String message;
    //回复id
    @SerializedName("reply_id")
    private int replyId;
    //回复人id
    @SerializedName("user_id")
    private int userId;
    //回复人
    @SerializedName("user_name")
    private String userName;

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getChat_record_id() {
        return chat_record_id;
    }

    public void setChat_record_id(int chat_record_id) {
        this.chat_record_id = chat_record_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the same mType as getType, so the adapter's view type is whatever setType last
     * stored, or 0 if setType was never called.
     */
    @Override
    public int getItemType() {
        return mType;
    }


    /**
     * Copies the sender name, the message, the file URL (as fileSrc) and replyId; the user id,
     * avatar, time and chat record id are not carried over. A null replyBean throws
     * NullPointerException.
     */
    public static ProjectChatBean createProjectChat(ReplyBean replyBean){
        ProjectChatBean chatBean = new ProjectChatBean();
        chatBean.setUserName(replyBean.userName);
        chatBean.setMessage(replyBean.message);
        chatBean.setFileSrc(replyBean.getFile_url());
        chatBean.replyId = replyBean.replyId;
        // isNotEmpty rejects both null and "", so file_url "a.jpg" gives STATE_PIC, while null or
        // "" gives STATE_TEXT.
        if(ObjectUtils.isNotEmpty(replyBean.getFile_url())) {
            chatBean.setContentType(STATE_PIC);
        }else{
            chatBean.setContentType(STATE_TEXT);
        }
        return chatBean;
    }
}
