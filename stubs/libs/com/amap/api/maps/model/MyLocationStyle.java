// Stand-in for AMap MyLocationStyle: how the device's own location is shown (the stand-in map shows none).
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** No effect here: the style is not drawn. */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
