package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/contract/creattoken; BindScanCodeMerchantActivity also parses api/wallet/moeny with it.
 */
public class NewTokenBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String accesstoken;
        /** HTML. */
        private String withdraw_message;
        private String bid;
        /** Only in the api/wallet/moeny reply. */
        private String withdrawToken;

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public String getWithdraw_message() {
            return withdraw_message;
        }

        public void setWithdraw_message(String withdraw_message) {
            this.withdraw_message = withdraw_message;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getWithdrawToken() {
            return withdrawToken;
        }

        public void setWithdrawToken(String withdrawToken) {
            this.withdrawToken = withdrawToken;
        }
    }
}
