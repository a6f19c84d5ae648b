/*
 * Holds an order reply as a status code, a message and a data object. Data holds the order's
 * names, phone, times, prices and image as text, plus a list of pack items, each with a name and a
 * price. Every getter returns its field unchanged, and nothing here converts prices or times.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/payDeatails/orderid: one hot-deal (bk) order.
 */
public class BkorderBean {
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

    /**
     * Every value here is a String, including prices and times, so callers must parse them before
     * any arithmetic or comparison.
     */
    public static class DataBean {
        private String bk_name;
        private String bk_nickname;
        private String bk_cut_off_time;
        private String price;
        private String bk_phone;
        private String pay_time;
        private String consumption_price;
        private String use_time;
        private String time;
        private String bk_pack_name;
        private String image;
        /**
         * Null until filled; each entry names one item of the pack and gives its price.
         */
        private List<BkPackIstBean> bk_pack_ist;

        public String getBk_name() {
            return bk_name;
        }

        public String getBk_nickname() {
            return bk_nickname;
        }

        public String getBk_cut_off_time() {
            return bk_cut_off_time;
        }

        public String getPrice() {
            return price;
        }

        public String getBk_phone() {
            return bk_phone;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getConsumption_price() {
            return consumption_price;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getTime() {
            return time;
        }

        public String getBk_pack_name() {
            return bk_pack_name;
        }

        public String getImage() {
            return image;
        }

        public List<BkPackIstBean> getBk_pack_ist() {
            return bk_pack_ist;
        }

        /**
         * Static nested, so entries are built without a DataBean instance; both of its fields have
         * getters only.
         */
        public static class BkPackIstBean {
            private String name;
            /** Shown with setText, so a String. */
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
