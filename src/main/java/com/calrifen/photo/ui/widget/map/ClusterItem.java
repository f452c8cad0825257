/*
 * Gives the clustering code a map position and the media shown at that point.
 */
package com.calrifen.photo.ui.widget.map;

import com.amap.api.maps.model.LatLng;
import com.calrifen.photo.bean.bean.LocalMedia;

/**
 * 地图上可聚合的点
 */
public interface ClusterItem {

    /**
     * @return 位置（GCJ-02）
     */
    LatLng getPosition();

    LocalMedia getLocalMedia();
}
