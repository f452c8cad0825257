/*
 * Map contract: the presenter loads local media of one type and deletes a selection, and the view
 * gets cluster items for markers, progress with a tip text, and a deletion callback.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.ui.widget.map.ClusterItem;

import java.util.ArrayList;
import java.util.List;

public interface MediaMapContract {
    interface View extends BaseView {
        void showMarkers(List<ClusterItem> clusterItems);

        void showProgress(boolean isShow, String tips);

        void delMediaSuccess();
    }

    interface Presenter {

        void getLocalMedia(int type);

        void delMedia(ArrayList<LocalMedia> mSelectList);
    }
}
