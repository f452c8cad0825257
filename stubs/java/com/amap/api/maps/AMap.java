// Stand-in for AMap's com.amap.api.maps.AMap: the AMap SDK draws through a native engine that cannot run here.
// It keeps the markers, polygons, camera and listeners; MapView draws them flat (longitude scaled by cos(latitude)).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    final MapView mView;
    final List<Marker> mMarkers = new ArrayList<>();
    final List<Polygon> mPolygons = new ArrayList<>();
    InfoWindowAdapter mInfoWindowAdapter;
    boolean mDarkStyle;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    // 高德默认中心：北京，10 级
    private LatLng mTarget = new LatLng(39.90923, 116.397428);
    private float mZoom = 10f;
    private CameraUpdate mPendingUpdate;
    private boolean mLoaded;
    private OnMapLoadedListener mMapLoadedListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private OnCameraChangeListener mCameraChangeListener;

    AMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        mPolygons.add(polygon);
        mView.invalidate();
        return polygon;
    }

    public void clear() {
        mMarkers.clear();
        mPolygons.clear();
        mView.invalidate();
    }

    /** 屏幕上的标记：这里返回全部标记 */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /** 把地图视图画进位图后回调；视图尚无尺寸时回调 null */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        mHandler.post(() -> {
            Bitmap bitmap = null;
            if (mView.getWidth() > 0 && mView.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
                mView.draw(new Canvas(bitmap));
            }
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
        });
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (!update.apply(this)) {
            mPendingUpdate = update;
        }
    }

    /** 没有动画，直接到位 */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom, 0f, 0f);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        mDarkStyle = options != null && options.isEnable();
        mView.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /**
     * The style is ignored here. AMap uses it for the location marker and for how often the
     * location is reported.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** 开启时把系统最后已知位置交给 OnMyLocationChangeListener（不画蓝点） */
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        // The location is reported once for each enabling call. AMap keeps reporting it as the
        // position changes.
        mHandler.post(() -> {
            LocationManager manager = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
            try {
                Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location != null && mMyLocationChangeListener != null) {
                    mMyLocationChangeListener.onMyLocationChange(location);
                }
            } catch (SecurityException e) {
                // 没有定位权限：不报告位置
            }
        });
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    void setCamera(LatLng target, float zoom) {
        if (target != null) {
            mTarget = target;
        }
        if (!Float.isNaN(zoom)) {
            mZoom = Math.max(3f, Math.min(20f, zoom));
        }
        mView.invalidate();
        // Change and finish fire back to back, once per move. AMap calls onCameraChange repeatedly
        // while the camera moves.
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(getCameraPosition());
            mCameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    /** The view has its size: a deferred bounds update applies, and the map reports loaded once. */
    void onSized() {
        if (mPendingUpdate != null) {
            CameraUpdate update = mPendingUpdate;
            mPendingUpdate = null;
            update.apply(this);
        }
        if (!mLoaded) {
            mLoaded = true;
            mHandler.post(() -> {
                if (mMapLoadedListener != null) {
                    mMapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    /** A tap: the topmost marker under it, else the map. */
    void onTap(float x, float y) {
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (mView.getIconRect(marker).contains(x, y)) {
                if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // 以相机为中心的线性投影：x 按 cos(中心纬度) 缩放，使中心附近横竖每像素米数相同
    private double pxPerDegree() {
        return 256 * Math.pow(2, mZoom) / 360;
    }

    private double cosLat() {
        return Math.max(0.01, Math.cos(Math.toRadians(mTarget.latitude)));
    }

    /**
     * The projection is linear around the camera. AMap's is Web Mercator, so points far from the
     * centre, mostly to the north or south, land away from where AMap would draw them.
     */
    PointF toScreen(LatLng point) {
        double k = pxPerDegree();
        return new PointF((float) (mView.getWidth() / 2.0 + (point.longitude - mTarget.longitude) * k * cosLat()),
                (float) (mView.getHeight() / 2.0 - (point.latitude - mTarget.latitude) * k));
    }

    private LatLng fromScreen(double x, double y) {
        double k = pxPerDegree();
        return new LatLng(mTarget.latitude - (y - mView.getHeight() / 2.0) / k,
                mTarget.longitude + (x - mView.getWidth() / 2.0) / (k * cosLat()));
    }

    Point toScreenPoint(LatLng point) {
        PointF p = toScreen(point);
        return new Point(Math.round(p.x), Math.round(p.y));
    }
}
