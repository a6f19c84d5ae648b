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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String iamge;
        private String merchantname;
        private String name;
        private int is_official_account;
        private int is_sms;

        public String getIamge() {
            return iamge;
        }

        public void setIamge(String iamge) {
            this.iamge = iamge;
        }

        public String getMerchantname() {
            return merchantname;
        }

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_official_account() {
            return is_official_account;
        }

        public void setIs_official_account(int is_official_account) {
            this.is_official_account = is_official_account;
        }

        public int getIs_sms() {
            return is_sms;
        }

        public void setIs_sms(int is_sms) {
            this.is_sms = is_sms;
        }
    }
}
