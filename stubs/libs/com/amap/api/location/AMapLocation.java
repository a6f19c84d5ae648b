// Stand-in for AMap AMapLocation: an android.location.Location with an error code and the address parts.
package com.amap.api.location;

import android.location.Location;

/**
 * Its constants and constructors are package-private here. The AMap SDK makes them public, so only
 * code in this package can build a fix or read these codes.
 */
public class AMapLocation extends Location {
    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_WIFI = 5;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    int errorCode;
    String errorInfo = "success";
    int locationType;
    String address = "";
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String street = "";
    String streetNum = "";
    String aoiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    // City code, area code, building and floor come only from an AMap server: always empty here.
    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }
}
