package com.ralvaza.ctsitetool.rx;

/**
 * A server answer whose code is not 200: the server's message and code.
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
