// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout), which no registry serves.
// Only the states this stand-in reports.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(false),
    ReleaseToRefresh(false),
    Refreshing(false),
    TwoLevel(true);

    public final boolean isTwoLevel;

    RefreshState(boolean isTwoLevel) {
        this.isTwoLevel = isTwoLevel;
    }
}
