/*
 * Draws a bitmap from the view's attributes as an endlessly repeating horizontal strip that moves
 * each animation frame. The constructor loads the bitmap and starts animating. onMeasure scales
 * the bitmap to the given height and sizes the view to it. onDraw tiles the bitmap across the clip
 * width from the current offset and, while started, shifts the offset and schedules the next
 * frame; start and stop toggle that loop.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.calrifen.photo.R;

public class ScrollImageView extends View {
    private Bitmap bitmap;
    private boolean isStarted = false;
    private final int speed;

    private Rect clipBounds = new Rect();
    private int offset = 0;

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollImageView, 0, 0);
        try {
            // Index 0 is the scroll step in pixels per frame (default 10) and index 1 is the
            // drawable to tile; a negative step reverses direction through getBitmapLeft.
            speed = a.getDimensionPixelSize(0, 10);
            bitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(1, 0));
        } finally {
            a.recycle();
        }
        start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Scales both axes by one factor. For example, a 200px-high bitmap with a 400px height
        // spec gives a factor of 2.0 and a bitmap twice as wide and twice as high.
        if (heightMeasureSpec > 0) {
            int bitmapHeight = bitmap.getHeight();
            float match = MeasureSpec.getSize(heightMeasureSpec) / (float) bitmapHeight;
            if (match != 1.0f) {
                bitmap = changeSize(bitmap, match);
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), bitmap.getHeight());
    }

    private static Bitmap changeSize(Bitmap bitmap, float times) {
        Matrix matrix = new Matrix();
        matrix.postScale(times, times);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) return;

        canvas.getClipBounds(clipBounds);

        int originX = offset;
        int bitmapWidth = bitmap.getWidth();
        // Keeps the offset within one bitmap width. With width 100 and offset -250,
        // floor(250/100)*100 = 200 is added, leaving -50, which tiles identically.
        if (offset < -bitmapWidth) {
            offset += (int) (Math.floor(Math.abs(originX) / (float) bitmapWidth) * bitmapWidth);
        }

        int left = offset;
        while (left < clipBounds.width()) {
            canvas.drawBitmap(bitmap, getBitmapLeft(bitmapWidth, left), 0, null);
            left += bitmapWidth;
        }

        if (isStarted) {
            offset -= Math.abs(speed);
            postInvalidateOnAnimation();
        }
    }

    private float getBitmapLeft(int bitmapWidth, int left) {
        // A negative speed mirrors each tile's x from the right edge, so the strip moves
        // rightwards.
        return speed < 0 ? clipBounds.width() - bitmapWidth - left : left;
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        if (isStarted) {
            isStarted = false;
            // Redraws once without advancing the offset, leaving the strip still.
            invalidate();
        }
    }
}
