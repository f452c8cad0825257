/*
 * Paged scroll stream contract: getScrollStream takes filter parameters and a page number. In
 * return the view gets either a page of items or one of four load states: complete, end, fail or
 * empty.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.ReelDetailBean;
import com.calrifen.photo.bean.param.ReelParam;

import java.util.List;

public interface CloudReelContract {

    interface View extends BaseView {
        /**
         * currentPage and endId come back with each page, so the view can tell which request the
         * data answers, and isRefresh tells it whether this is a refresh.
         */
        void showReel(List<ReelDetailBean> reelDetailRoList, int currentPage, String endId, boolean isRefresh);

        void onLoadMoreComplete();

        void onLoadMoreEnd();

        void onLoadMoreFail();

        void onLoadEmpty();
    }

    interface Presenter {
        void getScrollStream(ReelParam reelParam, int currentPage);
    }
}
