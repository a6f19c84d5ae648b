/*
 * Reaches the HTML through data, info and value; a missing level makes its getter return null, so
 * each step needs a null check before the next.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the privacy config: data.info.value is HTML.
 */
public class YinsiXieyiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
