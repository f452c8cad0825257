// Stand-in for SmartRefreshLayout 1.x's TwoLevelHeader (com.scwang.smartrefresh.layout), which no registry serves.
// A header laid out behind the content at full size (the "second floor"); a long enough pull opens it.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class TwoLevelHeader extends InternalAbstract {

    protected float mFloorRate = 1.9f;//松手打开二楼的下拉比率（相对头部高度）
    protected float mRefreshRate = 1f;//松手触发刷新的下拉比率
    protected OnTwoLevelListener mTwoLevelListener;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    public TwoLevelHeader setRefreshRate(float rate) {
        mRefreshRate = rate;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    private SmartRefreshLayout layout() {
        return getParent() instanceof SmartRefreshLayout ? (SmartRefreshLayout) getParent() : null;
    }

    public TwoLevelHeader openTwoLevel(boolean withOnTwoLevelListener) {
        SmartRefreshLayout layout = layout();
        if (layout != null && (!withOnTwoLevelListener || mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(layout)))
            layout.animState(RefreshState.TwoLevel);
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        SmartRefreshLayout layout = layout();
        if (layout != null && layout.getState().isTwoLevel)
            layout.animState(RefreshState.None);
        return this;
    }

    /**
     * 由 SmartRefreshLayout 在松手时调用：够二楼比率则打开二楼，否则按刷新比率刷新或收起。
     */
    public void release(SmartRefreshLayout layout, float percent) {
        if (percent >= mFloorRate)
            openTwoLevel(true);
        if (!layout.getState().isTwoLevel)
            layout.animState(percent >= mRefreshRate ? RefreshState.Refreshing : RefreshState.None);
    }
}
