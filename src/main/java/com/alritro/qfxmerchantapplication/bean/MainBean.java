package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/wallet/desktop: the home page data.
 */
public class MainBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String merchantname;
        private String moneny;
        private String boss_uid;
        private String uid;
        /** Stored as "platform" and read back with an (int) cast. */
        private int platform;
        /** Null when there is no update. */
        private String update_msg;
        private String update_url;
        private int is_scan_code;

        public String getMerchantname() {
            return merchantname;
        }

        public String getMoneny() {
            return moneny;
        }

        public String getBoss_uid() {
            return boss_uid;
        }

        public String getUid() {
            return uid;
        }

        public int getPlatform() {
            return platform;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public int getIs_scan_code() {
            return is_scan_code;
        }
    }
}
