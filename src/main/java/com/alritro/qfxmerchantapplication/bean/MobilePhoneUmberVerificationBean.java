/*
 * Holds the phone check reply as an int code, a msg text and a data object of five strings, among
 * them a token and a user id; all access is through getters.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/merchant/v1/register/check/phone.
 */
public class MobilePhoneUmberVerificationBean {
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
        private String token;
        private String user_id;
        /**
         * is_bind_phone and is_real_name are strings, not booleans, so callers compare their text
         * rather than test them directly.
         */
        private String is_bind_phone;
        private String phone_number;
        private String is_real_name;

        public String getToken() {
            return token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIs_bind_phone() {
            return is_bind_phone;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getIs_real_name() {
            return is_real_name;
        }
    }
}
