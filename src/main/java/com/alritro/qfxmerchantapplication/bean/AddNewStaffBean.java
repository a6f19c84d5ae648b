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

    public String getMessage() {
        return message;
    }
}
