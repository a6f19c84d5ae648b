// Stand-in for AMap UiSettings: the map's control switches (the stand-in map draws no controls).
package com.amap.api.maps;

public class UiSettings {
    UiSettings() {
    }

    /** No effect here: there is no my-location button. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
