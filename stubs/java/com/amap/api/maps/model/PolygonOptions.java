// Stand-in for AMap's com.amap.api.maps.model.PolygonOptions: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private int mFillColor = 0xFF000000;
    private int mStrokeColor = 0xFF000000;
    private float mStrokeWidth = 10f;

    public PolygonOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }
}
