// Stand-in for AMap UiSettings: the map's control switches.
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
