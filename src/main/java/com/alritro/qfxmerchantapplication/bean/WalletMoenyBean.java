package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/wallet/moeny: the wallet balances.
 */
public class WalletMoenyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** Compared with the Double amount typed in. */
        private double moneny;
        /** Shown with setText. */
        private String withdraw_money;
        private int is_status;
        private String is_status_message;
        private String tell;
        private String withdrawToken;

        public double getMoneny() {
            return moneny;
        }

        public void setMoneny(double moneny) {
            this.moneny = moneny;
        }

        public String getWithdraw_money() {
            return withdraw_money;
        }

        public void setWithdraw_money(String withdraw_money) {
            this.withdraw_money = withdraw_money;
        }

        public int getIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        public String getIs_status_message() {
            return is_status_message;
        }

        public void setIs_status_message(String is_status_message) {
            this.is_status_message = is_status_message;
        }

        public String getTell() {
            return tell;
        }

        public void setTell(String tell) {
            this.tell = tell;
        }

        public String getWithdrawToken() {
            return withdrawToken;
        }

        public void setWithdrawToken(String withdrawToken) {
            this.withdrawToken = withdrawToken;
        }
    }
}
