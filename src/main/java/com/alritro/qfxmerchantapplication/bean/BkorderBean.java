package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/payDeatails/orderid: one hot-deal (bk) order.
 */
public class BkorderBean {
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
        private String bk_name;
        private String bk_nickname;
        private String bk_cut_off_time;
        private String price;
        private String bk_phone;
        private String pay_time;
        private String consumption_price;
        private String use_time;
        private String time;
        private String bk_pack_name;
        private String image;
        private List<BkPackIstBean> bk_pack_ist;

        public String getBk_name() {
            return bk_name;
        }

        public void setBk_name(String bk_name) {
            this.bk_name = bk_name;
        }

        public String getBk_nickname() {
            return bk_nickname;
        }

        public void setBk_nickname(String bk_nickname) {
            this.bk_nickname = bk_nickname;
        }

        public String getBk_cut_off_time() {
            return bk_cut_off_time;
        }

        public void setBk_cut_off_time(String bk_cut_off_time) {
            this.bk_cut_off_time = bk_cut_off_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getBk_phone() {
            return bk_phone;
        }

        public void setBk_phone(String bk_phone) {
            this.bk_phone = bk_phone;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getConsumption_price() {
            return consumption_price;
        }

        public void setConsumption_price(String consumption_price) {
            this.consumption_price = consumption_price;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBk_pack_name() {
            return bk_pack_name;
        }

        public void setBk_pack_name(String bk_pack_name) {
            this.bk_pack_name = bk_pack_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<BkPackIstBean> getBk_pack_ist() {
            return bk_pack_ist;
        }

        public void setBk_pack_ist(List<BkPackIstBean> bk_pack_ist) {
            this.bk_pack_ist = bk_pack_ist;
        }

        public static class BkPackIstBean {
            private String name;
            /** Shown with setText, so a String. */
            private String price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
