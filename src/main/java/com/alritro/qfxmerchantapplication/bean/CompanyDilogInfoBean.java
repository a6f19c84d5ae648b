package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of the privacy policy message: data.info is HTML.
 */
public class CompanyDilogInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
