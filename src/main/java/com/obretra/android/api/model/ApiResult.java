package com.obretra.android.api.model;

/**
 * The server's plain answer: a status code (200 for success) and a message.
 */
public class ApiResult {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
