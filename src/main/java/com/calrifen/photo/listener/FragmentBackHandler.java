package com.calrifen.photo.listener;

/**
 * Fragment的返回事件的处理
 */

public interface FragmentBackHandler {
    /**
     * 当前Fragment是否需要处理Back事件
     * @return true 需要,false 不需要
     */
    boolean onBackPressed();
}
