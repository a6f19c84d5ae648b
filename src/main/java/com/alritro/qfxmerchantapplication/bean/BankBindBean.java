package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the allinpay bank card bind request; data.TranceNum goes into the SMS confirmation.
 */
public class BankBindBean {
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
        private String TranceNum;

        public String getTranceNum() {
            return TranceNum;
        }
    }
}
