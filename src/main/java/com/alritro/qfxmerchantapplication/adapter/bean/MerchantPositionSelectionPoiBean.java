/*
 * Holds seven strings set by the constructor. The class has getters only, plus sendLog, which
 * writes all seven values on one log line.
 */
package com.alritro.qfxmerchantapplication.adapter.bean;

import android.util.Log;

/**
 * One POI search result of the store position page. Coordinates are decimal text.
 */
public class MerchantPositionSelectionPoiBean {
    String lon;
    String lat;
    String title;
    String text;
    String city;
    String demiec;
    String area;

    /**
     * The arguments go to the fields in this order; nothing parses or checks them, so a swapped
     * lon and lat would go unnoticed.
     */
    public MerchantPositionSelectionPoiBean(String lon, String lat, String title, String text, String city,
                                            String demiec, String area) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.text = text;
        this.city = city;
        this.demiec = demiec;
        this.area = area;
    }

    public String getLon() {
        return lon;
    }

    public String getLat() {
        return lat;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCity() {
        return city;
    }

    public String getDemiec() {
        return demiec;
    }

    public String getArea() {
        return area;
    }

    /** Logs every field of this result. */
    public void sendLog() {
        // Logs at info level under the tag MerchantPositionPoi; a null field prints as the word
        // null.
        Log.i("MerchantPositionPoi", "lon=" + lon + " lat=" + lat + " title=" + title + " text=" + text
                + " city=" + city + " demiec=" + demiec + " area=" + area);
    }
}
