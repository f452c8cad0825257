// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout), which no registry serves.
// The layout shows getView() above (or, for TwoLevelHeader, behind) its content and reports to it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    @NonNull
    View getView();

    /**
     * Header pulled or springing back: percent = offset / height.
     */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /**
     * Refresh finished; returns how many ms the header stays before it closes.
     */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
