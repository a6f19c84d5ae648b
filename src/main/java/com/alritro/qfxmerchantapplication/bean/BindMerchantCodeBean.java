/*
 * Holds only the numeric status code and the msg text of the bind reply, with no data part.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/merchant/v1/service/bind/code.
 */
public class BindMerchantCodeBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
