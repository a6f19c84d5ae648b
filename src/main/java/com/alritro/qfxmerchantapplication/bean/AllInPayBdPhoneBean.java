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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
