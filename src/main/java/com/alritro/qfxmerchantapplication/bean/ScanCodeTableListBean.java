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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String foodTableNumber;
            private String id;

            public String getFoodTableNumber() {
                return foodTableNumber;
            }

            public void setFoodTableNumber(String foodTableNumber) {
                this.foodTableNumber = foodTableNumber;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
