/*
 * Holds the code-payment poll reply as data.list. Each entry carries the payer's fans text, head
 * image and name, the amount, payment id, pay time, pay type and return_run_price, all as text. No
 * status field exists, so data and list are null unless filled.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Poll reply (get-order, type 1): code payments newer than start_time.
 */
public class CollectionRecordsPayOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a String with a getter only; money and return_run_price must be parsed
         * before any arithmetic or comparison.
         */
        public static class ListBean {
            private String fansText;
            private String headimage;
            private String money;
            private String name;
            private String payid;
            private String paytime;
            private String return_run_price;
            private String paytype;

            public String getFansText() {
                return fansText;
            }

            public String getHeadimage() {
                return headimage;
            }

            public String getMoney() {
                return money;
            }

            public String getName() {
                return name;
            }

            public String getPayid() {
                return payid;
            }

            public String getPaytime() {
                return paytime;
            }

            public String getReturn_run_price() {
                return return_run_price;
            }

            public String getPaytype() {
                return paytype;
            }
        }
    }
}
