/*
 * Holds the device model list reply: a code, a message and a data object listing models, each by
 * name and int type.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of device/selectDevice (and of device/add_device).
 */
public class ScanCodeDeviceModelBean {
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
            private String device_name;
            /**
             * device_type is an int and device_name is text; nothing here ties a type number to a
             * name beyond their sharing one entry.
             */
            private int device_type;

            public String getDevice_name() {
                return device_name;
            }

            public int getDevice_type() {
                return device_type;
            }
        }
    }
}
