package com.ralvaza.ctsitetool.rx;

/**
 * The server's envelope whose data is a BaseData page.
 */
public class BaseDataResponse<T> {
    private int code;
    private String message;
    private BaseData<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BaseData<T> getData() {
        return data;
    }
}
