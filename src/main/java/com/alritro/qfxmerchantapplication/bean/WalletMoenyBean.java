/*
 * Holds wallet figures under data: a double balance, a text withdrawable amount, an int status
 * with its message, a phone text and a token. Only getters exist, so values stay as parsed.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/wallet/moeny: the wallet balances.
 */
public class WalletMoenyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Compared with the Double amount typed in. */
        private double moneny;
        /** Shown with setText. */
        private String withdraw_money;
        /**
         * 0 when the reply omits it.
         */
        private int is_status;
        private String is_status_message;
        /**
         * Kept as text, so leading zeros and a plus sign survive.
         */
        private String tell;
        private String withdrawToken;

        public double getMoneny() {
            return moneny;
        }

        public String getWithdraw_money() {
            return withdraw_money;
        }

        public int getIs_status() {
            return is_status;
        }

        public String getIs_status_message() {
            return is_status_message;
        }

        public String getTell() {
            return tell;
        }

        public String getWithdrawToken() {
            return withdrawToken;
        }
    }
}
