/*
 * Holds two Strings and an int, read and written through plain accessors that store each argument
 * as given.
 */
package com.alritro.qfxmerchantapplication.adapter.bean;

public class MerchantBillListdapterBean {
    String ServiceCharge;
    /**
     * MerchantType is a primitive int, so it reads as 0 until set, while the two String fields
     * read as null.
     */
    int MerchantType;
    String MerchantMessage;

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }

    public int getMerchantType() {
        return MerchantType;
    }

    public void setMerchantType(int merchantType) {
        MerchantType = merchantType;
    }

    public String getMerchantMessage() {
        return MerchantMessage;
    }

    public void setMerchantMessage(String merchantMessage) {
        MerchantMessage = merchantMessage;
    }
}
