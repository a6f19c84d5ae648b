/*
 * Holds a period's code-payment reply in three levels: a status code and message, then a data
 * object with the total amount as text, an int count and a list of per-payment entries. Every
 * entry field except refund_stetus has a setter, so callers may rewrite values after reading. The
 * outer two levels have getters only.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/payDeatails/timeCode: code payments of a period.
 */
public class MerchantCodePayBean {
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
         * allPay is kept as a string, so any sum or comparison needs parsing by the caller;
         * allUmber is an int and reads 0 when unset.
         */
        private String allPay;
        private int allUmber;
        /**
         * The list may be null as well as empty; nothing here creates it.
         */
        private List<ListBean> list;

        public String getAllPay() {
            return allPay;
        }

        public int getAllUmber() {
            return allUmber;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Each entry is one payment with the payer's display texts, amount, id, time, type and
         * refund state; every value except refund_stetus is a string.
         */
        public static class ListBean {
            private String fansText;
            private String headimage;
            private String money;
            private String name;
            /** Sent as the String extra "orderid". */
            private String payid;
            private String paytime;
            private String return_run_price;
            private String paytype;
            /** Null while not refunded. */
            private Object refund_stetus;

            public String getFansText() {
                return fansText;
            }

            public void setFansText(String fansText) {
                this.fansText = fansText;
            }

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPayid() {
                return payid;
            }

            public void setPayid(String payid) {
                this.payid = payid;
            }

            public String getPaytime() {
                return paytime;
            }

            public void setPaytime(String paytime) {
                this.paytime = paytime;
            }

            public String getReturn_run_price() {
                return return_run_price;
            }

            public void setReturn_run_price(String return_run_price) {
                this.return_run_price = return_run_price;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            /**
             * Returned as Object because the field is declared that way; callers test for null
             * before casting or printing it.
             */
            public Object getRefund_stetus() {
                return refund_stetus;
            }
        }
    }
}
