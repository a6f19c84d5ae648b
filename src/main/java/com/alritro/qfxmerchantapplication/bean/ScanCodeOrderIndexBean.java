/*
 * Holds one parsed reply: the store's money and order figures, its logo and name, and one page of
 * order rows, nested as data then list. Amounts and counts are Strings, so any sum or comparison
 * needs parsing first, while each row's id and flags are ints. Only getters exist, so after
 * parsing the object is read-only.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of admin_order/info: order totals and one page of orders.
 */
public class ScanCodeOrderIndexBean {
    /**
     * Null when the reply has no data object; every figure and the order list are reached through
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text as received; for example "12.50" must be parsed before it can be added to
         * anything.
         */
        private String today_order_money;
        private String all_order_money;
        private String all_order_size;
        private String today_order_size;
        private String logo_image;
        private String store_name;
        /**
         * Rows keep the reply's order; null when the key is absent.
         */
        private List<ListBean> list;

        public String getToday_order_money() {
            return today_order_money;
        }

        public String getAll_order_money() {
            return all_order_money;
        }

        public String getAll_order_size() {
            return all_order_size;
        }

        public String getToday_order_size() {
            return today_order_size;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public String getStore_name() {
            return store_name;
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
            private String money;
            private int is_fans;
            private int is_pay_type;
            private int status;

            public int getId() {
                return id;
            }

            public String getFood_size() {
                return food_size;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreat_time() {
                return creat_time;
            }

            public String getMoney() {
                return money;
            }

            public int getIs_fans() {
                return is_fans;
            }

            public int getIs_pay_type() {
                return is_pay_type;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
