/*
 * Supplies the footer layout for the list adapter's load-more footer, plus the ids of its loading,
 * failed and ended views. Each of those ids must exist inside that layout.
 */
package com.calrifen.photo.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.calrifen.photo.R;

/**
 * 横向卷轴列表末尾的加载更多（竖条）
 */
public class ReelLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_reel_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.mLoadMoreLoadingView;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.mLoadMoreFailView;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.mLoadMoreEndView;
    }
}
