package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply that carries only a code and a message (some endpoints say msg, some message).
 */
public class PublicBean {
    private int code;
    private String message;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }
}
