// Stand-in for AMap Marker: a point on the map; moving it redraws the map view.
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    private final View mapView;
    private LatLng position;

    public Marker(LatLng position, View mapView) {
        this.position = position;
        this.mapView = mapView;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }
}
