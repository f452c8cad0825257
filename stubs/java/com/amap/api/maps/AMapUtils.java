// Stand-in for AMap's com.amap.api.maps.AMapUtils: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** 球面地球（半径 6378137 米）上的面积 */
public final class AMapUtils {

    private static final double RADIUS = 6378137;

    private AMapUtils() {
    }

    /** 多边形面积，平方米；少于三个点为 0 */
    public static float calculateArea(List<LatLng> points) {
        int n = points.size();
        if (n < 3) {
            return 0f;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % n);
            sum += Math.toRadians(p2.longitude - p1.longitude)
                    * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)));
        }
        return (float) Math.abs(sum * RADIUS * RADIUS / 2);
    }
}
