package com.calrifen.photo.ui.widget.map;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 点击聚合点
 */
public interface ClusterClickListener {

    /**
     * @param marker       被点击的聚合点
     * @param clusterItems 聚合在该点的所有媒体
     */
    void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
