/*
 * Shows the detail screen of a post whose rows may hold VR panoramas, audio clips, a map location,
 * links and an advert, with an optional 16:9 video above them. The flow starts in onCreate:
 * getPostDetail runs with the postId extra, and the presenter answers through showPostDetail, then
 * showMarkers, and toggles the progress bar. Lifecycle callbacks keep the adapter's panorama
 * views, the accelerometer listener, the audio service and the video players in step with the
 * screen. If audio fails to play, a permission-checked download runs through DownloadService. The
 * downloaded file then comes back as an EventBus DownloadEvent and is replayed at the stored row
 * position.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PostProAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PostDetailBean;
import com.calrifen.photo.bean.bean.PostProVRBean;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.bean.event.DownloadEvent;
import com.calrifen.photo.bean.event.ReportEvent;
import com.calrifen.photo.contract.PostContract;
import com.calrifen.photo.presenter.PostPresenter;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.service.RecordService;
import com.calrifen.photo.ui.widget.CollapsibleTextView;
import com.calrifen.photo.ui.widget.video.OrientationSensorListener;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the post view for PostPresenter, as its own gesture listener for swipes that show or
 * hide the bottom bar, and as the click handler for child views inside adapter rows.
 */
public class PostProActivity extends BaseActivity implements PostContract.View, GestureDetector.OnGestureListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mAdvertBackImg)
    ImageView mAdvertBackImg;
    @BindView(R.id.mBottomBarLayout)
    RelativeLayout mBottomBarLayout;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mLevelPicImg)
    ImageView mLevelPicImg;
    @BindView(R.id.mLocationImg)
    ImageView mLocationImg;
    @BindView(R.id.mPostBackImg)
    ImageView mPostBackImg;
    @BindView(R.id.mPostCityTv)
    TextView mPostCityTv;
    @BindView(R.id.mPostContentTv)
    CollapsibleTextView mPostContentTv;
    @BindView(R.id.mPostTimeTv)
    TextView mPostTimeTv;
    @BindView(R.id.mPostUserNameTv)
    TextView mPostUserNameTv;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mReportImg)
    ImageView mReportImg;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mTagLayout)
    TagContainerLayout mTagLayout;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;

    private GestureDetector mGestureDetector;
    private PostProAdapter mAdapter;
    private String mPostId;
    /**
     * Copy of the markers last delivered by showMarkers; it is posted to the map screen when a
     * location row is tapped.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();
    private PostPresenter mPresenter;
    private SensorManager mSensorManager;
    private OrientationSensorListener mOrientationSensorListener;
    /**
     * Width cached at creation; a portrait configuration change compares against it to decide
     * whether to resize.
     */
    private int mScreenWidth; // 屏幕宽度
    private PostDetailBean mPostDetailBean;
    /**
     * Tracks whether the bottom bar is currently shown, so repeated flings in the same direction
     * do nothing.
     */
    private boolean isToolShow = true; // 工具条是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent, so audio, report and download events are
        // received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mPostId = getIntent().getStringExtra("postId");
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();

        mScreenWidth = DisplayUtil.getScreenWidth(this);

        // initView must run first because initSize uses the adapter it creates. Both touch bound
        // views, so binding must already be done.
        initView();
        initSize();

        // mPresenter must be non-null here; only bindPresenter assigns it.
        mPresenter.getPostDetail(mPostId);
    }

    private void initSize() {
        int width = DisplayUtil.getScreenWidth(this);
        // The cast requires mVideoLayout's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoLayout.getLayoutParams();
        layoutParams.width = width;
        // Height keeps a 16:9 ratio with float division, then truncates: width 1080 gives
        // 1080/16*9 = 607.5, stored as 607.
        layoutParams.height = (int) ((float) width / 16 * 9);
        mVideoLayout.setLayoutParams(layoutParams);
        mAdapter.setSize(width);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources; only a portrait change with a width
        // different from the cached one re-runs initSize.
        int iOrientation = this.getResources().getConfiguration().orientation;
        if (iOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                mScreenWidth = DisplayUtil.getScreenWidth(this);
                initSize();
            }
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PostPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_post_pro;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.mTitleTv).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VrPanoramaView vrPanoramaView;
        // Resumes each panorama row that currently has a view; positions with no bound view return
        // null and are skipped.
        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                vrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (null != vrPanoramaView) {
                    vrPanoramaView.resumeRendering();
                }
            }
        }
        if (null != mSensorManager && null != mOrientationSensorListener) {
            // The accelerometer listener is registered on every resume and removed in onPause, so
            // it only runs while the screen is in front.
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);   //加速度传感器
            mSensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when leaving the screen: all video players are released, and stopping
        // RecordService ends any audio started from a row.
        Jzvd.releaseAllVideos();
        if ((null != mOrientationSensorListener)) {
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }
        stopService(new Intent(this, RecordService.class));
        //暂停渲染
        VrPanoramaView vrPanoramaView;
        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                vrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (null != vrPanoramaView) {
                    vrPanoramaView.pauseRendering();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        VrPanoramaView vrPanoramaView;
        // Each panorama that still has a view is shut down before super.onDestroy, while the
        // adapter and RecyclerView can still be reached.
        if (mAdapter != null && GeneralUtils.isNotNull(mAdapter.getData())) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                vrPanoramaView = (VrPanoramaView) mAdapter.getViewByPosition(mRecyclerView, i, R.id.mVrPanoramaView);
                if (vrPanoramaView != null) {
                    vrPanoramaView.shutdown();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the video player handles back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @BindView(R.id.mVideoPlayer)
    VideoPlayer mVideoPlayer;
    @BindView(R.id.mVideoLayout)
    FrameLayout mVideoLayout;

    private void initView() {
        mPostBackImg.setImageResource(R.drawable.post_vr_back);
        mReportImg.setImageResource(R.drawable.post_vr_report);
        mShareImg.setImageResource(R.drawable.post_vr_share);
        // Widgets that depend on post data start hidden and are revealed by showPostDetail or by
        // window focus. The video frame is INVISIBLE, not GONE, so its space stays reserved.
        mBottomBarLayout.setBackgroundResource(R.color.transparent_black);
        mPostContentTv.setTextColor(R.color.white, R.color.white);
        mPostContentTv.setVisibility(View.GONE);
        mLocationImg.setVisibility(View.GONE);
        mBottomBarLayout.setVisibility(View.GONE);
        mShareImg.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.INVISIBLE);

        // The activity is its own listener; it receives events only because dispatchTouchEvent
        // feeds them in.
        mGestureDetector = new GestureDetector(this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls as part of its parent layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new PostProAdapter(this, DisplayUtil.getScreenWidth(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.mReportImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mReportImg:
                // Nothing opens until a post id has been received; discussId "0" marks a report
                // about the post itself, not a comment.
                if (GeneralUtils.isNotNull(mPostId)) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("postId", mPostId);
                    intent.putExtra("discussId", "0");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showPostDetail(PostDetailBean postDetailBean) {
        mPostDetailBean = postDetailBean;
        // Markers are requested separately and arrive later through showMarkers.
        mPresenter.getProMarkerOptions(postDetailBean);
        // The adapter setters run before setNewData, so the rows are bound with level, price,
        // advert, link and user values already in place.
        mAdapter.setLevel(postDetailBean.getLevel());
        mAdapter.setFree(postDetailBean.getIs_free());
        mAdapter.setLevelImg(postDetailBean.getLevel_prc());
        mAdapter.setAdvert(postDetailBean.getAdvert());
        mAdapter.setArtLink(postDetailBean.getArt_link());
        mAdapter.setUserId(postDetailBean.getUser_id());
        mAdapter.setNewData(postDetailBean.getDetailed());
        mTitleTv.setText(postDetailBean.getPosttitle());
        // The video frame is shown only when the post has a video URL; playback uses the URL
        // returned by the application's proxy.
        if (GeneralUtils.isNotNull(postDetailBean.getVideoUrl())) {
            mVideoLayout.setVisibility(View.VISIBLE);
            String proxyUrl = VSApplication.getProxy(this).getProxyUrl(postDetailBean.getVideoUrl());
            mVideoPlayer.setUp(proxyUrl, "");
            GlideApp.with(this).load(postDetailBean.getVideoCover()).into(mVideoPlayer.posterImageView);
        }
        if (GeneralUtils.isNotNull(postDetailBean.getPostdesc())) {
            mPostContentTv.setVisibility(View.VISIBLE);
            mPostContentTv.setType();
            // The description is capped at two lines when first shown.
            mPostContentTv.setMaxLines(2);
            mPostContentTv.setText(postDetailBean.getPostdesc());
        }
        GlideApp.with(this)
                .load(postDetailBean.getHeadimg())
                .transform(new MultiTransformation(new CenterCrop(), new MaskTransformation(R.drawable.mask_head)))
                .into(mHeadImg);
        GlideApp.with(this).load(postDetailBean.getLevel_prc()).into(mLevelPicImg);
        if (postDetailBean.getAdvert() != null) {
            GlideApp.with(this).load(postDetailBean.getAdvert().getUrl()).into(mAdvertBackImg);
        }
        mPostUserNameTv.setText(postDetailBean.getUsername());
        mPostTimeTv.setText(postDetailBean.getPosttime());

        // The city is shown only when it is non-empty and not equal to the literal placeholder
        // string.
        if (GeneralUtils.isNotNull(postDetailBean.getCity()) && !postDetailBean.getCity().equals("未知")) {
            mLocationImg.setVisibility(View.VISIBLE);
            mPostCityTv.setText(postDetailBean.getCity());
        }

        if (GeneralUtils.isNotNull(postDetailBean.getTags())) {
            mTagLayout.setTags(postDetailBean.getTags());
        }
    }

    @Override
    public void showMarkers(List<MarkerOptions> markerOptions) {
        mMarkerOptionList.clear();
        // The passed list is copied into the field, while the adapter receives the original list.
        mMarkerOptionList.addAll(markerOptions);
        mAdapter.setMarkerList(markerOptions);
    }

    @Override
    public void showLoadProgressBar(boolean showLoadProgressBar) {
        if (showLoadProgressBar) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bottom bar, hidden in initView, appears once the window first gains focus and again
        // after each later regain.
        if (hasFocus) {
            mBottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onFling(MotionEvent motionEventDown, MotionEvent motionEventUp, float velocityX, float velocityY) {
        // 向上滑动
        if (motionEventDown.getY() - motionEventUp.getY() > 10.0f) {
            // The bar is changed only when its state differs; isToolShow takes the value returned
            // by toolBarAlpha.
            if (isToolShow) isToolShow = toolBarAlpha(mBottomBarLayout, false);
        } else if (motionEventUp.getY() - motionEventDown.getY() > 10.0f) {
            if (!isToolShow) isToolShow = toolBarAlpha(mBottomBarLayout, true);
        }
        // Returns true for every fling, including short ones under the threshold.
        return true;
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
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (mGestureDetector != null) {
                // Every touch is first shown to the gesture detector and then dispatched normally,
                // so flings are seen even when a child view consumes them.
                mGestureDetector.onTouchEvent(event);
            }
            return super.dispatchTouchEvent(event);
        }catch (Exception e){
            return false;
        }
    }

    //--播放音频--------------------------------------------------------
    private int mPlayPosition;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ImageView imageView;
        switch (view.getId()) {
            case R.id.mRadioImg:
                imageView = (ImageView) mAdapter.getViewByPosition(mRecyclerView, position, R.id.mRadioImg);
                if (null != imageView) {
                    final Intent intent = new Intent(this, RecordService.class);
                    AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                    // The animation is stopped before the selected state flips, so it never keeps
                    // running when toggled off.
                    animationDrawable.stop();
                    imageView.setSelected(!imageView.isSelected());
                    if (imageView.isSelected()) {
                        animationDrawable.selectDrawable(0);
                        animationDrawable.start();
                        // The service is stopped before it is started again, so a clip already
                        // playing from another row ends first. Video players are released so video
                        // and audio never play together.
                        stopService(intent);
                        startService(intent.putExtra("start_type", 2)
                                .putExtra("audio_path", mPostDetailBean.getDetailed().get(position).getAudio_url())
                                .putExtra("audio_play_position", position));
                        Jzvd.releaseAllVideos();
                    } else {
                        stopService(intent);
                        // Turning a row off stops the service and resets the icon to its first
                        // frame.
                        animationDrawable.selectDrawable(0);
                    }
                }
                break;
            case R.id.mLocationTv:
                if (GeneralUtils.isNotNull(mMarkerOptionList)) {
                    for (MarkerOptions markerOptions : mMarkerOptionList) {
                        // Each marker's icon is cleared before the list is handed to the map
                        // screen.
                        markerOptions.icon(null);
                    }
                    Intent intent = new Intent(this, PostMapActivity.class);
                    intent.putExtra("title", mPostDetailBean.getPosttitle());
                    startActivity(intent);
                    // The list is posted as a sticky event, so PostMapActivity can receive it
                    // after it registers, which happens after startActivity returns.
                    EventBus.getDefault().postSticky(mMarkerOptionList);
                }
                break;
            case R.id.mLinkLayout:
                if (GeneralUtils.isNotNull(mPostDetailBean.getArt_link())) {
                    // A link opens a specific installed app's detail activity only when that
                    // package exists and the link contains its domain. Otherwise the link opens in
                    // WebViewActivity.
                    if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getArt_link().contains("taobao.")) {
                        Intent intent = new Intent();
                        intent.setAction("Android.intent.action.VIEW");
                        Uri uri = Uri.parse(mPostDetailBean.getArt_link());
                        intent.setData(uri);
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getArt_link()));
                    }
                }
                break;
            case R.id.mAdvertLayout:
                if (mPostDetailBean.getAdvert() != null && GeneralUtils.isNotNull(mPostDetailBean.getAdvert().getLink())) {
                    // Follows the same rule as the link row, using the advert link. A missing
                    // advert or an empty link does nothing.
                    if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getAdvert().getLink().contains("taobao.")) {
                        Intent intent = new Intent();
                        intent.setAction("Android.intent.action.VIEW");
                        Uri uri = Uri.parse(mPostDetailBean.getAdvert().getLink());
                        intent.setData(uri);
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getAdvert().getLink()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent audioEvent) {
        // A normal stop resets the icon for the row that finished; a stop with an error changes
        // nothing here.
        if ((audioEvent.getEventType() == audioEvent.getTypeStop()) && !audioEvent.isError()) {
            LogUtils.show(TAG, "stop play audio");
            ImageView imageView = (ImageView) mAdapter.getViewByPosition(mRecyclerView, audioEvent.getPosition(), R.id.mRadioImg);
            if (null != imageView) {
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                imageView.setSelected(false);
            }
        } else if (audioEvent.getEventType() == audioEvent.playError()) {
            // A play error stores the row position, then runs checkAudio only if the storage
            // permission check succeeds.
            mPlayPosition = audioEvent.getPosition();
            PostProActivityPermissionsDispatcher.checkAudioWithPermissionCheck(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent reportEvent) {
        // The screen closes once this post has been reported.
        if (reportEvent.getPostId().equals(mPostId)) {
            finish();
        }
    }

    // 收到MP3下载成功的消息播放MP3
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadEvent(DownloadEvent downloadEvent) {
        LogUtils.show(TAG, "audio : " + downloadEvent.getFilePath());
        final Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        // The downloaded file is played for the stored row position; del_audio is set to true for
        // this downloaded copy.
        startService(intent.putExtra("start_type", 2)
                .putExtra("audio_path", downloadEvent.getFilePath())
                .putExtra("del_audio", true)
                .putExtra("audio_play_position", mPlayPosition));
    }

    void checkAudio() {
        Intent intent = new Intent(PostProActivity.this, DownloadService.class);
        // Uses the position saved by the last play error, so it must not run before getAudioPath
        // has stored one.
        intent.putExtra("url", mPostDetailBean.getDetailed().get(mPlayPosition).getAudio_url());
        intent.putExtra("isApk", false);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the dispatcher, which decides whether checkAudio,
        // audioDenied or audioNeverAsk runs.
        PostProActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both denial paths send the user to the settings screen, listing read-storage as the
     * permission needed.
     */
    void audioDenied() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(list);
    }

    void audioNeverAsk() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(list);
    }
}
