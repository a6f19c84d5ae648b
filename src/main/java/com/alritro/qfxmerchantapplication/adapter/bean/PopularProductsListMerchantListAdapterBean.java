/*
 * Holds a single title String with a plain getter and setter and no checks.
 */
package com.alritro.qfxmerchantapplication.adapter.bean;

public class PopularProductsListMerchantListAdapterBean {
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
