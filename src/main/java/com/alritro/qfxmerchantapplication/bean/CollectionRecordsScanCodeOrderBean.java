/*
 * Holds a scan-code order reply: a status code and a message, then data with an order count
 * allUmber, a total allPay as text and a list of orders. Unlike the hot and pay poll beans, allPay
 * and every order field have setters, so callers can rewrite values after the reply is filled. Int
 * fields read 0 and object fields read null when never set.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/payDeatails/time_scan_code and of its poll: scan-code orders.
 */
public class CollectionRecordsScanCodeOrderBean {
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
        /**
         * An int, so a missing count reads as 0 rather than null.
         */
        private int allUmber;
        private String allPay;
        private List<ListBean> list;

        public int getAllUmber() {
            return allUmber;
        }

        public String getAllPay() {
            return allPay;
        }

        /**
         * allPay is the only DataBean field with a setter; allUmber and list have getters only.
         */
        public void setAllPay(String allPay) {
            this.allPay = allPay;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Sent as the int extra "id" read with getIntExtra. */
            private int id;
            private String food_size;
            private String phone;
            private String creat_time;
            /** May carry a leading "￥". */
            private String money;
            /**
             * is_fans, is_pay_type and status are int codes, and each reads 0 when never set.
             */
            private int is_fans;
            private int is_pay_type;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFood_size() {
                return food_size;
            }

            public void setFood_size(String food_size) {
                this.food_size = food_size;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCreat_time() {
                return creat_time;
            }

            public void setCreat_time(String creat_time) {
                this.creat_time = creat_time;
            }

            /**
             * Returns the text as stored, so for "￥8.00" a caller must drop the first character
             * before parsing, which then gives 8.0.
             */
            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getIs_fans() {
                return is_fans;
            }

            public void setIs_fans(int is_fans) {
                this.is_fans = is_fans;
            }

            public int getIs_pay_type() {
                return is_pay_type;
            }

            public void setIs_pay_type(int is_pay_type) {
                this.is_pay_type = is_pay_type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
