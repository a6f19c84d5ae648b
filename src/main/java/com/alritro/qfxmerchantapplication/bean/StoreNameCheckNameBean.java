/*
 * Pairs a numeric code and msg with a boolean under data; a missing status reads as false, and a
 * missing data block makes getData return null.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of register/add: data.status tells whether the store was accepted.
 */
public class StoreNameCheckNameBean {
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
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
