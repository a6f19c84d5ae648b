/*
 * Nests table rows under data.list, each with a table number and an id, both kept as Strings so
 * leading zeros and letters survive. Only getters exist, so rows are read exactly as received.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of index/table_list.
 */
public class ScanCodeTableListBean {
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
            private String foodTableNumber;
            private String id;

            public String getFoodTableNumber() {
                return foodTableNumber;
            }

            public String getId() {
                return id;
            }
        }
    }
}
