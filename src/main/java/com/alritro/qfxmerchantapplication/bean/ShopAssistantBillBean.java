/*
 * Wraps a code and message beside one staff record: picture, store name, person name and two int
 * flags. The picture field and its getter are spelled iamge, so the reply key read into it has to
 * use that same spelling.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/ShopAssistant/bill: one staff member.
 */
public class ShopAssistantBillBean {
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

    public static class DataBean {
        private String iamge;
        private String merchantname;
        private String name;
        /**
         * Reads as 0 when absent, like is_sms.
         */
        private int is_official_account;
        private int is_sms;

        public String getIamge() {
            return iamge;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public String getName() {
            return name;
        }

        public int getIs_official_account() {
            return is_official_account;
        }

        public int getIs_sms() {
            return is_sms;
        }
    }
}
