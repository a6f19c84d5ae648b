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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String order_size;
        private String scan_code_money;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder_size() {
            return order_size;
        }

        public void setOrder_size(String order_size) {
            this.order_size = order_size;
        }

        public String getScan_code_money() {
            return scan_code_money;
        }

        public void setScan_code_money(String scan_code_money) {
            this.scan_code_money = scan_code_money;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /** Sent as the int extra "device_id". */
            private int id;
            /** Null marks the "add device" tile. */
            private String scene;
            private String status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getScene() {
                return scene;
            }

            public void setScene(String scene) {
                this.scene = scene;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
