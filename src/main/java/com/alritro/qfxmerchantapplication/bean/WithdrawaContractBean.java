/*
 * Read by SignContractFragment through Gson: when code is 10000 the fragment loads data.url into
 * its WebView, otherwise it shows msg in a dialog.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of allinpay/merchant/sign/acct: data.url is the signing page.
 */
public class WithdrawaContractBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
