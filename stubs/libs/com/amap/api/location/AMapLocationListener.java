// Stand-in for AMap AMapLocationListener: receives each location fix or error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation amapLocation);
}
