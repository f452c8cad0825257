// Stand-in for AMap's com.amap.api.maps.model.Marker: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

/** 地图上的一个标记；AMap.addMarker 创建，由地图视图绘制 */
public class Marker {

    private final MarkerOptions mOptions;
    private final List<Marker> mMarkers;
    private final View mMapView;
    private final LatLng mPosition;
    private BitmapDescriptor mIcon;
    private Object mObject;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> markers, View mapView) {
        mOptions = options;
        mMarkers = markers;
        mMapView = mapView;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMapView.invalidate();
    }

    /** For the map view, which draws it. */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    /** 同一时刻只显示一个信息窗 */
    public void showInfoWindow() {
        for (Marker marker : mMarkers) {
            marker.mInfoWindowShown = false;
        }
        mInfoWindowShown = true;
        mMapView.invalidate();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mMapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void remove() {
        mMarkers.remove(this);
        mMapView.invalidate();
    }
}
