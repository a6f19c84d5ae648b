/*
 * Holds one hot deal's reply as a data object with two lists: the stores taking part and the
 * packages sold. Each package has a name, current and last prices, times and its own list of
 * content lines with a name and a price, all strings read through getters.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/popularproducts/bills: the stores and packages of one hot deal.
 */
public class PopularProductsBillsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MerchantBean> merchant;
        /**
         * The two lists are independent; no field links a package to a store, and either list may
         * be null.
         */
        private List<PackbillsBean> packbills;

        public List<MerchantBean> getMerchant() {
            return merchant;
        }

        public List<PackbillsBean> getPackbills() {
            return packbills;
        }

        public static class MerchantBean {
            private String merchant;
            private String area;

            public String getMerchant() {
                return merchant;
            }

            public String getArea() {
                return area;
            }
        }

        public static class PackbillsBean {
            /**
             * Prices and times are strings, so any arithmetic or date work needs parsing.
             * lastprice and lasttime sit beside price and time as separate fields.
             */
            private String pack_name;
            private String lastprice;
            private String price;
            private String time;
            private String lasttime;
            private List<PackContentBean> pack_content;

            public String getPack_name() {
                return pack_name;
            }

            public String getLastprice() {
                return lastprice;
            }

            public String getPrice() {
                return price;
            }

            public String getTime() {
                return time;
            }

            public String getLasttime() {
                return lasttime;
            }

            public List<PackContentBean> getPack_content() {
                return pack_content;
            }

            /**
             * Content lines repeat the name and price pair at a finer grain.
             */
            public static class PackContentBean {
                private String name;
                private String price;

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
