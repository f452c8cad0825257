package com.calrifen.photo.ui.widget.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 横向的SmartRefreshLayout：整个布局逆时针转90°，下拉变为从左边缘向右拉；
 * 内容再顺时针转回，所以内容照常显示和横向滑动
 */
public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPivotX(0);
        setPivotY(0);
        setRotation(-90);
    }

    @Override
    protected void onFinishInflate() {
        // All content children go into one frame that turns them back upright.
        UprightFrame frame = new UprightFrame(getContext());
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshHeader)) {
                removeViewAt(i);
                frame.addView(child, 0);
            }
        }
        addView(frame, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Turned by -90°: the layout's own width is the slot's height and the other way round.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rotating about the top-left corner moves the layout above its slot; shift it back down.
        setTranslationY(w);
    }

    /**
     * Measures its children with width and height swapped and turns them by +90°.
     */
    private static class UprightFrame extends FrameLayout {

        UprightFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                child.setPivotX(0);
                child.setPivotY(0);
                child.setRotation(90);
                child.setTranslationX(right - left);
            }
        }
    }
}
