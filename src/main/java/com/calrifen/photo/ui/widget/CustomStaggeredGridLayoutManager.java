/*
 * A StaggeredGridLayoutManager with a run-time switch for scrolling, on by default.
 */
package com.calrifen.photo.ui.widget;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 可禁止滑动的StaggeredGridLayoutManager
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setScrollEnabled(boolean flag) {
        isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Each direction is ANDed with the flag, so turning it off stops drag scrolling and
        // turning it on gives back the grid's orientation-based answer.
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
