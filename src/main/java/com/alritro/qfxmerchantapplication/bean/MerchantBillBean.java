/*
 * Holds the store-details reply as one data object with the store's type, name, logo, images in
 * two forms, a message, lilv and two int flags, read through getters only.
 */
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

    public static class DataBean {
        /** 10 is an alliance store. */
        private int type;
        /** Comma separated image addresses. */
        private String image;
        private String logo;
        /**
         * listimage holds images as a list, while image holds them as one comma-separated string;
         * nothing here keeps the two in step.
         */
        private List<String> listimage;
        private String message;
        /** Integer text for type 10. */
        private String lilv;
        private String name;
        /**
         * paysms and bksms are plain ints with no meaning fixed in this class; unset, they read 0.
         */
        private int paysms;
        private int bksms;

        public int getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getListimage() {
            return listimage;
        }

        public String getMessage() {
            return message;
        }

        public String getLilv() {
            return lilv;
        }

        public String getName() {
            return name;
        }

        public int getPaysms() {
            return paysms;
        }

        public int getBksms() {
            return bksms;
        }
    }
}
