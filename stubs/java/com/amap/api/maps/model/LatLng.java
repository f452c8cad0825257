// Stand-in for AMap's com.amap.api.maps.model.LatLng: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

/** 纬度、经度（度） */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
