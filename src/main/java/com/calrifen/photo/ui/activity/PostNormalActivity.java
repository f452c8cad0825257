/*
 * Shows one post's details: a header with title, text, audio, link, time, city and a small map,
 * then photos or a video, then a footer with closing text and tags. onCreate reads the post id and
 * asks the presenter for the detail; showPostDetail fills the views, and showMarkers then places
 * the post's markers and adds a full map fragment behind a two-level pull header. Audio plays
 * through RecordService, and EventBus events report stop, error, download and report results back.
 * Lifecycle callbacks pass pause, resume, destroy and saved state on to the map view, video player
 * and sensor.
 */
package com.calrifen.photo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PostPhotoAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PostDetailBean;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.bean.event.DownloadEvent;
import com.calrifen.photo.bean.event.ReportEvent;
import com.calrifen.photo.contract.PostContract;
import com.calrifen.photo.presenter.PostPresenter;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.service.RecordService;
import com.calrifen.photo.ui.fragment.PostMapFragment;
import com.calrifen.photo.ui.widget.CollapsibleTextView;
import com.calrifen.photo.ui.widget.LoadingView;
import com.calrifen.photo.ui.widget.video.OrientationSensorListener;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter view, gesture listener, click listener, map click and info window
 * adapter, and adapter child click listener, so most callbacks below run on the main thread
 * against the shared fields.
 */
public class PostNormalActivity extends BaseActivity implements PostContract.View, GestureDetector.OnGestureListener,
        View.OnClickListener, AMap.OnMapClickListener, BaseQuickAdapter.OnItemChildClickListener, AMap.InfoWindowAdapter, RecyclerView.OnItemTouchListener {

    @BindView(R.id.mPostNormalBaseLayout)
    RelativeLayout mPostNormalBaseLayout;
    @BindView(R.id.mTwoLevelHeader)
    TwoLevelHeader mTwoLevelHeader;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mPostBgImg)
    ImageView mPostBgImg;
    @BindView(R.id.mPostDetailRlv)
    RecyclerView mPostDetailRlv;
    /**
     * Built in initView with an empty list; showPostDetail later replaces its data depending on
     * the post type.
     */
    private PostPhotoAdapter mPhotoAdapter;

    @BindView(R.id.mBottomBarLayout)
    ShadowLayout mBottomBarLayout;

    /**
     * Set to null in showPostDetail when the whole list fits on screen, after which
     * dispatchTouchEvent stops feeding it and flings no longer toggle the bottom bar.
     */
    private GestureDetector mGestureDetector;
    private OrientationSensorListener mOrientationSensorListener;
    private SensorManager mSensorManager;
    private TextureMapView mMapView;
    private ImageView mRadioImg;
    private AnimationDrawable mVoiceAnim;
    private TextView mPostLinkTv;
    private CollapsibleTextView mPostContentTv;
    private TextView mPostTimeTv;
    private ImageView mLocationImg;
    private TextView mPostCityTv;
    private ImageView mFlagImg;
    private TextView mPostTitleTv;
    private TagContainerLayout mTagLayout;
    private TextView mEndTitleTv, mEndDescTv;
    private FrameLayout mVideoLayout;
    private VideoPlayer mVideoPlayer;
    private RelativeLayout mScrollTopLayout;

    private AMap mAMap;
    /**
     * Holds the same MarkerOptions instances passed to showMarkers and is itself posted as a
     * sticky event, so clearing or refilling it also changes what later readers of that event see.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();

    private PostPresenter mPresenter;
    private PostDetailBean mPostDetailBean;
    private String mPostId;
    /**
     * isToolShow keeps the last result of toolBarAlpha for the bottom bar; allowHide gates the
     * fling handling; showImage is set while the image viewer is open so onPause leaves audio
     * running.
     */
    private boolean isToolShow = true, allowHide = true, showImage = false;
    private int mScreenWidth;

    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_normal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; the three @Subscribe
        // methods receive events only between those calls.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();
        mScreenWidth = DisplayUtil.getScreenWidth(this);
        mPostId = getIntent().getStringExtra("postId");
        initView(savedInstanceState);
        initListener();
        mPresenter.getPostDetail(mPostId);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // Only a portrait width that differs from the cached one triggers resizing, so a
            // rotation back to the same width skips the adapter and video relayout.
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                initSize();
            }
        }
        // Background, map style and tag colours are reapplied on every change so that a switch
        // between light and dark mode takes effect without recreating the activity.
        setPostBackground();
        if (mAMap != null)
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        int normalTextColor[] = {ContextCompat.getColor(this, R.color.transparent),
                ContextCompat.getColor(this, R.color.text_color_light),
                ContextCompat.getColor(this, R.color.text_color_normal),
                ContextCompat.getColor(this, R.color.transparent)};
        // Each existing tag gets the same four-colour array, rebuilt from resources so the colours
        // follow the current theme, and the tags are set again with those colours.
        List<int[]> borderColor = new ArrayList<>();
        for (int i = 0; i < mTagLayout.getTags().size(); i++) {
            borderColor.add(normalTextColor);
        }
        mTagLayout.setTags(mTagLayout.getTags(), borderColor);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PostPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .init();
    }

    @Override
    public void showLoadProgressBar(boolean isShow) {
    }

    @Override
    protected void onPause() {
        // Stops video and sensor updates while hidden; the audio service is stopped unless the
        // pause was caused by opening the image viewer, which sets showImage first.
        super.onPause();
        Jzvd.releaseAllVideos();
        if (mOrientationSensorListener != null)
            mSensorManager.unregisterListener(mOrientationSensorListener);
        mMapView.onPause();
        if (!showImage)
            stopService(new Intent(this, RecordService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The accelerometer listener is registered again on each resume to balance the unregister
        // in onPause.
        if (mSensorManager != null && mOrientationSensorListener != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度传感器
            mSensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mMapView.onResume();
        // Cleared here so a later pause that does not come from the image viewer stops the audio
        // again.
        showImage = false;
        hideSoftKeyboard();
        if (GeneralUtils.isNotNull(mMarkerOptionList))
            ImmersionBar.with(this)
                    .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                    .init();
        else
            ImmersionBar.with(this)
                    .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                    .init();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and the loading animation stopped before super.onDestroy; the
        // share API is released and EventBus unregistered after it.
        mMapView.onDestroy();
        mLoadingView.stopAnim();
        super.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the same bundle that initView later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in this order: fragment handlers first, then an open two-level map is
        // closed, then the video player gets a chance to leave fullscreen, and only then does the
        // activity finish.
        if (BackHandlerHelper.handleBackPress(this))
            return;
        LogUtils.show(TAG, "mSmartRefreshLayout.getState().isTwoLevel : " + mSmartRefreshLayout.getState().isTwoLevel);
        if (mSmartRefreshLayout.getState().isTwoLevel) {
            mTwoLevelHeader.finishTwoLevel();
            return;
        }
        if (Jzvd.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete a share flow started by sharePost.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPostDetailRlv.setLayoutManager(linearLayoutManager);
        // Header and footer are inflated against the list without being attached, and the adapter
        // attaches them; every header and footer view field is looked up from these two views.
        View postTitleView = LayoutInflater.from(this).inflate(R.layout.layout_post_title_msg, mPostDetailRlv, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_post_normal_folder, mPostDetailRlv, false);

        mMapView = postTitleView.findViewById(R.id.mMapView);
        // The map view must receive onCreate with the saved bundle before getMap is used further
        // down.
        mMapView.onCreate(savedInstanceState);
        mPostTitleTv = postTitleView.findViewById(R.id.mPostTitleTv);
        mRadioImg = postTitleView.findViewById(R.id.mRadioImg);
        mPostLinkTv = postTitleView.findViewById(R.id.mPostLinkTv);
        mPostContentTv = postTitleView.findViewById(R.id.mPostContentTv);
        mPostTimeTv = postTitleView.findViewById(R.id.mPostTimeTv);
        mLocationImg = postTitleView.findViewById(R.id.mLocationImg);
        mPostCityTv = postTitleView.findViewById(R.id.mPostCityTv);
        mFlagImg = postTitleView.findViewById(R.id.mFlagImg);
        // Assumes the radio image's drawable is an AnimationDrawable; its frame 0 is used as the
        // idle state by the audio code.
        mVoiceAnim = (AnimationDrawable) mRadioImg.getDrawable();

        mEndTitleTv = footerView.findViewById(R.id.mEndTitleTv);
        mEndDescTv = footerView.findViewById(R.id.mEndDescTv);
        mTagLayout = footerView.findViewById(R.id.mTagLayout);
        mVideoLayout = footerView.findViewById(R.id.mVideoLayout);
        mVideoPlayer = footerView.findViewById(R.id.mVideoPlayer);
        ImageView mBackToTopImg = footerView.findViewById(R.id.mBackToTopImg);
        mScrollTopLayout = footerView.findViewById(R.id.mScrollTopLayout);
        mBackToTopImg.setOnClickListener(this);
        mPostLinkTv.setOnClickListener(this);
        mRadioImg.setOnClickListener(this);

        // Optional parts start hidden and showPostDetail reveals only those the post has; the
        // loading view stays up until the detail arrives.
        mEndTitleTv.setVisibility(View.GONE);
        mEndDescTv.setVisibility(View.GONE);
        mBottomBarLayout.setVisibility(View.GONE);
        mRadioImg.setVisibility(View.GONE);
        mPostLinkTv.setVisibility(View.GONE);
        mPostContentTv.setVisibility(View.GONE);
        mLocationImg.setVisibility(View.GONE);
        mMapView.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.GONE);
        mScrollTopLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Pull-down is disabled until showMarkers finds locations, because the two-level header
        // only leads to the full map.
        mSmartRefreshLayout.setEnableRefresh(false);

        // Tuning values for the two-level header as passed to the library's setters.
        mTwoLevelHeader.setFloorRate(1.0f);
        mTwoLevelHeader.setRefreshRate(0.9f);

        mGestureDetector = new GestureDetector(this, this);

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//设置不显示缩放按钮
        // The small map is a preview only: with every gesture disabled, a tap reaches onMapClick,
        // which opens the full map.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setLogoBottomMargin(-50);//隐藏logo
        mAMap.setOnMapClickListener(this);
        mAMap.setInfoWindowAdapter(this);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        // Height is one third of the screen width, so a 1080 px wide screen gives a 360 px tall
        // preview.
        params.height = (int) (DisplayUtil.getScreenWidth(this) / 3f);
        mMapView.setLayoutParams(params);

        // The adapter gets the screen width so it can size photos; initSize passes a new width
        // after rotation.
        mPhotoAdapter = new PostPhotoAdapter(this, new ArrayList<>(), DisplayUtil.getScreenWidth(this));
        mPhotoAdapter.addHeaderView(postTitleView);
        mPhotoAdapter.addFooterView(footerView);
        mPostDetailRlv.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemChildClickListener(this);
    }

    private void initSize() {
        int width = DisplayUtil.getScreenWidth(this);
        mPhotoAdapter.setSize(width);
        // Returns after updating the adapter width unless a detail is loaded, its type is video
        // and it has at least one photo entry to read dimensions from.
        if (mPostDetailBean == null || !mPostDetailBean.getPost_type().equals("video")
                || GeneralUtils.isNull(mPostDetailBean.getPhotos()))
            return;
        PostMediaBean media = mPostDetailBean.getPhotos().get(0);
        // Missing or "0" dimensions are skipped because initVideoSize divides by the width and
        // scales by the height.
        if (GeneralUtils.isNotNull(media.getWidth()) && !media.getWidth().equals("0")
                && GeneralUtils.isNotNull(media.getHeight()) && !media.getHeight().equals("0")) {
            initVideoSize(width, media);
        }
    }

    private void initVideoSize(int width, PostMediaBean item) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        // Portrait videos are narrowed to 7/10 of the width, with integer division first: a width
        // of 1080 and a 720x1280 video give 108*7 = 756 wide and 756/720*1280 = 1344 tall.
        if (Integer.parseInt(item.getWidth()) < Integer.parseInt(item.getHeight())) {//竖屏缩小
            int mWidth = width / 10 * 7;
            int mHeight = (int) (mWidth / Float.parseFloat(item.getWidth()) * Float.parseFloat(item.getHeight()));
            params.width = mWidth;
            params.height = mHeight;
        } else {
            // Landscape and square videos take the full width: 1080 wide with a 1920x1080 video
            // gives a height of 1080/1920*1080 = 607.5, cast down to 607.
            params.width = width;
            params.height = (int) (width / Float.parseFloat(item.getWidth()) * Float.parseFloat(item.getHeight()));
        }
        mVideoLayout.setLayoutParams(params);
    }

    private void initListener() {
        mPostDetailRlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When a scrolled-out child holds the player whose URL is the one now playing, all
                // video is released, unless that player is in fullscreen, so playback does not
                // continue off screen.
                VideoPlayer videoPlayer = view.findViewById(R.id.mVideoPlayer);
                if (videoPlayer != null && Jzvd.CURRENT_JZVD != null && videoPlayer.jzDataSource != null) {
                    if (videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN)
                            Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                // Opening the full map stops video and the audio service, and returning true lets
                // the header proceed.
                Jzvd.releaseAllVideos();
                stopService(new Intent(PostNormalActivity.this, RecordService.class));
                return true;
            }
        });
        // Screen height is read once here and captured by the listener below.
        int height = DisplayUtil.getScreenHeight(this);
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the page as the header is pulled: with a screen height of 2000, an offset
                // of 400 gives alpha 0.8 and keeps the map preview visible, while 800 gives 0.6
                // and hides it.
                float alpha = 1 - (float) offset / height;
                if (mPostNormalBaseLayout != null)
                    mPostNormalBaseLayout.setAlpha(alpha);
                if (mMapView != null)
                    mMapView.setVisibility(alpha >= 0.7 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void showPostDetail(PostDetailBean postDetailBean) {
        // Stored before setPostBackground, which returns early while the field is null.
        mPostDetailBean = postDetailBean;
        setPostBackground();
        mLoadingView.stopAnim();
        mLoadingView.setVisibility(View.GONE);
        mPostTitleTv.setText(postDetailBean.getPosttitle());
        if (GeneralUtils.isNotNull(postDetailBean.getAudio()))
            mRadioImg.setVisibility(View.VISIBLE);
        if (GeneralUtils.isNotNull(postDetailBean.getArt_link()))
            mPostLinkTv.setVisibility(View.VISIBLE);
        // Long descriptions are collapsed to two lines by the collapsible text view.
        if (GeneralUtils.isNotNull(postDetailBean.getPostdesc())) {
            mPostContentTv.setVisibility(View.VISIBLE);
            mPostContentTv.setType();
            mPostContentTv.setMaxLines(2);
            mPostContentTv.setText(postDetailBean.getPostdesc());
        }
        if (GeneralUtils.isNotNull(postDetailBean.getEnding_title())) {
            mEndTitleTv.setVisibility(View.VISIBLE);
            mEndTitleTv.setText(postDetailBean.getEnding_title());
        }
        if (GeneralUtils.isNotNull(postDetailBean.getEnding_desc())) {
            mEndDescTv.setVisibility(View.VISIBLE);
            mEndDescTv.setText(postDetailBean.getEnding_desc());
        }
        mPostTimeTv.setText(postDetailBean.getPosttime());
        // A city is shown only when present and not equal to the literal placeholder compared
        // here.
        if (GeneralUtils.isNotNull(postDetailBean.getCity()) && !postDetailBean.getCity().equals("未知")) {
            mLocationImg.setVisibility(View.VISIBLE);
            mPostCityTv.setText(postDetailBean.getCity());
        }
        if (GeneralUtils.isNotNull(postDetailBean.getFlag_url())) {
            mFlagImg.setVisibility(View.VISIBLE);
            GlideApp.with(this)
                    .load(postDetailBean.getFlag_url())
                    .into(mFlagImg);
        }
        if (GeneralUtils.isNotNull(postDetailBean.getTags())) {
            mTagLayout.setTags(postDetailBean.getTags());
        }
        // "photo" lists the photos and "multimedia" lists the resources; "video" keeps the adapter
        // empty and uses the first photo entry only for size and poster; any other type adds no
        // list items.
        switch (postDetailBean.getPost_type()) {
            case "photo":
                mPhotoAdapter.setNewData(postDetailBean.getPhotos());
                break;
            case "multimedia":
                mPhotoAdapter.setNewData(postDetailBean.getResource());
                break;
            case "video":
                mVideoLayout.setVisibility(View.VISIBLE);
                //开始播放视频
                PostMediaBean media;
                if (GeneralUtils.isNotNull(mPostDetailBean.getPhotos())) {
                    media = mPostDetailBean.getPhotos().get(0);
                    if (GeneralUtils.isNotNull(media.getWidth()) && !media.getWidth().equals("0")
                            && GeneralUtils.isNotNull(media.getHeight()) && !media.getHeight().equals("0")) {
                        int width = DisplayUtil.getScreenWidth(PostNormalActivity.this);
                        initVideoSize(width, media);
                        // Playback goes through the application's proxy URL, and the video starts
                        // one second after setup through postDelayed on the player.
                        String proxyUrl = VSApplication.getProxy(PostNormalActivity.this).getProxyUrl(postDetailBean.getVideoUrl());
                        mVideoPlayer.setUp(proxyUrl, "");
                        GlideApp.with(this)
                                .load(media.getThumbnail_image())
                                .into(mVideoPlayer.posterImageView);
                        mVideoPlayer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoPlayer.startVideo();
                            }
                        }, 1000);
                    }
                }
                break;
        }
        // The list is measured with no size limit to get its full content height and compare it
        // with the screen.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPostDetailRlv.measure(w, h);
        int height = mPostDetailRlv.getMeasuredHeight();
        // A visible map preview adds a third of the screen width, such as 360 px on a 1080 px wide
        // screen; when screen height still exceeds the total, nothing scrolls, so the back-to-top
        // footer is hidden and flings are disabled.
        int headerHeight = mMapView.getVisibility() == View.VISIBLE ? DisplayUtil.getScreenWidth(this) / 3 : 0;
        if (DisplayUtil.getScreenHeight(this) > height + headerHeight) {
            mGestureDetector = null;
            mScrollTopLayout.setVisibility(View.GONE);
        } else {
            mScrollTopLayout.setVisibility(View.VISIBLE);
        }
        // Marker lookup is started only after the detail is shown; the presenter's result comes
        // back through showMarkers.
        mPresenter.getMarkerOptions(postDetailBean);
    }

    //设置背景
    private void setPostBackground() {
        // Dark mode uses one neutral colour for everyone; light mode picks by user level, where
        // any level that is neither normal nor VIP gets the business background.
        if (mPostDetailBean == null) return;
        if (!AppUiMode.isLight()) {
            mPostBgImg.setBackgroundResource(R.color.background_normal);
        } else {
            if (VSApplication.isNormalUser(mPostDetailBean.getLevel())) {//普通用户
                mPostBgImg.setBackgroundResource(R.color.white);
            } else if (VSApplication.isVipUser(mPostDetailBean.getLevel())) {//Vip用户
                mPostBgImg.setBackgroundResource(R.drawable.post_vip_bg);
            } else {//商业用户
                mPostBgImg.setBackgroundResource(R.drawable.post_business_bg);
            }
        }
    }

    @Override
    public void showMarkers(List<MarkerOptions> list) {
        // The shared list is replaced even when the new list is empty, so onMapClick and onResume
        // see the latest result.
        mMarkerOptionList.clear();
        mMarkerOptionList.addAll(list);
        if (GeneralUtils.isNotNull(list)) {
            mMapView.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableRefresh(true);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            // Icons are cleared on these shared option objects before the sticky post, so the
            // preview markers are also added with no icon until their images load.
            for (MarkerOptions markerOptions : mMarkerOptionList) {
                markerOptions.icon(null);
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", mPostDetailBean.getPosttitle());
            bundle.putString("userId", mPostDetailBean.getUser_id());
            PostMapFragment mapFragment = new PostMapFragment();
            mapFragment.setArguments(bundle);
            mFragmentTransaction.add(R.id.mPostMapContainer, mapFragment);
            mFragmentTransaction.commitAllowingStateLoss();
            // Posted sticky, so a subscriber that registers after this call still receives the
            // latest list.
            EventBus.getDefault().postSticky(mMarkerOptionList);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MarkerOptions markerOptions : list) {
                // Each option's title is used as the image source for its marker; once a
                // circle-cropped 50x50 image loads, it is drawn into an inflated view that becomes
                // the marker icon.
                Marker marker = mAMap.addMarker(markerOptions);
                View markerView = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
                ImageView mMarkerImg = markerView.findViewById(R.id.mMarkerImg);
                GlideApp.with(this)
                        .load(markerOptions.getTitle())
                        .override(50, 50)
                        .apply(RequestOptions.circleCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mMarkerImg.setImageDrawable(resource);
                                marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                                // Bounds grow only as images finish loading, and the camera
                                // re-fits with 150 px padding after each one, so a marker whose
                                // image fails never enters the bounds.
                                builder.include(markerOptions.getPosition());
                                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                                return false;
                            }
                        })
                        .into(mMarkerImg);
            }
        } else {//没有地址信息

            // Without locations the list itself is treated as the title bar for status bar
            // padding, and a scroll to the top is posted after layout.
            ImmersionBar.with(this)
                    .titleBar(R.id.mPostDetailRlv)
                    .init();
            mPostDetailRlv.post(new Runnable() {
                @Override
                public void run() {
                    mPostDetailRlv.smoothScrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bottom bar hidden in initView appears the first time the window gains focus and
        // again on each later gain.
        if (hasFocus) {
            mLoadingView.startAnim();
            mBottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // The gesture detector sees each event before normal dispatch, so flings anywhere on
            // the screen are counted; if dispatch throws, the event is reported as unhandled.
            if (mGestureDetector != null)
                mGestureDetector.onTouchEvent(event);
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only beyond 10 px of vertical travel and only while allowHide is set. The
        // call's result becomes the new isToolShow, so repeated flings in one direction make no
        // further calls.
        if (e1.getY() - e2.getY() > 10 && allowHide) {//上滑
            if (isToolShow) {
                isToolShow = toolBarAlpha(mBottomBarLayout, false);
            }
        } else if (e2.getY() - e1.getY() > 10 && allowHide) {//下滑
            if (!isToolShow) {
                isToolShow = toolBarAlpha(mBottomBarLayout, true);
            }
        }
        // Always reports the fling as handled, whether or not the bar changed.
        return true;
    }

    @OnClick({R.id.mReportImg, R.id.mShareImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mShareImg:
                // Share is skipped until the detail with share data has loaded; report needs only
                // the post id from the intent and sends "0" as the discuss id.
                if (mPostDetailBean != null && mPostDetailBean.getShare() != null)
                    sharePost(mPostDetailBean.getShare());
                break;
            case R.id.mReportImg:
                if (GeneralUtils.isNotNull(mPostId))
                    startActivity(new Intent(this, ReportActivity.class)
                            .putExtra("postId", mPostId)
                            .putExtra("discussId", "0"));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //去往外部链接
            case R.id.mPostLinkTv:
                // Links containing the checked substring open directly in the named external app
                // when that package is installed; all other links open in WebViewActivity.
                if (GeneralUtils.isPackageInstalled(PostNormalActivity.this, "com.taobao.taobao")
                        && mPostDetailBean.getArt_link().contains("taobao.")) {
                    Intent intent = new Intent();
                    intent.setAction("Android.intent.action.VIEW");
                    Uri content_url = Uri.parse(mPostDetailBean.getArt_link());
                    intent.setData(content_url);
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PostNormalActivity.this, WebViewActivity.class)
                            .putExtra("link", mPostDetailBean.getArt_link()));
                }
                break;
            case R.id.mBackToTopImg:
                // Posted so the scroll runs after any pending layout of the list.
                mPostDetailRlv.post(new Runnable() {
                    @Override
                    public void run() {
                        mPostDetailRlv.smoothScrollToPosition(0);
                    }
                });
                break;
            //播放语音
            case R.id.mRadioImg:
                if (GeneralUtils.isNotNull(mPostDetailBean.getAudio())) {
                    Intent intent = new Intent(this, RecordService.class);
                    // The selected state is the play flag: selecting restarts the animation from
                    // frame 0 and restarts the service with start type 2 and the audio path,
                    // stopping it first so a new playback begins; deselecting stops the service
                    // and resets the frame.
                    mRadioImg.setSelected(!mRadioImg.isSelected());
                    mVoiceAnim.stop();
                    if (mRadioImg.isSelected()) {
                        mVoiceAnim.selectDrawable(0);
                        mVoiceAnim.start();
                        stopService(intent);
                        startService(intent.putExtra("start_type", 2).putExtra("audio_path", mPostDetailBean.getAudio()));
                    } else {
                        stopService(intent);
                        mVoiceAnim.selectDrawable(0);
                    }
                }
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Opens the full map only when markers exist, matching the pull-down that showMarkers
        // enables.
        if (GeneralUtils.isNotNull(mMarkerOptionList))
            mTwoLevelHeader.openTwoLevel(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set before starting the viewer so onPause keeps audio running; the viewer gets the
        // adapter's current data and the tapped position.
        showImage = true;
        startActivity(new Intent(this, ImageDetailActivity.class)
                .putParcelableArrayListExtra("imageList", (ArrayList) mPhotoAdapter.getData())
                .putExtra("position", position)
                .putExtra("type", "type_post")
                .putExtra("userId", mPostDetailBean.getUser_id()));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 记录列表是否正在被触摸，触摸期间不隐藏底部栏
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                allowHide = true;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                allowHide = false;
                break;
            case MotionEvent.ACTION_UP:
                allowHide = true;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Runs through the permission dispatcher after a playback error, asking DownloadService to
     * fetch the post's audio; the result arrives in getDownloadEvent.
     */
    void checkAudio() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mPostDetailBean.getAudio());
        intent.putExtra("isApk", false);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the dispatcher, which then calls checkAudio, audioDenied
        // or audioNeverAsk.
        PostNormalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both the denied and the never-ask paths send the user to settings for the storage read
     * permission.
     */
    void audioDenied() {
        List<String> permissionStringList = new ArrayList<>();
        permissionStringList.add("android.permission.READ_EXTERNAL_STORAGE");
        openPermissionSetting(permissionStringList);
    }

    void audioNeverAsk() {
        List<String> permissionStringList = new ArrayList<>();
        permissionStringList.add("android.permission.READ_EXTERNAL_STORAGE");
        openPermissionSetting(permissionStringList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent audioEvent) {
        // A normal stop resets the radio button and animation to idle; a playback error instead
        // goes to the permission-checked download path.
        if (audioEvent.getEventType() == audioEvent.getTypeStop() && !audioEvent.isError()) {
            LogUtils.show(TAG, "stop play audio");
            mRadioImg.setSelected(false);
            mVoiceAnim.stop();
            mVoiceAnim.selectDrawable(0);
        } else if (audioEvent.getEventType() == audioEvent.playError()) {
            PostNormalActivityPermissionsDispatcher.checkAudioWithPermissionCheck(PostNormalActivity.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent reportEvent) {//举报帖子，删除帖子
        // Closes the page when a report or delete event names the post being shown.
        if (reportEvent.getPostId().equals(mPostId)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadEvent(DownloadEvent downloadEvent) {
        LogUtils.show(TAG, "audio : " + downloadEvent.getFilePath());
        Intent intent = new Intent(this, RecordService.class);
        // The downloaded file is played only if the user still has audio selected, with a flag
        // asking the service to delete the file afterwards.
        if (mRadioImg.isSelected()) {
            mVoiceAnim.selectDrawable(0);
            mVoiceAnim.start();
            stopService(intent);
            startService(intent.putExtra("start_type", 2)
                    .putExtra("audio_path", downloadEvent.getFilePath())
                    .putExtra("del_audio", true));
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
