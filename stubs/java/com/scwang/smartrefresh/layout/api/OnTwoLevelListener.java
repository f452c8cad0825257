// Stand-in for SmartRefreshLayout 1.x's OnTwoLevelListener (com.scwang.smartrefresh.layout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface OnTwoLevelListener {
    /**
     * The second floor is about to open; false keeps it closed.
     */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
