package com.alritro.qfxmerchantapplication.bean;

/**
 * Reply of ShopAssistant/getcode: data.codeurl is the invitation QR image.
 */
public class AddShopAssisntantCodeBean {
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
        private String codeurl;

        public String getCodeurl() {
            return codeurl;
        }

        public void setCodeurl(String codeurl) {
            this.codeurl = codeurl;
        }
    }
}
