/*
 * Pairs a post-detail View with a Presenter that fetches a post by id. The Presenter also turns a
 * PostDetailBean into AMap MarkerOptions in two variants, and the View's showMarkers takes them as
 * a list.
 */
package com.calrifen.photo.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.PostDetailBean;

import java.util.List;

public interface PostContract {
    interface View extends BaseView {
        void showPostDetail(PostDetailBean postDetailBean);

        void showMarkers(List<MarkerOptions> markerOptions);

        void showLoadProgressBar(boolean isShow);
    }

    interface Presenter {
        void getPostDetail(String postId);

        void getMarkerOptions(PostDetailBean postDetailBean);

        void getProMarkerOptions(PostDetailBean postDetailBean);
    }
}
