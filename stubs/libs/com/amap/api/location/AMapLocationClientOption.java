// Stand-in for AMap AMapLocationClientOption: what a location request asks for.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;
    boolean mockEnable = true;

    /** No effect here: the GPS fix is preferred to the network one. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Whether the fix is reverse-geocoded into its address parts. */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** No effect here: each startLocation delivers one fix. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    /** No effect here: fixes come from the platform's last known location. */
    public AMapLocationClientOption setWifiActiveScan(boolean scan) {
        return this;
    }

    /** Whether fixes from a mock provider are accepted. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /** No effect here: each startLocation delivers one fix. */
    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }

    /** No effect here: no request goes to a server. */
    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        return this;
    }

    /** No effect here: nothing is cached. */
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
