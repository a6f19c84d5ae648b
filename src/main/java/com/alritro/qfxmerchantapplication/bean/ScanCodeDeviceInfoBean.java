/*
 * Holds one scan-code device reply: a code and a message, then a data object with the device's int
 * id and five strings for model, pingpai, scene, machine code and status, all read through
 * getters.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the scan-code device info, test, stop and start calls.
 */
public class ScanCodeDeviceInfoBean {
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
        /**
         * id is an int and reads 0 when it is never set.
         */
        private int id;
        private String model;
        private String pingpai;
        private String scene;
        private String machine_code;
        /** One of 在线, 离线, 缺纸, 已停用. */
        private String status;

        public int getId() {
            return id;
        }

        public String getModel() {
            return model;
        }

        public String getPingpai() {
            return pingpai;
        }

        public String getScene() {
            return scene;
        }

        public String getMachine_code() {
            return machine_code;
        }

        public String getStatus() {
            return status;
        }
    }
}
