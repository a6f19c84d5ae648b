/*
 * Lists withdrawal rows under data.list, each with an id, amount, time, state, store name and
 * type, all as text. Because statue and type are Strings, a branch on them compares text, e.g.
 * "1".equals(getStatue()), which also returns false rather than throwing when the field is null.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/withdrawal/order.
 */
public class WithDrawalOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Sent as the String extra "order_id". */
            private String id;
            /**
             * Amount as text; parse before any arithmetic.
             */
            private String money;
            private String time;
            private String statue;
            private String merchant_name;
            private String type;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }

            public String getStatue() {
                return statue;
            }

            public String getMerchant_name() {
                return merchant_name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
