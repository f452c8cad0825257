// Stand-in for AMap's com.amap.api.maps.CameraUpdate: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** 相机变化：新中心和/或新级别（NaN 表示不变），或按范围加边距适配视图 */
public final class CameraUpdate {

    private final LatLng mTarget;
    private final float mZoom;
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    /** Returns false when the bounds need the map's size and the view has none yet. */
    boolean apply(AMap map) {
        if (mBounds == null) {
            map.setCamera(mTarget, mZoom);
            return true;
        }
        if (mBounds.southwest == null) {
            return true;
        }
        if (map.mView.getWidth() == 0 || map.mView.getHeight() == 0) {
            return false;
        }
        LatLng sw = mBounds.southwest;
        LatLng ne = mBounds.northeast;
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        // Longitude span is narrowed by the cosine of the center latitude, a flat approximation,
        // where AMap fits bounds in its Mercator projection.
        double spanX = (ne.longitude - sw.longitude) * Math.max(0.01, Math.cos(Math.toRadians(center.latitude)));
        double spanY = ne.latitude - sw.latitude;
        double k = Double.POSITIVE_INFINITY;
        if (spanX > 0) {
            k = (map.mView.getWidth() - 2.0 * mPadding) / spanX;
        }
        if (spanY > 0) {
            k = Math.min(k, (map.mView.getHeight() - 2.0 * mPadding) / spanY);
        }
        float zoom = k > 0 && !Double.isInfinite(k) ? (float) (Math.log(k * 360 / 256) / Math.log(2)) : Float.NaN;
        map.setCamera(center, zoom);
        return true;
    }
}
