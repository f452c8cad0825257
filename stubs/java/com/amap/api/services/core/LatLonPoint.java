// Stand-in for AMap's com.amap.api.services.core.LatLonPoint: AMap search is a web service that cannot be reached here.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
