/*
 * Pairs the post-publishing View with its Presenter, which works on LocalMedia lists, drafts, tags
 * and a PubBean. Only getPublishPostType and getShowSaveDraft return a value. Every other
 * Presenter result can reach the View only through callbacks such as setPostMsg, setPubBean,
 * showMarkers and the two tag lists.
 */
package com.calrifen.photo.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;

import java.util.List;

public interface PublishNormalContract {
    interface View extends BaseView {
        void showMarkers(List<MarkerOptions> markerOptions);

        /**
         * Hands over the whole post state in one call: the text fields, a video path, a list of
         * links, the art link and two flags for anonymity and privilege.
         */
        void setPostMsg(String title, String content, String address, String videoPath, List<String> linkList, String artLink, boolean isAnonymity, boolean isPrivilege);

        void setPublishBtnEnable(boolean enable);

        void emptyTitle();

        void publishPost(String postId);

        void setArtLink(String artLink);

        void exitPublish(String message);

        void setPubBean(PubBean pubBean);

        void setTypeSelectedCount(List<LocalMedia> localMediaList, String type, int maxCount);

        void init(List<LocalMedia> localMediaList);

        void delRadioFinish(boolean isClose);

        void showHistoryTag(List<String> tags);//显示历史中使用的标签
        void showPreTag(List<String> tags);//显示预设标签



    }

    interface Presenter {
        void getMarkerOptions(List<LocalMedia> list);

        void checkArtLink();

        /**
         * One call covers both publishing and saving a draft, chosen by isPublish.
         */
        void publishPost(PubBean pubBean, boolean isPublish);

        /**
         * Returns the post type as a String, given the media list and a publishType. It is one of
         * only two Presenter methods that answer directly.
         */
        String getPublishPostType(List<LocalMedia> list, String publishType);

        void getDraft(String radioId);

        void getTags(String tag, String keyword);

        boolean getShowSaveDraft();

        void setSaveDraft(boolean isSaveDraft);

        void initTypeSelectedCount(List<LocalMedia> localMediaList);

        void delRadio(String id);//删除草稿箱中本条微视


        void savePreTagLocal(List<String> tags);



    }
}
