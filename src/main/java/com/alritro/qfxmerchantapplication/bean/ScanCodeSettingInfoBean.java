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
        private int is_pay;
        private int is_meal_fee;
        private int is_share;
        private int status;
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

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMeal_fee_money() {
            return meal_fee_money;
        }

        public void setMeal_fee_money(String meal_fee_money) {
            this.meal_fee_money = meal_fee_money;
        }
    }
}
