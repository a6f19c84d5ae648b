/*
 * Holds a period's hot-deal payment reply in the same three-level layout as the code-payment
 * reply: code and message, a data object with total text, int count and list, and per-payment
 * entries whose fields all have setters.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/payDeatails/timeHot: hot-deal payments of a period.
 */
public class MerchantHotPayBean {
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
        private String allPay;
        /**
         * Unset, allUmber reads 0, and allPay and list read null.
         */
        private int allUmber;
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
         * Each entry carries only strings: amount, id, time and type as in the code-payment
         * entries, plus pagename, hotName and umber. There are no payer name, head image or refund
         * fields here.
         */
        public static class ListBean {
            private String money;
            private String payid;
            private String paytime;
            private String paytype;
            private String pagename;
            private String hotName;
            /**
             * umber is text, not an int like the data-level allUmber, so it must be parsed before
             * any arithmetic.
             */
            private String umber;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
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

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public String getPagename() {
                return pagename;
            }

            public void setPagename(String pagename) {
                this.pagename = pagename;
            }

            public String getHotName() {
                return hotName;
            }

            public void setHotName(String hotName) {
                this.hotName = hotName;
            }

            public String getUmber() {
                return umber;
            }

            public void setUmber(String umber) {
                this.umber = umber;
            }
        }
    }
}
