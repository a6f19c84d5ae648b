package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of api/wallet/desktop: the home page data.
 */
public class MainBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

        public void setMerchantname(String merchantname) {
            this.merchantname = merchantname;
        }

        public String getMoneny() {
            return moneny;
        }

        public void setMoneny(String moneny) {
            this.moneny = moneny;
        }

        public String getBoss_uid() {
            return boss_uid;
        }

        public void setBoss_uid(String boss_uid) {
            this.boss_uid = boss_uid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getUpdate_msg() {
            return update_msg;
        }

        public void setUpdate_msg(String update_msg) {
            this.update_msg = update_msg;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public void setUpdate_url(String update_url) {
            this.update_url = update_url;
        }

        public int getIs_scan_code() {
            return is_scan_code;
        }

        public void setIs_scan_code(int is_scan_code) {
            this.is_scan_code = is_scan_code;
        }
    }
}
