// Stand-in for AMap's com.amap.api.maps.Projection: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/** 经纬度到屏幕坐标（线性，以相机为中心） */
public class Projection {

    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        return mMap.toScreenPoint(latLng);
    }
}
