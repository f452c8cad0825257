package com.calrifen.photo.listener;

import android.view.MotionEvent;

/**
 * Fragment触摸事件的处理
 */

public interface FragmentOnTouchListener {
    /**
     * 当前Fragment是否需要处理触摸事件
     * @return true 表示处理了触摸事件
     */
    boolean onTouchEvent(MotionEvent ev);
}
