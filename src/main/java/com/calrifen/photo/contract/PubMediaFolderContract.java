/*
 * Pairs a media picker View with a Presenter that loads folders or pages of media from one bucket.
 * Both Presenter calls take the map of already selected LocalMedia, keyed by String.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;

import java.util.ArrayList;
import java.util.HashMap;

public interface PubMediaFolderContract {
    interface View extends BaseView {
        void showMediaFolder(ArrayList<LocalMediaFolder> localMediaFolders);

        void showMedia(int page, boolean isFirst, ArrayList<LocalMedia> medias);

        void showEmptyView();
    }

    interface Presenter {
        void loadMediaFolder(int maxNum, HashMap<String, LocalMedia> selectedMap);

        void loadMediaBucket(int page, int limit, String bucketId, HashMap<String, LocalMedia> selectedMap);
    }
}
