/*
 * Shows a post's panoramic photos in a VR panorama widget, with a horizontal thumbnail strip to
 * switch photos and a circular floating menu of tools. onCreate registers with EventBus, sets up
 * the views and panorama options, then asks the presenter for the post detail. showPostDetail
 * stores the detail, builds the menu and loads the first photo. Each photo is decoded by Glide
 * into a custom target that hands the bitmap to the panorama view; the panorama listener and the
 * Glide failure path keep mLoadVRStatus current so a tap can retry. Audio plays through
 * RecordService; on a play error, storage permissions are checked through the dispatcher, the file
 * is fetched by DownloadService, and its DownloadEvent restarts playback from the local file.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PostVRAdapter;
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
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.DividerItem;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.PostVRContentDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全景图界面
 */
public class PostVRActivity extends BaseActivity implements PostContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.mVrPanoramaView)
    VrPanoramaView mVrPanoramaView;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFloatingActionButton)
    FloatingActionButton mFloatingActionButton;
    @BindView(R.id.mShareImg)
    ImageView mShareImg;
    @BindView(R.id.mVREyeImg)
    ImageView mVREyeImg;
    @BindView(R.id.mPostTitleTv)
    TextView mPostTitleTv;
    @BindView(R.id.mPostBackImg)
    ImageView mPostBackImg;
    @BindView(R.id.mReportImg)
    ImageView mReportImg;
    @BindView(R.id.mBottomBarLayout)
    RelativeLayout mBottomBarLayout;
    @BindView(R.id.mUserLayout)
    RelativeLayout mUserLayout;

    private PostPresenter mPresenter;
    /**
     * True only after the panorama listener reports onLoadSuccess; set false by either the Glide
     * or the panorama failure path, and read by the panorama tap handler to decide whether to
     * reload.
     */
    private boolean mLoadVRStatus;
    private String mPostId;   //帖子Id
    private PostVRAdapter mAdapter; //VR 图片集合

    private FloatingActionMenu mFloatingActionMenu;
    private SubActionButton menuAudioBtn;

    /**
     * Set before the load starts, so a tap retry reloads the last requested photo even when that
     * load failed.
     */
    private PostMediaBean mIsShowVRBean; //当前显示的VR图片
    private PostDetailBean mPostDetailBean;  //帖子详情
    /**
     * Filled by showMarkers; whether it holds entries decides if the map button is added and if
     * the map screen can be opened.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>(); //帖子Maker 点位
    /**
     * Rebuilt by initActionMenu; its size picks the menu's start angle and, on rotation back to
     * portrait, whether the standalone eye icon or the FAB is restored.
     */
    private List<SubActionButton> mSubActionBtnList = new ArrayList<>(); //工具 按钮列表
    /**
     * Created in initVrPaNormalView and passed to every loadImageFromBitmap call, so it must exist
     * before any photo loads.
     */
    private VrPanoramaView.Options mOptions; //VR 全景参数

    @Override
    protected int setLayoutId() {
        return R.layout.layout_post_vr;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Assigns the field as well as returning it, so the typed presenter is available for
        // getPostDetail and getMarkerOptions.
        return mPresenter = new PostPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy; the @Subscribe handlers below receive audio, report
        // and download events in between.
        EventBus.getDefault().register(this);

        // May be null when the intent carries no "postId"; the report click checks it before use.
        mPostId = this.getIntent().getStringExtra("postId");

        initView();
        // Must run before the detail request, because the first photo load passes mOptions.
        initVrPaNormalView();
        // The result arrives in showPostDetail.
        mPresenter.getPostDetail(mPostId);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.mUserLayout).init();
    }

    private void initView() {
        mPostBackImg.setImageResource(R.drawable.post_vr_back);
        mReportImg.setImageResource(R.drawable.post_vr_report);
        mShareImg.setImageResource(R.drawable.post_vr_share);

        mBottomBarLayout.setBackgroundResource(R.color.transparent_post_vr);
        mShareImg.setVisibility(View.GONE);
        // Hidden until initActionMenu shows it once the detail is known.
        mFloatingActionButton.hide();
        // Shares the activity's onClick with the menu's eye button, so both switch the panorama to
        // the same display mode.
        mVREyeImg.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Passes one eighth of the screen height, e.g. 240 px on a 1920 px tall screen.
        mAdapter = new PostVRAdapter(DisplayUtil.getScreenHeight(this) / 8);
        mRecyclerView.setAdapter(mAdapter);
        // Adds a transparent 5dp gap between thumbnails.
        mRecyclerView.addItemDecoration(new DividerItem(this, LinearLayoutManager.HORIZONTAL, getResources().getDimensionPixelSize(R.dimen.base_margin_5dp), R.color.transparent));
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVrPanoramaView.pauseRendering();
        // Ends any audio started from the menu whenever the activity leaves the foreground.
        stopService(new Intent(this, RecordService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVrPanoramaView.resumeRendering();
    }

    @Override
    protected void onDestroy() {
        mVrPanoramaView.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showPostDetail(PostDetailBean postDetailBean) {
        mPostDetailBean = postDetailBean;
        // Markers are requested only when both coordinates are present; results come back through
        // showMarkers.
        if (GeneralUtils.isNotNull(postDetailBean.getLng()) && GeneralUtils.isNotNull(postDetailBean.getLat())) {
            mPresenter.getMarkerOptions(postDetailBean);
        }
        mPostTitleTv.setText(postDetailBean.getPosttitle());
        // Runs after mPostDetailBean is set because it reads the detail; it also reads
        // mMarkerOptionList as it stands now, so the map button appears only if markers were
        // already delivered.
        initActionMenu();
        if (GeneralUtils.isNotNull(postDetailBean.getPhotos())) {
            // The first photo is marked selected before the list reaches the adapter, so its
            // thumbnail starts highlighted, and it is then loaded.
            postDetailBean.getPhotos().get(0).setSelected(true);
            mAdapter.setNewData(postDetailBean.getPhotos());
            showVRPhoto(postDetailBean.getPhotos().get(0));
        }
    }

    @Override
    public void showLoadProgressBar(boolean show) {
        if (show) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMarkers(List<MarkerOptions> options) {
        // Replaces rather than appends, so repeated deliveries do not duplicate markers.
        mMarkerOptionList.clear();
        mMarkerOptionList.addAll(options);
    }

    @Override
    public void onUiModeChange() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时触发
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
            LogUtils.show(TAG, "切换到竖屏");
            mBottomBarLayout.setVisibility(View.VISIBLE);
            mUserLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A single tool means the menu holds only the eye button, so the standalone eye icon
            // is restored instead of the FAB, as in initActionMenu.
            if (mSubActionBtnList.size() == 1){
                mVREyeImg.setVisibility(View.VISIBLE);
            }else {
                mFloatingActionButton.show();
            }
            ImmersionBar.with(this).titleBar(R.id.mUserLayout).init();
        } else {
            //切换为横屏
            LogUtils.show(TAG, "切换到横屏");
            // An open menu is closed first so its sub-buttons do not stay out while the FAB is
            // hidden.
            if (mFloatingActionMenu != null && mFloatingActionMenu.isOpen()) {
                mFloatingActionMenu.close(true);
            }
            mUserLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mBottomBarLayout.setVisibility(View.GONE);
            mVREyeImg.setVisibility(View.GONE);
            mFloatingActionButton.hide();
            // Also hides the system bars, leaving the panorama full screen in landscape.
            ImmersionBar.with(this).titleBar(R.id.mUserLayout).hideBar(BarHide.FLAG_HIDE_BAR).init();
        }
    }

    /**
     * 显示VR 图片
     *
     * @param bean VR 图片
     */
    private void showVRPhoto(PostMediaBean bean) {
        if (bean != null) {
            this.mIsShowVRBean = bean;
            String imgUrl = bean.getImageUrl();
            LogUtils.show(TAG, "imgUrl : " + imgUrl);
            showLoadProgressBar(true);
            // getHeight must hold a decimal integer, or parseInt throws NumberFormatException.
            int h = Integer.parseInt(bean.getHeight()); //取小尺寸

            // Clamps to the screen height, then asks Glide for a 2:1 box; e.g. a 4000 px tall
            // photo on a 2340 px screen gives 4680 x 2340.
            if (h > DisplayUtil.getScreenHeight(this)) {
                h = DisplayUtil.getScreenHeight(this);
            }
            GlideApp
                    .with(this)
                    .asBitmap()
                    .override(h * 2, h)
                    .load(imgUrl)
                    .into(new CustomViewTarget<VrPanoramaView, Bitmap>(mVrPanoramaView) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The progress bar stays visible until the panorama listener reports
                            // success or error.
                            mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A Glide failure is treated like a panorama error, so the next tap on
                            // the panorama retries the load.
                            mLoadVRStatus = false;
                            showMessage(getResources().getString(R.string.post_load_vr_error));
                            showLoadProgressBar(false);
                        }

                        @Override
                        protected void onResourceCleared(Drawable placeholder) {

                        }
                    });
        }
    }

    /******************** 初始化 VR 全景 控件 *************************/

    private void initVrPaNormalView() {

        // 初始化一个普通的全景图
        mOptions = new VrPanoramaView.Options();
        // TYPE_MONO treats the bitmap as one panorama image rather than a stacked stereo pair.
        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;

        mVrPanoramaView.setFullscreenButtonEnabled(false);  //设置全屏 按钮不显示
        mVrPanoramaView.setInfoButtonEnabled(false);    //设置信息 按钮不显示
        mVrPanoramaView.setStereoModeButtonEnabled(false);  //设置立体模式 按钮不显示
        mVrPanoramaView.setTouchTrackingEnabled(true);  //设置全景是否可触摸
        // This listener reports the load result and handles taps on the panorama.
        mVrPanoramaView.setEventListener(new ActivityEventListener());
    }

    /**
     * VR 全景监听
     */
    private class ActivityEventListener extends VrPanoramaEventListener {
        @Override
        public void onLoadSuccess() {
            //加载成功
            mLoadVRStatus = true;
            LogUtils.show(TAG, "onLoadSuccess------------>");
            showLoadProgressBar(false);
        }

        @Override
        public void onLoadError(String errorMessage) {
            //加载失败
            mLoadVRStatus = false;
            showMessage(getResources().getString(R.string.post_load_vr_error));
            LogUtils.show(TAG, "Error loading pano:------------> " + errorMessage);
            showLoadProgressBar(false);
        }

        @Override
        public void onClick() {
            super.onClick();
            // 点击视图时调用。
            if (!mLoadVRStatus) {
                showVRPhoto(mIsShowVRBean);
            }
            showLoadProgressBar(false);
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);
            // 显示模式改变时调用
            LogUtils.show(TAG, "onDisplayModeChanged------------>" + newDisplayMode);
        }
    }


    /******************** VR按钮处理 *************************/
    private void initActionMenu() {
        // The FAB becomes visible now that the detail is known; it is hidden again below if only
        // one tool qualifies.
        mFloatingActionButton.show();
        int offset = getResources().getDimensionPixelSize(R.dimen.post_action_menu_radius);
        FrameLayout.LayoutParams actionBtnParams = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.post_action_menu_size),
                getResources().getDimensionPixelSize(R.dimen.post_action_menu_size));

        // One builder makes all four buttons; each build() uses the content view set just before
        // it.
        SubActionButton.Builder btnBuilder = new SubActionButton.Builder(this);
        btnBuilder.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        btnBuilder.setLayoutParams(actionBtnParams);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        itemParams.setMargins(0, 0, 0, 0);

        ImageView interactionImg = new ImageView(this);
        ImageView audioImg = new ImageView(this);
        ImageView vrImg = new ImageView(this);
        ImageView mapImg = new ImageView(this);

        interactionImg.setImageResource(R.drawable.post_vr_menu_link);
        audioImg.setImageResource(R.drawable.selector_post_vr_audio);
        vrImg.setImageResource(R.drawable.post_vr_menu_eye);
        mapImg.setImageResource(R.drawable.post_vr_menu_map);
        SubActionButton interact = btnBuilder.setContentView(interactionImg, itemParams).build();
        menuAudioBtn = btnBuilder.setContentView(audioImg, itemParams).build();
        SubActionButton vrPhoto = btnBuilder.setContentView(vrImg, itemParams).build();
        SubActionButton map = btnBuilder.setContentView(mapImg, itemParams).build();
        // The ids let the shared onClick switch route each button's click.
        interact.setId(R.id.post_vr_menu_link);
        menuAudioBtn.setId(R.id.post_vr_menu_audio);
        vrPhoto.setId(R.id.post_vr_menu_eye);
        map.setId(R.id.post_vr_menu_map);
        interact.setOnClickListener(this);
        menuAudioBtn.setOnClickListener(this);
        vrPhoto.setOnClickListener(this);
        map.setOnClickListener(this);

        // Buttons are added in the order map, eye, audio, link; the eye is always added, the
        // others only when their data is present.
        mSubActionBtnList.clear();
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            mSubActionBtnList.add(map);
        }

        mSubActionBtnList.add(vrPhoto);
        if (GeneralUtils.isNotNull(mPostDetailBean.getAudio())) {
            mSubActionBtnList.add(menuAudioBtn);
        }
        // The link button requires both a business-level user and a non-empty art link.
        if (VSApplication.isBusinessUser(mPostDetailBean.getLevel()) && GeneralUtils.isNotNull(mPostDetailBean.getArt_link())) {
            mSubActionBtnList.add(interact);
        }

        // The arc always ends at 270 degrees, so the start angle spreads the buttons by count: 2
        // buttons span 210 to 270, 3 span 150 to 270, 4 span 90 to 270.
        int startAngle = 90;
        int size = mSubActionBtnList.size();
        switch (size) {
            case 1:
                startAngle = 90;
                // With only the eye button the FAB is hidden and the standalone eye icon replaces
                // it; the menu is still built on the hidden FAB.
                mFloatingActionButton.hide();
                mVREyeImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                startAngle = 210;
                break;
            case 3:
                startAngle = 150;
                break;
            case 4:
                startAngle = 90;
                break;
            default:
                startAngle = 90;
                break;
        }
        FloatingActionMenu.Builder builder = new FloatingActionMenu.Builder(this).setRadius(offset).setStartAngle(startAngle).setEndAngle(270).attachTo(mFloatingActionButton);
        for (View view : mSubActionBtnList) {
            builder.addSubActionView(view);
        }
        mFloatingActionMenu = builder.build();
    }


    /**
     * ButterKnife binds this to the report icon only.
     */
    @OnClick(R.id.mReportImg)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mReportImg:
                // Without a post id nothing opens; a ReportEvent for this post later finishes this
                // activity through getReportEvent.
                if (GeneralUtils.isNotNull(mPostId)) {
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("postId", mPostId);
                    intent.putExtra("discussId", "0");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_vr_menu_link:
                // The link opens directly in the detail activity of the app package checked here
                // when it is installed and the link contains that package's domain fragment;
                // otherwise it opens in WebViewActivity.
                if (GeneralUtils.isPackageInstalled(this, "com.taobao.taobao") && mPostDetailBean.getArt_link().contains("taobao.")) {
                    Intent intent = new Intent();
                    intent.setAction("Android.intent.action.VIEW");
                    String url = mPostDetailBean.getArt_link();
                    Uri contentUrl = Uri.parse(url);
                    intent.setData(contentUrl);
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    this.startActivity(intent);
                } else {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("link", mPostDetailBean.getArt_link()));
                }
                break;
            case R.id.post_vr_menu_audio:
                if (GeneralUtils.isNotNull(mPostDetailBean.getAudio())) {
                    Intent intent = new Intent(this, RecordService.class);
                    // Toggling the selected state switches the selector drawable and records
                    // whether the next step starts or stops playback.
                    view.setSelected(!view.isSelected()); //Selector触发。这句必须加上

                    if (view.isSelected()) {
                        // Stopping first makes a new start replace any playback already running.
                        stopService(intent);
                        startService(intent.putExtra("start_type", 2)
                                .putExtra("audio_path", mPostDetailBean.getAudio()));
                    } else {
                        stopService(intent);
                    }
                }
                break;
            case R.id.mVREyeImg:
            case R.id.post_vr_menu_eye:
                mVrPanoramaView.setDisplayMode(3); //全屏立体模式
                break;
            case R.id.post_vr_menu_interaction:
                if (mFloatingActionMenu != null && mFloatingActionMenu.isOpen()) {
                    mFloatingActionMenu.close(true);
                }
                break;
            case R.id.post_vr_menu_map:
                if (GeneralUtils.isNotNull(mMarkerOptionList)) {
                    for (MarkerOptions options : mMarkerOptionList) {
                        options.icon(null);
                    }
                    startActivity(new Intent(this, PostMapActivity.class).putExtra("title", mPostDetailBean.getPosttitle()));
                    // Posted sticky after the map screen is started, so a subscriber that
                    // registers later still receives the markers.
                    EventBus.getDefault().postSticky(mMarkerOptionList);
                }
                break;
            case R.id.post_vr_menu_content:
                new PostVRContentDialog.Builder(this)
                        .setHeadUrl(mPostDetailBean.getHeadimg())
                        .setContent(mPostDetailBean.getPostdesc())
                        .setSize(DisplayUtil.getScreenHeight(this) / 3, DisplayUtil.getScreenWidth(this) / 3 * 2)
                        .create()
                        .show();
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //设置Item 点击后状态
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            PostMediaBean bean = mAdapter.getItem(i);
            if (bean != null && bean.isSelected()) {
                bean.setSelected(false);
                mAdapter.notifyItemChanged(i);
            }
        }
        PostMediaBean bean = mAdapter.getItem(position);
        if (bean != null) {
            bean.setSelected(true);
            mAdapter.notifyItemChanged(position);
            showVRPhoto(bean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent event) {
        // A stop without error resets the audio button so its selector shows not playing; a play
        // error starts the permission check and download path.
        if (event.getEventType() == event.getTypeStop() && !event.isError()) {
            LogUtils.show(TAG, "stop play audio");
            if (menuAudioBtn != null) {
                menuAudioBtn.setSelected(false);
            }
        } else if (event.getEventType() == event.playError()) {
            // Calls checkAudio at once when the storage permissions are held, or requests them and
            // continues in onRequestPermissionsResult.
            PostVRActivityPermissionsDispatcher.checkAudioWithPermissionCheck(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent event) {
        // Closes this screen once the post shown here has been reported.
        if (event.getPostId().equals(mPostId)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadEvent(DownloadEvent event) {
        // Not filtered by post or file: any DownloadEvent received while registered starts
        // playback of that file, with del_audio set.
        LogUtils.show(TAG, "audio : " + event.getFilePath());
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        startService(intent.putExtra("start_type", 2)
                .putExtra("audio_path", event.getFilePath())
                .putExtra("del_audio", true));
    }

    /********************* 动态授权 *************************/
    void checkAudio() {
        // Downloads the post's audio; the resulting DownloadEvent triggers playback in
        // getDownloadEvent.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mPostDetailBean.getAudio());
        intent.putExtra("isApk", false);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what lets the dispatcher run checkAudio, audioDenied or audioNeverAsk
        // after the user answers.
        PostVRActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both denial paths open the permission settings listing only the read-storage permission.
     */
    void audioDenied() {
        List<String> values = new ArrayList<>();
        values.add("android.permission.READ_EXTERNAL_STORAGE");
        openPermissionSetting(values);
    }

    void audioNeverAsk() {
        List<String> values = new ArrayList<>();
        values.add("android.permission.READ_EXTERNAL_STORAGE");
        openPermissionSetting(values);
    }

}
