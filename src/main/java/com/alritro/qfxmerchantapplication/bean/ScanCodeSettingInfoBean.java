/*
 * Carries a message and one settings block of int flags plus a text meal-fee amount. Only is_pay
 * and is_meal_fee have setters, so those two can be changed on the parsed object while is_share,
 * status and the fee stay as received.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of merchant_setting/info: the store's scan-code ordering settings.
 */
public class ScanCodeSettingInfoBean {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_pay;
        private int is_meal_fee;
        private int is_share;
        private int status;
        /**
         * Text, not a number; parse it before any arithmetic.
         */
        private String meal_fee_money;

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getIs_meal_fee() {
            return is_meal_fee;
        }

        public void setIs_meal_fee(int is_meal_fee) {
            this.is_meal_fee = is_meal_fee;
        }

        public int getIs_share() {
            return is_share;
        }

        public int getStatus() {
            return status;
        }

        public String getMeal_fee_money() {
            return meal_fee_money;
        }
    }
}
