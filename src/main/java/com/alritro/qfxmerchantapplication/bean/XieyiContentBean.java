/*
 * Wraps code, msg and an HTML string under data; the markup is kept as raw text, so showing it
 * needs a view that renders HTML rather than plain setText.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the protocol page: data.info is HTML.
 */
public class XieyiContentBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
