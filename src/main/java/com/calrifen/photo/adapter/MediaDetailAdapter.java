/*
 * Renders each local photo, GIF or video as a full-screen page, with an information panel below
 * the media that the user reveals by scrolling down or by calling showInfo. For each row, convert
 * sizes the media to the screen and picks a video player, a Glide-fed ImageView or a
 * SubsamplingScaleImageView. It then fills the panel from MediaInfoUtils.getMediaInfo and, when
 * MediaInfoUtils.getMarkerOption returns a marker, sets up a static AMap preview. The adapter-wide
 * showInfo flag is read and written by showInfo, by each row's scroll listener and by the image
 * click listener. Every bound map view is kept in mapList, so the host must forward onResume,
 * onPause, onSaveInstanceState and onDestroy to keep the maps in step with its lifecycle.
 */
package com.calrifen.photo.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.ui.activity.PostMapActivity;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.MediaInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大图预览
 */
public class MediaDetailAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private String LOG_TAG = "MediaDetail";

    /**
     * Screen size in pixels, used to size every row and its media; setOrientation refreshes it.
     */
    private int screenWidth, screenHeight;

    /**
     * Receives the play and normal-state events of every row's VideoPlayer, relayed from convert.
     */
    private OnVideoStateListener mOnVideoStateListener;

    public interface OnVideoStateListener {
        void onVideoState(boolean isStart);

        void onVideoNormal();
    }

    public void setOnVideoStateListener(OnVideoStateListener onVideoStateListener) {
        this.mOnVideoStateListener = onVideoStateListener;
    }

    /**
     * Called on a tap on a still image, but only while the info panel is hidden.
     */
    private OnImageClickListener mOnImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(View view);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    /**
     * Notified by showInfo and whenever a row's scroll crosses the 15px threshold in convert.
     */
    private OnInfoShowListener mOnInfoShowListener;

    public interface OnInfoShowListener {
        void onInfoShow(boolean isShow);
    }

    public void setOnInfoShowListener(OnInfoShowListener onInfoShowListener) {
        this.mOnInfoShowListener = onInfoShowListener;
    }

    /**
     * One flag for the whole adapter rather than per row, so a newly bound row opens in the same
     * state as the last one changed.
     */
    private boolean showInfo;//显示信息
    /**
     * Handed to each map view's onCreate every time a row with a location is bound.
     */
    private Bundle savedInstanceState;
    /**
     * Holds each map view bound so far, once each, so the lifecycle methods reach them; emptied
     * only by onDestroy.
     */
    private List<TextureMapView> mapList;

    public MediaDetailAdapter(int screenWidth, int screenHeight, Bundle savedInstanceState) {
        super(R.layout.item_media_detail);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.savedInstanceState = savedInstanceState;
        mapList = new ArrayList<>();
    }

    /**
     * Looks up the row's views through getViewByPosition; if the row is not laid out they are
     * null, and only the flag, the zoom reset and the listener are applied. Showing waits for the
     * next pre-draw so that mInfoLayout.getTop() reflects the panel's new layout, then
     * smooth-scrolls to half that top. For example, a top of 1575 scrolls to 787. Hiding jumps
     * straight back to 0.
     */
    public void showInfo(boolean show, RecyclerView recyclerView, int position) {
        showInfo = show;
        LogUtils.show(LOG_TAG, "position : " + position);
        LinearLayout mInfoLayout = (LinearLayout) getViewByPosition(recyclerView, position, R.id.mInfoLayout);
        NestedScrollView mScrollView = (NestedScrollView) getViewByPosition(recyclerView, position, R.id.mScrollView);
        SubsamplingScaleImageView mScaleImg = (SubsamplingScaleImageView) getViewByPosition(recyclerView, position, R.id.mScaleImg);
        if (mInfoLayout != null && mScrollView != null) {
            if (show) {
                mInfoLayout.setVisibility(View.VISIBLE);
                // Removing the listener inside its first call makes the scroll run only once per
                // showInfo call.
                ViewTreeObserver vto = mInfoLayout.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // 移除监听器，防止多次调用
                        vto.removeOnPreDrawListener(this);
                        // 滚动到信息栏顶部位置的一半
                        int height = mInfoLayout.getTop();
                        mScrollView.smoothScrollTo(0, height / 2);
                        return true;
                    }
                });
            } else {
                mInfoLayout.setVisibility(View.GONE);
                mScrollView.scrollTo(0, 0);
            }
        }
        // Returns a zoomed image to its full, centred view whenever the panel is toggled.
        if (mScaleImg != null) {
            mScaleImg.resetScaleAndCenter();
        }
        if (mOnInfoShowListener != null) {
            mOnInfoShowListener.onInfoShow(show);
        }
    }

    public boolean getShowInfo() {
        return showInfo;
    }

    /**
     * Call after rotation: re-reads the screen size and rebinds all rows so convert recomputes
     * every layout size.
     */
    public void setOrientation() {
        screenWidth = DisplayUtil.getScreenWidth(mContext);
        screenHeight = DisplayUtil.getScreenHeight(mContext);
        LogUtils.show(LOG_TAG, "screenWidth : " + screenWidth + " screenHeight : " + screenHeight);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        LogUtils.show(LOG_TAG, "position : " + helper.getAdapterPosition());
        SubsamplingScaleImageView mScaleImg = helper.getView(R.id.mScaleImg);
        ImageView mGifImg = helper.getView(R.id.mGifImg);
        VideoPlayer mVideoPlayer = helper.getView(R.id.mVideoPlayer);
        RelativeLayout mImageLayout = helper.getView(R.id.mImageLayout);
        LinearLayout mInfoLayout = helper.getView(R.id.mInfoLayout);
        NestedScrollView mScrollView = helper.getView(R.id.mScrollView);
        TextureMapView mapView = helper.getView(R.id.mMapView);
        RCRelativeLayout mMapLayout = helper.getView(R.id.mMapLayout);
        TextView mMediaDateTv = helper.getView(R.id.mMediaDateTv);
        TextView mMediaTimeTv = helper.getView(R.id.mMediaTimeTv);
        TextView mMediaNameTv = helper.getView(R.id.mMediaNameTv);
        TextView mMediaSizeTv = helper.getView(R.id.mMediaSizeTv);
        TextView mMediaMakeTv = helper.getView(R.id.mMediaMakeTv);
        TextView mMediaCameraTv = helper.getView(R.id.mMediaCameraTv);
        TextView mMediaFNumTv = helper.getView(R.id.mMediaFNumTv);
        TextView mMediaFocalTv = helper.getView(R.id.mMediaFocalTv);
        TextView mMediaExposureTv = helper.getView(R.id.mMediaExposureTv);
        TextView mMediaISOTv = helper.getView(R.id.mMediaISOTv);
        TextView mMediaLocationTv = helper.getView(R.id.mMediaLocationTv);
        TextView mAltitudeTv = helper.getView(R.id.mAltitudeTv);
        TextView mMediaExposureBiasVTv = helper.getView(R.id.mMediaExposureBiasValueTv);
        TextView mMediaExposureProgramTv = helper.getView(R.id.mMediaExposureProgramTv);
        RelativeLayout mCameraLayout = helper.getView(R.id.mCameraLayout);
        RelativeLayout mLocationLayout = helper.getView(R.id.mLocationLayout);

        // The media area fills exactly one screen, so the panel placed below it starts off-screen
        // until scrolled.
        RelativeLayout.LayoutParams paramsRL = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
        paramsRL.width = screenWidth;
        paramsRL.height = screenHeight;
        mImageLayout.setLayoutParams(paramsRL);

        // Height of the media when scaled to the screen width. For example, 4000x3000 at
        // screenWidth 1080 gives 3000/4000*1080 = 810. A zero width falls back to a square.
        int itemHeight = item.getWidth() > 0
                ? (int) ((float) item.getHeight() / (float) item.getWidth() * screenWidth)
                : screenWidth;
        // The media is centred vertically, so its bottom edge lies at (screenHeight + itemHeight)
        // / 2. For example, (2340 + 810) / 2 = 1575, and the panel starts there. A minimum height
        // of one screen lets the scroll view scroll the whole panel into view.
        int infoMargin = (screenHeight + itemHeight) / 2;
        paramsRL = (RelativeLayout.LayoutParams) mInfoLayout.getLayoutParams();
        paramsRL.setMargins(0, infoMargin, 0, 0);
        mInfoLayout.setLayoutParams(paramsRL);
        mInfoLayout.setMinimumHeight(screenHeight);
        mInfoLayout.setVisibility(showInfo ? View.VISIBLE : View.GONE);

        // The map card spans the screen width minus 10dp on each side, at a 2:1 ratio. For
        // example, 1080 − 2·30 = 1020 wide gives 510 high.
        LinearLayout.LayoutParams paramsLL = (LinearLayout.LayoutParams) mMapLayout.getLayoutParams();
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_10dp);
        paramsLL.width = screenWidth - margin * 2;
        paramsLL.height = paramsLL.width / 2;
        mMapLayout.setLayoutParams(paramsLL);

        // A picture type of 2 takes the video branch; any other value is shown as a GIF or a still
        // image.
        if (item.getPictureType() == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoPlayer.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = itemHeight;
            mVideoPlayer.setLayoutParams(layoutParams);
            mScaleImg.setVisibility(View.GONE);
            mGifImg.setVisibility(View.GONE);
            mVideoPlayer.setVisibility(View.VISIBLE);
            // The poster frame is loaded by Glide straight from the video's path.
            GlideApp.with(mContext)
                    .load(item.getPath())
                    .into(mVideoPlayer.posterImageView);
            // The fullscreen button is set to 20dp wide but made INVISIBLE, so it still takes
            // layout space but cannot be seen or tapped.
            LinearLayout.LayoutParams layoutParamsLL = (LinearLayout.LayoutParams) mVideoPlayer.fullscreenButton.getLayoutParams();
            layoutParamsLL.width = mContext.getResources().getDimensionPixelSize(R.dimen.base_margin_20dp);
            mVideoPlayer.fullscreenButton.setLayoutParams(layoutParamsLL);
            mVideoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
            mVideoPlayer.setUp(item.getPath(), "");
            // Asks the parents not to intercept touches. The progress bar repeats this on every
            // touch, so a seek drag is not taken over by the scrolling parents. Returning false
            // leaves the event to the bar itself.
            mVideoPlayer.getParent().requestDisallowInterceptTouchEvent(true);
            mVideoPlayer.progressBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            mVideoPlayer.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
                @Override
                public void onPlayState(boolean isPlaying) {
                    if (mOnVideoStateListener != null) {
                        mOnVideoStateListener.onVideoState(isPlaying);
                    }
                }

                @Override
                public void onPlayNormal() {
                    if (mOnVideoStateListener != null) {
                        mOnVideoStateListener.onVideoNormal();
                    }
                }
            });

        } else {
            mVideoPlayer.setVisibility(View.GONE);
            // GIFs are shown by Glide in a plain ImageView; other images are decoded by the
            // subsampling view from a file URI, rotated according to their EXIF orientation.
            if (PictureMimeType.isGif(item.getMimeType())) {
                mGifImg.setVisibility(View.VISIBLE);
                mScaleImg.setVisibility(View.GONE);
                GlideApp.with(mContext).load(item.getPath()).into(mGifImg);
            } else {
                mGifImg.setVisibility(View.GONE);
                mScaleImg.setVisibility(View.VISIBLE);
                mScaleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads showInfo at tap time, not at bind time, so taps are ignored while
                        // any panel is open.
                        if (mOnImageClickListener != null && !showInfo) {
                            mOnImageClickListener.onImageClick(v);
                        }
                    }
                });
                // The item path is treated as a local file path.
                Uri imageUri = Uri.fromFile(new File(item.getPath()));
                mScaleImg.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                mScaleImg.setImage(ImageSource.uri(imageUri));
            }
        }

        // Text values come ready-formatted from MediaInfoUtils; the make and camera lines are
        // hidden when empty.
        MediaInfoBean infoBean = MediaInfoUtils.getMediaInfo(item);
        mMediaDateTv.setText(infoBean.getDate());
        mMediaTimeTv.setText(infoBean.getTime());
        mMediaNameTv.setText(infoBean.getName());
        mMediaSizeTv.setText(infoBean.getSize());
        mMediaMakeTv.setText(infoBean.getMake());
        mMediaCameraTv.setText(infoBean.getCamera());
        mMediaMakeTv.setVisibility(!infoBean.getMake().isEmpty() ? View.VISIBLE : View.GONE);
        mMediaCameraTv.setVisibility(!TextUtils.isEmpty(infoBean.getCamera()) ? View.VISIBLE : View.GONE);
        // The camera section is hidden only when every exposure field is empty and the exposure
        // program is just the bare "Mode : " prefix with no value after it.
        if (TextUtils.isEmpty(infoBean.getAperture()) &&
                TextUtils.isEmpty(infoBean.getFocalLength()) &&
                TextUtils.isEmpty(infoBean.getExposureTime()) &&
                TextUtils.isEmpty(infoBean.getIso()) &&
                TextUtils.isEmpty(infoBean.getExposureBiasValue()) &&
                infoBean.getExposureProgram().equals("Mode : ") &&
                TextUtils.isEmpty(infoBean.getFlash())) {
            mCameraLayout.setVisibility(View.GONE);
        } else {
            mCameraLayout.setVisibility(View.VISIBLE);
            mMediaCameraTv.setVisibility(!TextUtils.isEmpty(infoBean.getCamera()) ? View.VISIBLE : View.GONE);
            mMediaFNumTv.setText(infoBean.getAperture());
            mMediaFocalTv.setText(infoBean.getFocalLength());
            mMediaExposureTv.setText(infoBean.getExposureTime());
            mMediaISOTv.setText(infoBean.getIso());
            mMediaExposureBiasVTv.setText(infoBean.getExposureBiasValue());
            mMediaExposureProgramTv.setText(infoBean.getExposureProgram());
        }

        // Reset to visible on each bind because rows are recycled. The section hides entirely when
        // both location and altitude are empty; the map alone hides when only the location is
        // empty.
        mLocationLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(infoBean.getLocation()) && TextUtils.isEmpty(infoBean.getAltitude())) {
            mLocationLayout.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(infoBean.getLocation())) {
            mapView.setVisibility(View.GONE);
        }
        mMediaLocationTv.setText(infoBean.getLocation());
        mAltitudeTv.setText(infoBean.getAltitude());
        mAltitudeTv.setVisibility(!TextUtils.isEmpty(infoBean.getAltitude()) ? View.VISIBLE : View.GONE);

        //地图
        MarkerOptions markerOptions = MediaInfoUtils.getMarkerOption(item);
        // removeAllViews drops views left from a previous bind of this recycled map view. onCreate
        // runs on every bind, while the contains check keeps each view once in mapList so
        // lifecycle calls reach it once.
        if (markerOptions != null) {
            mapView.removeAllViews();
            mapView.onCreate(savedInstanceState);
            if (!mapList.contains(mapView)) {
                mapList.add(mapView);
            }
            mapView.setVisibility(View.VISIBLE);
            AMap mAMap = mapView.getMap();
            // The map is a static preview: gestures and zoom controls are off, and taps go to the
            // map click listener below.
            mAMap.getUiSettings().setAllGesturesEnabled(false);//禁止手势
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-50);
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
            // Clears markers left from a previous bind before this item's marker is added.
            mAMap.clear();
            Marker marker = mAMap.addMarker(markerOptions);
            // Inflated without attaching, then rendered into a marker icon once its image is
            // loaded.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_post_map_marker, mapView, false);
            ImageView mMarkerImg = mView.findViewById(R.id.mMarkerImg);
            // Starts at zoom 15; after the icon loads, the camera animates to the marker's
            // position at zoom 11.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
            // The marker title is used as the image source, loaded at 50x50 and cropped to a
            // circle. On success the image is placed in the inflated view, and that view becomes
            // the marker icon. On failure the marker keeps its default icon. Returning false lets
            // Glide finish its normal handling in both cases.
            GlideApp.with(mContext)
                    .load(markerOptions.getTitle())
                    .override(50, 50)
                    .apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mMarkerImg.setImageDrawable(resource);
                            marker.setIcon(BitmapDescriptorFactory.fromView(mView));
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 11));
                            return false;
                        }
                    })
                    .into(mMarkerImg);
            // Clears the icon on the shared markerOptions object itself and stores, as the
            // snippet, a JSON PostMediaBean with the path as image and thumbnail and the
            // dimensions as strings. The event is posted sticky after the activity starts, so a
            // subscriber that registers later still receives the list.
            mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    List<MarkerOptions> markerOptionsList = new ArrayList<>();
                    markerOptions.icon(null); // 移除图标
                    PostMediaBean postMediaBean = new PostMediaBean();
                    postMediaBean.setImageUrl(item.getPath());
                    postMediaBean.setThumbnail_image(item.getPath());
                    postMediaBean.setHeight(String.valueOf(item.getHeight()));
                    postMediaBean.setWidth(String.valueOf(item.getWidth()));
                    markerOptions.snippet(GsonHelper.toJson(postMediaBean));
                    markerOptionsList.add(markerOptions);
                    Intent mIntent = new Intent(mContext, PostMapActivity.class);
                    mContext.startActivity(mIntent);
                    EventBus.getDefault().postSticky(markerOptionsList);
                }
            });
            mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Returning false keeps AMap's default marker click handling.
                    return false;
                }
            });
            mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        } else {
            // With no marker the map stays hidden, even if the location text was shown above.
            mapView.setVisibility(View.GONE);
        }

        // The panel is visible while scrollY is 15 or more. The flag and listener change only when
        // the scroll crosses that threshold; for example, scrollY 20 with showInfo false sets it
        // to true and notifies once. The flag is updated only if a listener is set.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mInfoLayout.setVisibility(scrollY < 15 ? View.GONE : View.VISIBLE);
                if (mOnInfoShowListener != null && !(showInfo == (scrollY >= 15))) {
                    showInfo = scrollY >= 15 ? true : false;
                    mOnInfoShowListener.onInfoShow(showInfo);
                }
                LogUtils.show(LOG_TAG, "scrollY : " + scrollY + " oldScrollY : " + oldScrollY);
            }
        });
    }

    /**
     * Destroys every listed map and empties the list, so later onPause, onResume and
     * onSaveInstanceState calls reach no map.
     */
    public void onDestroy() {
        if (mapList != null && !mapList.isEmpty()) {
            for (TextureMapView mapView : mapList) {
                mapView.onDestroy();
            }
            mapList.clear();
        }
    }

    /**
     * Forwards the host's pause to every listed map; call it from the matching lifecycle callback.
     */
    public void onPause() {
        if (mapList != null && !mapList.isEmpty()) {
            for (TextureMapView mapView : mapList) {
                mapView.onPause();
            }
        }
    }

    /**
     * Forwards the host's resume to every listed map.
     */
    public void onResume() {
        if (mapList != null && !mapList.isEmpty()) {
            for (TextureMapView mapView : mapList) {
                mapView.onResume();
            }
        }
    }

    /**
     * Lets every listed map write its state into the host's outState.
     */
    public void onSaveInstanceState(final Bundle outState) {
        if (mapList != null && !mapList.isEmpty()) {
            for (TextureMapView mapView : mapList) {
                mapView.onSaveInstanceState(outState);
            }
        }
    }
}
