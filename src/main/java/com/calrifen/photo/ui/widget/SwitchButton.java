/*
 * Draws a rounded track whose color blends from the off color to the on color, and a white round
 * thumb that slides across it. mStatus holds the logical state and mFraction the drawn position. A
 * click flips mStatus, reports it, and animates mFraction toward the new end over 200 ms.
 * setStatus moves mFraction straight to the end with no callback.
 */
package com.calrifen.photo.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.calrifen.photo.R;

/**
 * 开关按钮：点击切换并回调新状态；setStatus只改状态，不回调
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mOnColor;
    private final int mOffColor;
    private boolean mStatus;
    /**
     * Thumb position, 0 = off (left) to 1 = on (right).
     */
    private float mFraction;
    private ValueAnimator mAnimator;
    private ButtonSwitchListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnColor = ContextCompat.getColor(context, R.color.green_main);
        mOffColor = ContextCompat.getColor(context, R.color.gray_line);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mStatus = !mStatus;
                animateTo(mStatus ? 1f : 0f);
                // The listener fires as the animation starts, not when it ends, and it receives
                // the already flipped status.
                if (mListener != null) mListener.click(mStatus);
            }
        });
    }

    public void setStatus(boolean status) {
        mStatus = status;
        // Cancelling first stops a running click animation from overwriting the fraction set just
        // below.
        if (mAnimator != null) mAnimator.cancel();
        mFraction = status ? 1f : 0f;
        invalidate();
    }

    public boolean getSwitchStatus() {
        return mStatus;
    }

    public void setOnSwitchListener(ButtonSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the look is dimmed, to half alpha; the click listener stays attached.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void animateTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        // Starting from the current fraction lets a tap during a running animation reverse from
        // where the thumb is. For example, a thumb at 0.4 heads back to 0 instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mFraction, target).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48 by 28 dp default only when the parent allows it: an EXACTLY
        // spec replaces it and an AT_MOST spec caps it.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = h / 2;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        mPaint.setColor(ColorUtils.blendARGB(mOffColor, mOnColor, mFraction));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float gap = h / 10;
        // The thumb center travels over w - h pixels. For example, w=48 and h=28 give a radius of
        // 14, and cx runs from left+14 at fraction 0 to left+34 at fraction 1. The thumb's radius
        // is then 14 - 2.8 = 11.2.
        float cx = mRect.left + radius + (w - h) * mFraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mRect.centerY(), radius - gap, mPaint);
    }

    public interface ButtonSwitchListener {
        /**
         * @param status 用户切换后的状态
         */
        void click(boolean status);
    }
}
