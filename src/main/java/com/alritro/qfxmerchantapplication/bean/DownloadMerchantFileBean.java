/*
 * Holds the export reply: a status code, a message, and data, whose single field download is the
 * sheet address as text; data is null unless filled.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of uploadMerchantOrderBills: data.download is the sheet's address.
 */
public class DownloadMerchantFileBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String download;

        public String getDownload() {
            return download;
        }
    }
}
