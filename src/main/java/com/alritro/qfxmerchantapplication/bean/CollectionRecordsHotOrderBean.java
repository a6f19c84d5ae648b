/*
 * Holds the hot-deal poll reply as data.list. Each entry carries the amount, payment id, pay time,
 * pay type, pack name, product name and umber, all as text. There is no status field, so data and
 * its list are null unless filled.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Poll reply (get-order, type 2): hot-deal orders newer than start_time.
 */
public class CollectionRecordsHotOrderBean {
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
         * Static nested, so instances need no DataBean; all seven values are Strings with getters
         * only, so money must be parsed before any arithmetic.
         */
        public static class ListBean {
            private String money;
            private String payid;
            private String paytime;
            private String paytype;
            private String pagename;
            private String hotName;
            private String umber;

            public String getMoney() {
                return money;
            }

            public String getPayid() {
                return payid;
            }

            public String getPaytime() {
                return paytime;
            }

            public String getPaytype() {
                return paytype;
            }

            public String getPagename() {
                return pagename;
            }

            public String getHotName() {
                return hotName;
            }

            public String getUmber() {
                return umber;
            }
        }
    }
}
