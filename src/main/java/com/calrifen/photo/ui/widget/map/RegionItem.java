/*
 * Pairs a fixed position with one media item and hands both back unchanged to the clustering
 * overlay. Neither value is checked for null here.
 */
package com.calrifen.photo.ui.widget.map;

import com.amap.api.maps.model.LatLng;
import com.calrifen.photo.bean.bean.LocalMedia;

/**
 * 一个有位置的媒体
 */
public class RegionItem implements ClusterItem {

    private final LatLng mLatLng;
    private final LocalMedia mLocalMedia;

    public RegionItem(LatLng latLng, LocalMedia localMedia) {
        mLatLng = latLng;
        mLocalMedia = localMedia;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public LocalMedia getLocalMedia() {
        return mLocalMedia;
    }
}
