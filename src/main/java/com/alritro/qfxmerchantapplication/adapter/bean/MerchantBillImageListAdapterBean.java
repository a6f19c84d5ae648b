/*
 * Holds a single image String with a plain getter and setter and no checks.
 */
package com.alritro.qfxmerchantapplication.adapter.bean;

public class MerchantBillImageListAdapterBean {
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
