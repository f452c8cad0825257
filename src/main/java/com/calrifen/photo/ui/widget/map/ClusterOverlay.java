/*
 * Groups media points by their distance on screen and shows one marker per group on the map. Each
 * marker is drawn from the group's first thumbnail, with a count badge. The constructor,
 * addClusterItemList and every camera stop all call assignClusters. It projects positions on the
 * calling thread, groups items and draws icons on a single worker thread, then posts the result to
 * the main thread, where showClusters replaces all markers. A generation counter drops results
 * from outdated passes. Tapping a marker passes its group to the listener, and onDestroy stops the
 * worker and removes everything.
 */
package com.calrifen.photo.ui.widget.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地图媒体点聚合：屏幕上距离小于聚合尺寸的点合为一个标记（首个媒体的缩略图+数量），
 * 镜头移动结束后重新聚合，点击标记回调该聚合的全部媒体
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap mAMap;
    private final int mClusterSize;
    private final int mColor;
    private final List<ClusterItem> mItems = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * A single worker runs passes one after another, so two groupings never run at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds up to 100 icons keyed by media path and count, so a group that keeps its first item
     * and its size reuses its icon across passes.
     */
    private final LruCache<String, BitmapDescriptor> mIconCache = new LruCache<>(100);
    private ClusterClickListener mClusterClickListener;
    /**
     * Bumped on every re-clustering so results of an older pass are dropped.
     */
    private int mGeneration;

    public ClusterOverlay(Context context, AMap aMap, List<ClusterItem> items, int clusterSize) {
        mAMap = aMap;
        mClusterSize = clusterSize;
        mColor = ContextCompat.getColor(context, R.color.green_main);
        mItems.addAll(items);
        // Takes the map's camera and marker-click callbacks, so the points are regrouped every
        // time the camera stops.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        assignClusters();
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        mClusterClickListener = listener;
    }

    /**
     * 添加一批点并重新聚合
     */
    public void addClusterItemList(List<ClusterItem> items) {
        mItems.addAll(items);
        assignClusters();
    }

    public void onDestroy() {
        // Bumping the generation makes any pass still running be ignored if it posts a result
        // later.
        mGeneration++;
        mExecutor.shutdownNow();
        mHandler.removeCallbacksAndMessages(null);
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mItems.clear();
        mIconCache.evictAll();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        assignClusters();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object instanceof Cluster) {
            if (mClusterClickListener != null) {
                // Passes the cluster's own item list, not a copy.
                mClusterClickListener.onClusterClick(marker, ((Cluster) object).mItems);
            }
            // Returning true consumes the tap on a cluster marker. Markers not made here return
            // false and leave the tap to the map.
            return true;
        }
        return false;
    }

    /**
     * Screen points are read here on the main thread; grouping and icons run on the worker.
     */
    private void assignClusters() {
        // After onDestroy the executor is shut down, so later calls from camera stops or
        // addClusterItemList do nothing.
        if (mExecutor.isShutdown()) return;
        final int generation = ++mGeneration;
        Projection projection = mAMap.getProjection();
        // Copies the items so the worker groups a fixed snapshot that later additions cannot
        // change. Projecting happens here because the result depends on the current camera.
        final List<ClusterItem> items = new ArrayList<>(mItems);
        final List<Point> points = new ArrayList<>();
        for (ClusterItem item : items) {
            points.add(projection.toScreenLocation(item.getPosition()));
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Cluster> clusters = new ArrayList<>();
                // Groups greedily in item order: each point joins the first cluster whose seed
                // point lies within mClusterSize pixels, or else seeds a new cluster. The test is
                // strict, so with a size of 100 a point at (60,80) from a seed at (0,0) is exactly
                // 100 away and starts its own cluster. The marker sits at the seed item's
                // position, not at the group's center.
                for (int i = 0; i < items.size(); i++) {
                    Cluster cluster = findCluster(clusters, points.get(i));
                    if (cluster == null) {
                        cluster = new Cluster(items.get(i).getPosition(), points.get(i));
                        clusters.add(cluster);
                    }
                    cluster.mItems.add(items.get(i));
                }
                for (Cluster cluster : clusters) {
                    cluster.mIcon = getIcon(cluster);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the newest pass is shown; an older pass that finishes late is
                        // dropped here.
                        if (generation == mGeneration) showClusters(clusters);
                    }
                });
            }
        });
    }

    private Cluster findCluster(List<Cluster> clusters, Point point) {
        for (Cluster cluster : clusters) {
            double distance = Math.hypot(point.x - cluster.mPoint.x, point.y - cluster.mPoint.y);
            if (distance < mClusterSize) return cluster;
        }
        return null;
    }

    /**
     * Every old marker is removed before the new set is added, so each pass fully replaces what is
     * shown.
     */
    private void showClusters(List<Cluster> clusters) {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        for (Cluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(cluster.mLatLng)
                    .icon(cluster.mIcon);
            Marker marker = mAMap.addMarker(options);
            marker.setObject(cluster);
            mMarkers.add(marker);
        }
    }

    private BitmapDescriptor getIcon(Cluster cluster) {
        LocalMedia media = cluster.mItems.get(0).getLocalMedia();
        // A missing media gives an empty path, which yields no thumbnail, so the icon falls back
        // to a plain disc in the accent color.
        String path = media == null ? "" : media.getPath();
        int count = cluster.mItems.size();
        String key = path + "#" + count;
        BitmapDescriptor icon = mIconCache.get(key);
        if (icon == null) {
            icon = BitmapDescriptorFactory.fromBitmap(drawIcon(path, count));
            mIconCache.put(key, icon);
        }
        return icon;
    }

    /**
     * A round thumbnail with a white ring, and the count in a badge when more than one.
     */
    private Bitmap drawIcon(String path, int count) {
        // The icon is mClusterSize pixels square, the same number used as the grouping distance.
        int size = mClusterSize;
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius, paint);

        Bitmap thumb = loadThumbnail(path, size);
        // Insetting to 0.9 of the radius leaves a white ring one tenth of the radius wide around
        // the picture.
        float inner = radius * 0.9f;
        if (thumb != null) {
            BitmapShader shader = new BitmapShader(thumb, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // Center-crops the thumbnail: the shorter side is scaled to the icon size and the
            // overflow is split evenly. For example, a 200x100 thumbnail at size 120 scales by 1.2
            // to 240x120 and shifts left by 60.
            float scale = (float) size / Math.min(thumb.getWidth(), thumb.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((size - thumb.getWidth() * scale) / 2, (size - thumb.getHeight() * scale) / 2);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } else {
            paint.setColor(mColor);
        }
        canvas.drawCircle(radius, radius, inner, paint);
        paint.setShader(null);

        if (count > 1) {
            // The badge radius is a fifth of the icon, and the badge is centered one radius in
            // from the top-right corner.
            float badge = size / 5f;
            paint.setColor(mColor);
            canvas.drawCircle(size - badge, badge, badge, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text shrinks from 1.1 to 0.8 times the badge radius once the count reaches three
            // digits. Above 999 the badge reads 999+.
            paint.setTextSize(badge * (count > 99 ? 0.8f : 1.1f));
            String text = count > 999 ? "999+" : String.valueOf(count);
            // Subtracting half of descent + ascent centers the text vertically on the badge
            // center.
            canvas.drawText(text, size - badge, badge - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return icon;
    }

    private static Bitmap loadThumbnail(String path, int size) {
        if (path == null || path.isEmpty()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the bounds, so a large image is not decoded at full size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the bounds pass finds no width, the path is treated as a video. createVideoThumbnail
        // may also return null, and drawIcon covers that case with the colored disc.
        if (options.outWidth <= 0) {
            // Not an image: try a video frame.
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
        }
        // Subsamples by the shorter side divided by the icon size, with a floor of 1. For example,
        // a 4000x3000 photo at size 120 gives 3000/120 = 25.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * One group: the seed item's position and screen point, its items in grouping order, and the
     * icon made for it on the worker.
     */
    private static class Cluster {
        private final LatLng mLatLng;
        private final Point mPoint;
        private final List<ClusterItem> mItems = new ArrayList<>();
        private BitmapDescriptor mIcon;

        Cluster(LatLng latLng, Point point) {
            mLatLng = latLng;
            mPoint = point;
        }
    }
}
