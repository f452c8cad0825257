/*
 * Draws a circular arc in the middle of a pull-to-refresh header. While the user pulls, the arc
 * lengthens with the pull percent. Once the layout reports the refreshing state, an endless 800 ms
 * linear animator spins the arc's start angle. onMoving and the animator only update fields and
 * invalidate; onDraw turns mPercent and mStartAngle into the arc. Finishing a refresh or detaching
 * from the window stops the animator.
 */
package com.calrifen.photo.ui.widget.horizontal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 卷轴横向刷新头：拉动时圆弧随拉动距离变长，刷新时转圈（圆形，横竖方向都一样）
 */
public class ReelRefreshHeader extends InternalAbstract implements RefreshHeader {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPercent;
    private float mStartAngle;
    private ValueAnimator mAnimator;

    public ReelRefreshHeader(Context context) {
        super(context, null, 0);
        // Clears the skip-drawing flag so that onDraw is called and the arc gets painted.
        setWillNotDraw(false);
        setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.green_main));
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mPercent = percent;
        invalidate();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The null check keeps a repeated Refreshing state from starting a second animator.
        if (newState == RefreshState.Refreshing && mAnimator == null) startAnimator();
    }

    private void startAnimator() {
        // Forces the full 300° arc while spinning, however far the pull went.
        mPercent = 1;
        mAnimator = ValueAnimator.ofFloat(0, 360).setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimator();
        // Returns 0, asking for no extra time before the header closes.
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep invalidating a detached view.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resets the angle so the next pull draws from the top again.
        mStartAngle = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A start angle of -90 puts the arc's start at twelve o'clock. The sweep is 300° times the
        // percent, capped at 1, so a percent of 0.5 gives 150°. Overpulling stays at 300°, which
        // leaves a gap in the circle.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius,
                mStartAngle - 90, 300 * Math.min(1f, mPercent), false, mPaint);
    }
}
