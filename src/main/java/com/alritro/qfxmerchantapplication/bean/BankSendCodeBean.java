package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the allinpay bank card SMS confirmation.
 */
public class BankSendCodeBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
