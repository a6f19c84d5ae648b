package com.alritro.qfxmerchantapplication.bean;

import java.util.List;

/**
 * Reply of api/merchantbill/bill: the store's details.
 */
public class MerchantBillBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 10 is an alliance store. */
        private int type;
        /** Comma separated image addresses. */
        private String image;
        private String logo;
        private List<String> listimage;
        private String message;
        /** Integer text for type 10. */
        private String lilv;
        private String name;
        private int paysms;
        private int bksms;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<String> getListimage() {
            return listimage;
        }

        public void setListimage(List<String> listimage) {
            this.listimage = listimage;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLilv() {
            return lilv;
        }

        public void setLilv(String lilv) {
            this.lilv = lilv;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPaysms() {
            return paysms;
        }

        public void setPaysms(int paysms) {
            this.paysms = paysms;
        }

        public int getBksms() {
            return bksms;
        }

        public void setBksms(int bksms) {
            this.bksms = bksms;
        }
    }
}
