/*
 * Wraps a list of image address strings under data.list; the list keeps the reply's order and is
 * null when the reply carries no list.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of system/table_back_image: background image addresses.
 */
public class ScanCodeTableImageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
