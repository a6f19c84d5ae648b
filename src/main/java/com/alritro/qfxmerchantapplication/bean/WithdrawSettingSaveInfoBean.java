package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply that carries only code and msg (real name, account settings).
 */
public class WithdrawSettingSaveInfoBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
