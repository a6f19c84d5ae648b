/*
 * Holds the scan-code store list reply: a code, a message and a data object listing stores. Each
 * store has a mid, name, order count, paid money and image, all strings read through getters.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of scan-code-food-order/list/merchantList.
 */
public class ScanCodeMerchantListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Sent as the String extra "mid". */
            private String mid;
            private String name;
            /**
             * order_size and pay_money are strings, so totals across stores need parsing; an unset
             * field reads null rather than zero.
             */
            private String order_size;
            private String pay_money;
            private String image;

            public String getMid() {
                return mid;
            }

            public String getName() {
                return name;
            }

            public String getOrder_size() {
                return order_size;
            }

            public String getPay_money() {
                return pay_money;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
