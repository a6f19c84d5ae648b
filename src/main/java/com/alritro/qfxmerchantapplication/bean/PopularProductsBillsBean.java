package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/popularproducts/bills: the stores and packages of one hot deal.
 */
public class PopularProductsBillsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MerchantBean> merchant;
        private List<PackbillsBean> packbills;

        public List<MerchantBean> getMerchant() {
            return merchant;
        }

        public void setMerchant(List<MerchantBean> merchant) {
            this.merchant = merchant;
        }

        public List<PackbillsBean> getPackbills() {
            return packbills;
        }

        public void setPackbills(List<PackbillsBean> packbills) {
            this.packbills = packbills;
        }

        public static class MerchantBean {
            private String merchant;
            private String area;

            public String getMerchant() {
                return merchant;
            }

            public void setMerchant(String merchant) {
                this.merchant = merchant;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }

        public static class PackbillsBean {
            private String pack_name;
            private String lastprice;
            private String price;
            private String time;
            private String lasttime;
            private List<PackContentBean> pack_content;

            public String getPack_name() {
                return pack_name;
            }

            public void setPack_name(String pack_name) {
                this.pack_name = pack_name;
            }

            public String getLastprice() {
                return lastprice;
            }

            public void setLastprice(String lastprice) {
                this.lastprice = lastprice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getLasttime() {
                return lasttime;
            }

            public void setLasttime(String lasttime) {
                this.lasttime = lasttime;
            }

            public List<PackContentBean> getPack_content() {
                return pack_content;
            }

            public void setPack_content(List<PackContentBean> pack_content) {
                this.pack_content = pack_content;
            }

            public static class PackContentBean {
                private String name;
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
}
