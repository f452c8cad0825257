/*
 * Pairs a View that shows ClusterItem markers page by page, or clears them, with a Presenter whose
 * loadGPSMedia takes a page, a page size and the selection map.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.ui.widget.map.ClusterItem;

import java.util.HashMap;
import java.util.List;

public interface SelectMediaContract {
    interface View extends BaseView {
        void showMarkers(int page, boolean isFirst, List<ClusterItem> clusterItems);

        void clearMarkers();
    }

    interface Presenter {
        void loadGPSMedia(int page, int limit, HashMap<String, LocalMedia> selectedMap);
    }
}
