/*
 * Plain get/set holder that StoreInformationFillingFragment fills from its form before the store
 * data is submitted. Every field is a String and starts null, so a value the form never set stays
 * null rather than empty.
 */
package com.alritro.qfxmerchantapplication.bean;

/**
 * Store details entered during merchant settlement, sent with register/add.
 */
public class SotreInformationFillingBean {
    private String storeName;
    /**
     * Holds the street address typed on the form; next() sets it from the address field.
     */
    private String areaBill;
    private String city;
    private String area;
    /**
     * Comes from the area picker together with city and area; null if no choice was made.
     */
    private String province;
    /** Licence number or image, sent as business_no. */
    private String iamge;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAreaBill() {
        return areaBill;
    }

    public void setAreaBill(String areaBill) {
        this.areaBill = areaBill;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIamge() {
        return iamge;
    }

    public void setIamge(String iamge) {
        this.iamge = iamge;
    }
}
