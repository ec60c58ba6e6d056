package com.ralvaza.ctsitetool.rx;

/**
 * The server's envelope {code, message, data}. Group answers also carry the caller's role and the
 * group's name and introduction beside the data.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;
    private int addUserType;
    private String groupName;
    private String briefIntroduction;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getAddUserType() {
        return addUserType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }
}
