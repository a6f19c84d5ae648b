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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;
        private String money;
        private String create_time;
        private int is_meal_fee;
        private String food_meal_fee_number;
        private String food_meal_fee_price;
        private List<ListBean> list;
        private List<FoodListBean> food_list;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getIs_meal_fee() {
            return is_meal_fee;
        }

        public void setIs_meal_fee(int is_meal_fee) {
            this.is_meal_fee = is_meal_fee;
        }

        public String getFood_meal_fee_number() {
            return food_meal_fee_number;
        }

        public void setFood_meal_fee_number(String food_meal_fee_number) {
            this.food_meal_fee_number = food_meal_fee_number;
        }

        public String getFood_meal_fee_price() {
            return food_meal_fee_price;
        }

        public void setFood_meal_fee_price(String food_meal_fee_price) {
            this.food_meal_fee_price = food_meal_fee_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<FoodListBean> getFood_list() {
            return food_list;
        }

        public void setFood_list(List<FoodListBean> food_list) {
            this.food_list = food_list;
        }

        public static class ListBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class FoodListBean {
            private String packageNumber;
            private String packagePrice;
            private BntScanCodeFoodBean bntScanCodeFood;
            private BntScanCodeFoodPackageBean bntScanCodeFoodPackage;

            public String getPackageNumber() {
                return packageNumber;
            }

            public void setPackageNumber(String packageNumber) {
                this.packageNumber = packageNumber;
            }

            public String getPackagePrice() {
                return packagePrice;
            }

            public void setPackagePrice(String packagePrice) {
                this.packagePrice = packagePrice;
            }

            public BntScanCodeFoodBean getBntScanCodeFood() {
                return bntScanCodeFood;
            }

            public void setBntScanCodeFood(BntScanCodeFoodBean bntScanCodeFood) {
                this.bntScanCodeFood = bntScanCodeFood;
            }

            public BntScanCodeFoodPackageBean getBntScanCodeFoodPackage() {
                return bntScanCodeFoodPackage;
            }

            public void setBntScanCodeFoodPackage(BntScanCodeFoodPackageBean bntScanCodeFoodPackage) {
                this.bntScanCodeFoodPackage = bntScanCodeFoodPackage;
            }

            public static class BntScanCodeFoodBean {
                private String packageImage;
                private String packageName;

                public String getPackageImage() {
                    return packageImage;
                }

                public void setPackageImage(String packageImage) {
                    this.packageImage = packageImage;
                }

                public String getPackageName() {
                    return packageName;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }
            }

            public static class BntScanCodeFoodPackageBean {
                private String packageName;
                private List<ClassificationContentBean> classification_content;

                public String getPackageName() {
                    return packageName;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }

                public List<ClassificationContentBean> getClassification_content() {
                    return classification_content;
                }

                public void setClassification_content(List<ClassificationContentBean> classification_content) {
                    this.classification_content = classification_content;
                }

                public static class ClassificationContentBean {
                    private String classification_label_name;
                    private String classification_label_money;

                    public String getClassification_label_name() {
                        return classification_label_name;
                    }

                    public void setClassification_label_name(String classification_label_name) {
                        this.classification_label_name = classification_label_name;
                    }

                    public String getClassification_label_money() {
                        return classification_label_money;
                    }

                    public void setClassification_label_money(String classification_label_money) {
                        this.classification_label_money = classification_label_money;
                    }
                }
            }
        }
    }
}
