/*
 * Draws a circular percentage indicator: a faint full ring, a white arc running clockwise from the
 * top for the progress share, and the percentage text centred inside. setProgress clamps the value
 * into 0..100 and asks for a redraw with postInvalidate, so it can be called from any thread.
 * onDraw reads the volatile field and recomputes the square bounds on every draw, so a size change
 * needs no extra handling.
 */
package com.calrifen.photo.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度（0-100），可在任意线程设置进度
 */
public class CircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Volatile so that a value written by setProgress on a worker thread is seen by onDraw on the
     * UI thread.
     */
    private volatile int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        // The side is the shorter view edge minus one stroke width, so half the stroke on each
        // side stays inside the view; e.g. 200x120 px with a 3 px stroke gives a 117 px ring with
        // left 41.5 and top 1.5.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(Color.WHITE);
        // The sweep is 3.6 degrees per percent starting at -90, the top, so 25 draws a quarter arc
        // of 90 degrees.
        canvas.drawArc(mRect, -90, mProgress * 3.6f, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The text height is a quarter of the ring's side.
        mPaint.setTextSize(size / 4);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs vertically on the ring's centre.
        canvas.drawText(mProgress + "%", mRect.centerX(), mRect.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
