package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/ShopAssistant/add (and of api/merchantbill/setBossSMS).
 */
public class AddNewStaffBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
