/*
 * Holds the dish setup reply as a four-level tree: categories, their dishes, each dish's pack
 * info, and that pack's spec list. Categories carry two client-side flags with setters, ok and
 * first, which callers can flip while the rest of the category stays as received. Specs can
 * likewise have their package_status changed. All other fields are read-only through getters.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of admin_food_setting/food_list: dish categories and their dishes.
 */
public class ScanCodeFoodListSettingBean {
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
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * A category holds its name, an int type_id, the two selection flags and its dishes; both
         * flags start false.
         */
        public static class ListBeanX {
            private String type_name;
            private int type_id;
            /** Client side: the category is selected. */
            private boolean ok;
            /** Client side: nothing picked yet, the first category shows selected. */
            private boolean first;
            private List<ListBean> list;

            public String getType_name() {
                return type_name;
            }

            public int getType_id() {
                return type_id;
            }

            public boolean isOk() {
                return ok;
            }

            /**
             * Setting ok on one category does not clear it on the others; keeping a single
             * selection is up to the caller.
             */
            public void setOk(boolean ok) {
                this.ok = ok;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * A dish holds a name, an int child_id, label_ids text and its pack info, read through
             * getters only.
             */
            public static class ListBean {
                /** Null marks the "+" tile. */
                private String child_name;
                private PackInfoBean pack_info;
                private int child_id;
                /**
                 * label_ids is one string, not a list, so splitting it into separate ids is left
                 * to the caller.
                 */
                private String label_ids;

                public int getChild_id() {
                    return child_id;
                }

                public String getLabel_ids() {
                    return label_ids;
                }

                public String getChild_name() {
                    return child_name;
                }

                public PackInfoBean getPack_info() {
                    return pack_info;
                }

                /**
                 * Pack info holds an image, an int status and the specs. Unset, status reads 0,
                 * which is not the off-sale value 2.
                 */
                public static class PackInfoBean {
                    private String image;
                    /** 2 is off sale. */
                    private int status;
                    private List<PackListBean> pack_list;

                    public String getImage() {
                        return image;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public List<PackListBean> getPack_list() {
                        return pack_list;
                    }

                    public static class PackListBean {
                        /** Null for a spec not saved yet. */
                        private Object package_id;
                        private String package_name;
                        private String package_price;
                        private int package_status;

                        /**
                         * Declared Object, so callers cast or convert it after the null check.
                         */
                        public Object getPackage_id() {
                            return package_id;
                        }

                        public String getPackage_name() {
                            return package_name;
                        }

                        public String getPackage_price() {
                            return package_price;
                        }

                        public int getPackage_status() {
                            return package_status;
                        }

                        /**
                         * This is the only setter at spec level; name, price and id stay as
                         * received.
                         */
                        public void setPackage_status(int package_status) {
                            this.package_status = package_status;
                        }
                    }
                }
            }
        }
    }
}
