/*
 * Extends WebView to pass each scroll change on to an optional callback, after the base class has
 * handled it. Only the new horizontal and vertical offsets are forwarded; the old offsets are
 * dropped.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动位置的WebView
 */
public class CanScrollWebView extends WebView {

    private OnScrollChangedCallback mOnScrollChangedCallback;

    public CanScrollWebView(Context context) {
        super(context);
    }

    public CanScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    /**
     * Only one callback is kept: a new one replaces the previous one, and null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        /**
         * @param currentX 当前横向滚动位置
         * @param currentY 当前纵向滚动位置
         */
        void onScroll(int currentX, int currentY);
    }
}
