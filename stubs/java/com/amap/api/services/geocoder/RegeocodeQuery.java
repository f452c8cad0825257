// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery: AMap search is a web service that cannot be reached here.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** 逆地理编码请求；半径与坐标类型对 android.location.Geocoder 无意义 */
public class RegeocodeQuery {

    private final LatLonPoint mPoint;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }
}
