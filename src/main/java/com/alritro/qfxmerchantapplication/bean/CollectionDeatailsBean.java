/*
 * Holds one payment's details under data only. There is no code or message field, so data itself,
 * which stays null unless filled, is the only sign of content. Every value, amounts included, is
 * kept as text.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/payDeatails/collectionBill: one collected payment.
 */
public class CollectionDeatailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The amounts money, refund_money and original_payment_amount are all Strings, and none of
     * them is converted here.
     */
    public static class DataBean {
        private String nickname;
        private String merchant_name;
        private String order;
        private String money;
        private String time;
        private String paytype;
        private String statue;
        private String icon;
        /** Null while the payment has not been refunded. */
        private String refund_status;
        private String refund_desc;
        private String refund_money;
        private String order_id;
        /** Decimal text, parsed with Double.valueOf. */
        private String original_payment_amount;

        public String getNickname() {
            return nickname;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getOrder() {
            return order;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getStatue() {
            return statue;
        }

        public String getIcon() {
            return icon;
        }

        public String getRefund_status() {
            return refund_status;
        }

        public String getRefund_desc() {
            return refund_desc;
        }

        public String getRefund_money() {
            return refund_money;
        }

        public String getOrder_id() {
            return order_id;
        }

        /**
         * Returns the raw text, for example "12.50", which Double.valueOf turns into 12.5;
         * non-numeric text throws NumberFormatException, and null throws NullPointerException.
         */
        public String getOriginal_payment_amount() {
            return original_payment_amount;
        }
    }
}
