/*
 * Media detail contract: the presenter marks media as liked, loads its info, checks the like
 * state, tags it as normal or VR, saves an edited bitmap, deletes media and writes EXIF data. The
 * view gets the like state, a map marker, the saved path, the deletion result and the media info.
 */
package com.calrifen.photo.contract;

import android.graphics.Bitmap;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;

public interface MediaDetailContract {

    interface View extends BaseView{

        void likeImage(boolean like);

        void showMapMarker(MarkerOptions markerOptions);

        void saveEditSuccess(String path);

        void delMediaSuccess(LocalMedia media, int postion);

        void showMediaInfo(MediaInfoBean mediaInfoBean);
    }

    interface Presenter{

        /**
         * The like state comes back through likeImage on the view.
         */
        void likeImage(boolean isLike,LocalMedia mLocalMedia);

        void getMediaInfo(LocalMedia mLocalMedia);

        void isLike(LocalMedia mLocalMedia);

        void signNormalVR(LocalMedia media, boolean isVr);

        void saveEditBitmap(Bitmap bitmap);

        /**
         * The position passes through to delMediaSuccess together with the media, so the view can
         * drop that entry.
         */
        void delMedia(LocalMedia currentMedia, int position);

        /**
         * Takes the target path and the original path, so the data can be carried from the
         * original file to the saved one.
         */
        void saveExif(String path, String originalPath);
    }
}
