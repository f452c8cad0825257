/*
 * Draws three stacked sine waves across the view, with a height that follows the last volume given
 * to setVolume. Each setVolume call stores a normalized volume, advances a shared phase and asks
 * for a redraw, so the waves move only as often as volume updates arrive. onDraw reads only those
 * two fields.
 */
package com.calrifen.photo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;

/**
 * 录音波动条：几条正弦波随音量（分贝）起伏并向前流动
 */
public class VoiceLineView extends View {

    private static final int LINES = 3;
    /**
     * RecordService reports 20·log10(amplitude): about 0 to 90 dB.
     */
    private static final float MAX_DECIBEL = 90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mVolume;
    private float mPhase;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.green_main));
    }

    /**
     * @param decibel 当前音量（分贝）
     */
    public void setVolume(int decibel) {
        // Maps decibels onto 0..1 and clamps the result. For example, 45 gives 0.5, 120 gives 1,
        // and a negative value gives 0.
        mVolume = Math.max(0f, Math.min(1f, decibel / MAX_DECIBEL));
        // The phase grows by 0.6 radians on each update and is never wrapped.
        mPhase += 0.6f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // A small floor keeps the line moving during silence.
        float amplitude = centerY * Math.max(0.05f, mVolume);
        for (int line = 0; line < LINES; line++) {
            // Lines get scales of 1, 0.7 and 0.4 and alphas of 255, 185 and 115, so each later
            // line is smaller and fainter.
            float scale = 1f - line * 0.3f;
            mPaint.setAlpha(255 - line * 70);
            mPath.reset();
            // Samples every 4 px. The sin(2π·2t) term puts two full cycles across the width, and
            // adding the line index offsets each line's phase by one radian.
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The envelope tapers the wave to zero at both ends.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + amplitude * scale * envelope
                        * (float) Math.sin(2 * Math.PI * 2 * t + mPhase + line);
                if (x == 0) mPath.moveTo(x, y);
                else mPath.lineTo(x, y);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
