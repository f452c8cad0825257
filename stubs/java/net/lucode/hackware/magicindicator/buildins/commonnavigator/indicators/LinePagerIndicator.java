// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator), which no registry serves.
// A rounded line along the bottom under the current title that slides to the next one while scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    /**
     * Mode 1, the library's wrap-content mode, is not defined here and draws like MODE_MATCH_EDGE,
     * since lineLeft and lineRight test only for MODE_EXACTLY.
     */
    public static final int MODE_MATCH_EDGE = 0;//线宽等于标题宽
    public static final int MODE_EXACTLY = 2;//线宽为 mLineWidth，居中

    private int mMode = MODE_MATCH_EDGE;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int[] mColors;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty() || position < 0)
            return;
        int size = mPositionDataList.size();
        PositionData current = mPositionDataList.get(Math.min(size - 1, position));
        PositionData next = mPositionDataList.get(Math.min(size - 1, position + 1));
        // The line keeps the current position's colour for the whole scroll; the library blends it
        // toward the next position's colour by positionOffset.
        if (mColors != null && mColors.length > 0)
            mPaint.setColor(mColors[position % mColors.length]);
        float left = lineLeft(current), nextLeft = lineLeft(next);
        float right = lineRight(current), nextRight = lineRight(next);
        mLineRect.left = left + (nextLeft - left) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = right + (nextRight - right) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    private float lineLeft(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() - mLineWidth / 2 : data.mLeft;
    }

    private float lineRight(PositionData data) {
        return mMode == MODE_EXACTLY ? data.horizontalCenter() + mLineWidth / 2 : data.mRight;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }
}
