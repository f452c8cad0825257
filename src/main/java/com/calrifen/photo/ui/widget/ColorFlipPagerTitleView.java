/*
 * Switches a tab title's text color at the halfway point of a page swipe instead of blending it.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 滑动过半时文字颜色在选中色和普通色之间翻转
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * Both checks use >=, so at exactly 0.5 the leaving title is already normal and the entering
     * title is already selected.
     */
    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= CHANGE_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= CHANGE_PERCENT ? mSelectedColor : mNormalColor);
    }
}
