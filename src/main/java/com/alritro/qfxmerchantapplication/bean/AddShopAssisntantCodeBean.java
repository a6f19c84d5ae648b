/*
 * Holds an int status, a message and a nested data object whose only value is the image address
 * codeurl.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of ShopAssistant/getcode: data.codeurl is the invitation QR image.
 */
public class AddShopAssisntantCodeBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it is created without an outer instance; getData returns null until data
     * is filled.
     */
    public static class DataBean {
        private String codeurl;

        public String getCodeurl() {
            return codeurl;
        }
    }
}
