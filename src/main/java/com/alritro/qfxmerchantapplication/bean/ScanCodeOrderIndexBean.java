package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of admin_order/info: order totals and one page of orders.
 */
public class ScanCodeOrderIndexBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String today_order_money;
        private String all_order_money;
        private String all_order_size;
        private String today_order_size;
        private String logo_image;
        private String store_name;
        private List<ListBean> list;

        public String getToday_order_money() {
            return today_order_money;
        }

        public void setToday_order_money(String today_order_money) {
            this.today_order_money = today_order_money;
        }

        public String getAll_order_money() {
            return all_order_money;
        }

        public void setAll_order_money(String all_order_money) {
            this.all_order_money = all_order_money;
        }

        public String getAll_order_size() {
            return all_order_size;
        }

        public void setAll_order_size(String all_order_size) {
            this.all_order_size = all_order_size;
        }

        public String getToday_order_size() {
            return today_order_size;
        }

        public void setToday_order_size(String today_order_size) {
            this.today_order_size = today_order_size;
        }

        public String getLogo_image() {
            return logo_image;
        }

        public void setLogo_image(String logo_image) {
            this.logo_image = logo_image;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /** Sent as the int extra "id" read with getIntExtra. */
            private int id;
            private String food_size;
            private String phone;
            private String creat_time;
            private String money;
            private int is_fans;
            private int is_pay_type;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFood_size() {
                return food_size;
            }

            public void setFood_size(String food_size) {
                this.food_size = food_size;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCreat_time() {
                return creat_time;
            }

            public void setCreat_time(String creat_time) {
                this.creat_time = creat_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getIs_fans() {
                return is_fans;
            }

            public void setIs_fans(int is_fans) {
                this.is_fans = is_fans;
            }

            public int getIs_pay_type() {
                return is_pay_type;
            }

            public void setIs_pay_type(int is_pay_type) {
                this.is_pay_type = is_pay_type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
