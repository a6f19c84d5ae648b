/*
 * Holds a reply whose data object gives four strings: an access token, a withdrawal message, a bid
 * and a withdrawal token. One class serves two endpoints, so fields a reply lacks stay null.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/contract/creattoken; BindScanCodeMerchantActivity also parses api/wallet/moeny with it.
 */
public class NewTokenBean {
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
        /**
         * accesstoken is all lower case, unlike withdrawToken, and the two are separate fields.
         */
        private String accesstoken;
        /** HTML. */
        private String withdraw_message;
        private String bid;
        /** Only in the api/wallet/moeny reply. */
        private String withdrawToken;

        public String getAccesstoken() {
            return accesstoken;
        }

        public String getWithdraw_message() {
            return withdraw_message;
        }

        public String getBid() {
            return bid;
        }

        public String getWithdrawToken() {
            return withdrawToken;
        }
    }
}
