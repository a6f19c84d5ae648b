/*
 * Holds one scan-code order reply: a code and a message, then a data object with the order's
 * status, money, time, meal-fee flag and values, a key/value list and a food list. Each food entry
 * holds a package count and price plus two nested objects: the dish's image and name, and the
 * chosen package's name with its label lines. Every access is by getter.
 */
package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of admin_order/bill: one scan-code order.
 */
public class ScanCodeOrderBillBean {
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
        private String status;
        private String money;
        private String create_time;
        /**
         * is_meal_fee is an int flag, while the fee count and price beside it are strings; unset,
         * the flag reads 0.
         */
        private int is_meal_fee;
        private String food_meal_fee_number;
        private String food_meal_fee_price;
        /**
         * list holds key/value string pairs, so the order's extra fields come as rows rather than
         * named members.
         */
        private List<ListBean> list;
        private List<FoodListBean> food_list;

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_meal_fee() {
            return is_meal_fee;
        }

        public String getFood_meal_fee_number() {
            return food_meal_fee_number;
        }

        public String getFood_meal_fee_price() {
            return food_meal_fee_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<FoodListBean> getFood_list() {
            return food_list;
        }

        public static class ListBean {
            /**
             * key and value are both text, with no fixed set of keys here.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class FoodListBean {
            /**
             * packageNumber and packagePrice are strings, so a line total needs both parsed.
             */
            private String packageNumber;
            private String packagePrice;
            /**
             * Each nested object carries its own packageName. Either object may be null, so check
             * each before reading it.
             */
            private BntScanCodeFoodBean bntScanCodeFood;
            private BntScanCodeFoodPackageBean bntScanCodeFoodPackage;

            public String getPackageNumber() {
                return packageNumber;
            }

            public String getPackagePrice() {
                return packagePrice;
            }

            public BntScanCodeFoodBean getBntScanCodeFood() {
                return bntScanCodeFood;
            }

            public BntScanCodeFoodPackageBean getBntScanCodeFoodPackage() {
                return bntScanCodeFoodPackage;
            }

            public static class BntScanCodeFoodBean {
                private String packageImage;
                private String packageName;

                public String getPackageImage() {
                    return packageImage;
                }

                public String getPackageName() {
                    return packageName;
                }
            }

            public static class BntScanCodeFoodPackageBean {
                private String packageName;
                /**
                 * Label lines of the chosen package, each a name and a money string; the list can
                 * be null or empty.
                 */
                private List<ClassificationContentBean> classification_content;

                public String getPackageName() {
                    return packageName;
                }

                public List<ClassificationContentBean> getClassification_content() {
                    return classification_content;
                }

                public static class ClassificationContentBean {
                    private String classification_label_name;
                    private String classification_label_money;

                    public String getClassification_label_name() {
                        return classification_label_name;
                    }

                    public String getClassification_label_money() {
                        return classification_label_money;
                    }
                }
            }
        }
    }
}
