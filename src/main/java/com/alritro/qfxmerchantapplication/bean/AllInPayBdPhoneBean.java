package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the allinpay phone code send and phone bind calls.
 */
public class AllInPayBdPhoneBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
