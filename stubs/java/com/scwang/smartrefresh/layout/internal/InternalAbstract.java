// Stand-in for SmartRefreshLayout 1.x's InternalAbstract (com.scwang.smartrefresh.layout), which no registry serves.
// Base of headers: a RelativeLayout that is its own header view.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public abstract class InternalAbstract extends RelativeLayout implements RefreshHeader {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
