/*
 * Holds the dish label reply as a data object listing label groups, each with an id, a type name,
 * a multiple_choice int and a list of items with a name and money. Groups carry a client-side ok
 * flag. The item list and each item's name and money have setters, so callers can edit items in
 * place.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of classIfication/get-classification: dish labels.
 */
public class ScanCodeLabelListBean {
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
            private int id;
            private String classification_type;
            /** Sent as the int extra "is_check". */
            private int multiple_choice;
            private List<ClassificationListBean> classification_list;
            /** Client side: the label is selected. */
            private boolean ok;

            public int getId() {
                return id;
            }

            public String getClassification_type() {
                return classification_type;
            }

            public int getMultiple_choice() {
                return multiple_choice;
            }

            public List<ClassificationListBean> getClassification_list() {
                return classification_list;
            }

            /**
             * Replaces the whole item list reference; the old list itself is not changed.
             */
            public void setClassification_list(List<ClassificationListBean> classification_list) {
                this.classification_list = classification_list;
            }

            public boolean isOk() {
                return ok;
            }

            public void setOk(boolean ok) {
                this.ok = ok;
            }

            /**
             * In an item, id is an Integer, not an int, so unboxing it without a null check throws
             * NullPointerException.
             */
            public static class ClassificationListBean {
                /** Null for an item not saved yet. */
                private Integer id;
                private String name;
                /**
                 * money is text, so callers parse it before any sum.
                 */
                private String money;

                public Integer getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
                }
            }
        }
    }
}
