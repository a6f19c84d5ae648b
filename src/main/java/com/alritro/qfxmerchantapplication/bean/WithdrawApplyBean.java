package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the allinpay withdraw apply calls: data.status 10 means a contract must be signed.
 */
public class WithdrawApplyBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
