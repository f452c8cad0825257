/*
 * Pairs a paged media View with a Presenter whose loadMedia takes a page, a page size and the
 * selection map keyed by String.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;

public interface PubMediaReelContract {
    interface View extends BaseView {
        void showMedia(int page, boolean isFirst, ArrayList<LocalMedia> medias);

        void showEmptyView();
    }

    interface Presenter {
        void loadMedia(int page, int limit, HashMap<String, LocalMedia> selectedMap);
    }
}
