/*
 * Pairs the Pro publishing View with its Presenter, which works on ProAdapterBean lists rather
 * than LocalMedia. publishProPost takes the list, the PubBean, a publish flag, an AMapLocation and
 * a key in one call. getDraft also takes the list, and getImageExifLocation returns a String for
 * an image path.
 */
package com.calrifen.photo.contract;

import com.amap.api.location.AMapLocation;
import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.ProAdapterBean;
import com.calrifen.photo.bean.bean.PubBean;

import java.util.List;

public interface PublishProContract {
    interface View extends BaseView {
        void refreshData();

        void setPublishBtnEnable(boolean enable);

        void exitPublish(String message);

        void publishPost(String postId);

        void setArtLink(String artLink);

        void setPubBean(PubBean pubBean);

        void showHistoryTag(List<String> tags);
        void showPreTag(List<String> tags);
    }

    interface Presenter {

        void checkArtLink();

        void publishProPost(List<ProAdapterBean> localMediaList, PubBean pubBean, boolean isPublish, AMapLocation aMapLocation, String key);

        void getDraft(String draftId, List<ProAdapterBean> list);

        void getTags(String tag, String keyword);

        boolean getShowSaveDraft();

        void setSaveDraft(boolean isSaveDraft);

        String getImageExifLocation(String imagePath);

        void savePreTagLocal(List<String> tags);
    }
}
