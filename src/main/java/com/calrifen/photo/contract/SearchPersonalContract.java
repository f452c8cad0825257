/*
 * Pairs a search View with a Presenter whose doSearch takes a keyword and a refresh flag. The View
 * has separate callbacks for results, for no results and for errors.
 */
package com.calrifen.photo.contract;

import com.calrifen.photo.base.BaseView;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;

public interface SearchPersonalContract {
    interface View extends BaseView {
        void showPost(SearchBean<SearchResultBean> searchBeanSearchBean);

        void showNoResultView();

        void showErrorView();
    }

    interface Presenter {
        void doSearch(String keyword, boolean isRefresh);
    }
}
