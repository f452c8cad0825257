/*
 * Declares a model-view-presenter pair for a vertical list of LocalMedia, with the View also
 * taking on the BaseView contract. Three of the five Presenter methods return void, so their
 * results can reach the screen only through View callbacks such as setMediaVerticalBean or
 * setAllMedia.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaVerticalBean;

import java.util.ArrayList;

public interface MediaVerticalContract {
    interface View extends BaseView {
        void setEmptyView();

        void setMediaVerticalBean(MediaVerticalBean mediaVerticalBean, boolean reGetMedia);

        void delMediaSuccess();

        void showLocalMedia(MediaVerticalBean mediaVerticalBean);

        /**
         * total arrives as a separate parameter from allMediaList, so callers must not assume it
         * equals the list's size.
         */
        void setAllMedia(int total, ArrayList<LocalMedia> allMediaList);

        void showProgress(boolean isStreaming, String message);
    }

    interface Presenter {
        void getLocalMedia(int type, boolean isFirst, MediaVerticalBean mediaVerticalBean);

        void delMedia(ArrayList<LocalMedia> mediaArrayList);
        //分解屏幕尺寸
        void getViewLayout(int width, int height, boolean isList);

        boolean getVRTipsSet();

        boolean getIgnoreSet();
    }
}
