/*
 * Holds a store's scan-code summary reply: a code and a message, then a data object with the store
 * name, order count and money as text, and a list of devices, each with an int id, a scene and a
 * status.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of scan-code-food-order/merchant/info.
 */
public class ScanCodeInfoBean {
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
        private String name;
        /**
         * order_size and scan_code_money are strings, so counts and sums need parsing before use.
         */
        private String order_size;
        private String scan_code_money;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getOrder_size() {
            return order_size;
        }

        public String getScan_code_money() {
            return scan_code_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** Sent as the int extra "device_id". */
            private int id;
            /** Null marks the "add device" tile. */
            private String scene;
            /**
             * status is text with no set of values fixed in this class.
             */
            private String status;

            public int getId() {
                return id;
            }

            public String getScene() {
                return scene;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
