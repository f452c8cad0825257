// Stand-in for AMap's com.amap.api.maps.MapView: the AMap SDK draws through a native engine that cannot run here.
// A plain view that draws its AMap's polygons, markers and info window on a flat background and reports taps.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private Marker mInfoMarker;
    private View mInfoView;
    private float mDownX;
    private float mDownY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return mMap;
    }

    // 生命周期：没有渲染线程，无事可做
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && getHeight() > 0) {
            mMap.onSized();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mMap.mDarkStyle ? 0xFF1F2430 : 0xFFEEEBE4);
        for (Polygon polygon : mMap.mPolygons) {
            PolygonOptions options = polygon.getOptions();
            mPath.reset();
            boolean first = true;
            for (LatLng point : options.getPoints()) {
                PointF p = mMap.toScreen(point);
                if (first) {
                    mPath.moveTo(p.x, p.y);
                } else {
                    mPath.lineTo(p.x, p.y);
                }
                first = false;
            }
            mPath.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(options.getFillColor());
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(options.getStrokeWidth());
            mPaint.setColor(options.getStrokeColor());
            canvas.drawPath(mPath, mPaint);
        }
        Marker shown = null;
        for (Marker marker : mMap.mMarkers) {
            RectF rect = getIconRect(marker);
            Bitmap icon = getIcon(marker);
            if (icon != null) {
                canvas.drawBitmap(icon, null, rect, null);
            } else {
                // 没有图标时画一个蓝色圆点
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF3A8EF6);
                // A marker with no icon gets this dot in this stub, where AMap draws its default
                // marker pin.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2, mPaint);
            }
            if (marker.isInfoWindowShown()) {
                shown = marker;
            }
        }
        drawInfoWindow(canvas, shown);
    }

    /** The adapter's view for the shown marker, made once per marker and drawn above its icon. */
    private void drawInfoWindow(Canvas canvas, Marker shown) {
        if (shown != mInfoMarker) {
            mInfoMarker = shown;
            mInfoView = null;
            if (shown != null && mMap.mInfoWindowAdapter != null) {
                mInfoView = mMap.mInfoWindowAdapter.getInfoWindow(shown);
                if (mInfoView == null) {
                    // This stub draws the contents view bare, unlike AMap, which places the
                    // getInfoContents view inside its default info-window frame.
                    mInfoView = mMap.mInfoWindowAdapter.getInfoContents(shown);
                }
            }
            if (mInfoView != null) {
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mInfoView.measure(unspecified, unspecified);
                mInfoView.layout(0, 0, mInfoView.getMeasuredWidth(), mInfoView.getMeasuredHeight());
            }
        }
        if (mInfoView != null) {
            RectF rect = getIconRect(shown);
            canvas.save();
            canvas.translate(rect.centerX() - mInfoView.getWidth() / 2f, rect.top - mInfoView.getHeight());
            mInfoView.draw(canvas);
            canvas.restore();
        }
    }

    private Bitmap getIcon(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
    }

    /** Where the marker's icon is drawn, placed by its anchor; a 12dp dot when it has no icon. */
    RectF getIconRect(Marker marker) {
        Bitmap icon = getIcon(marker);
        float dot = 12 * getResources().getDisplayMetrics().density;
        float w = icon != null ? icon.getWidth() : dot;
        float h = icon != null ? icon.getHeight() : dot;
        PointF p = mMap.toScreen(marker.getPosition());
        float left = p.x - marker.getOptions().getAnchorU() * w;
        float top = p.y - marker.getOptions().getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mMap.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
