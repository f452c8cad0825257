/*
 * Runs the app's main screen. A bottom tab bar switches among fragments that are created on first
 * use, and a left drawer holds a display-only map with either an advert or a footprint panel.
 * Startup is a chain of callbacks. changeDBDone follows the presenter's database step and leads,
 * through location and storage permission checks, to startSearchLocation. That call starts
 * SearchLocationService and first shows the tab taken from the intent. EventBus delivers location
 * results, APK download progress and publish progress on the main thread. The map view is fed each
 * lifecycle call, and permission-gated methods run only through MainActivityPermissionsDispatcher.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.DownloadApkBean;
import com.calrifen.photo.bean.bean.SlipMapBean;
import com.calrifen.photo.bean.event.LocationFailEvent;
import com.calrifen.photo.bean.event.MapResetEvent;
import com.calrifen.photo.bean.event.PublishPostProgressEvent;
import com.calrifen.photo.bean.event.ScrollEvent;
import com.calrifen.photo.bean.realm.AdvertRo;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MainContract;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.presenter.MainPresenter;
import com.calrifen.photo.service.DownloadService;
import com.calrifen.photo.service.LocationService;
import com.calrifen.photo.service.SearchLocationService;
import com.calrifen.photo.ui.fragment.MainTagFragment;
import com.calrifen.photo.ui.fragment.MediaFolderFragment;
import com.calrifen.photo.ui.fragment.MediaMapFragment;
import com.calrifen.photo.ui.fragment.SettingFragment;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.DownloadDialog;
import com.calrifen.photo.ui.widget.EarthView;
import com.calrifen.photo.ui.widget.ShareDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at zero,
     * so the first press always shows the toast instead of exiting.
     */
    private long                mExitTime;
    /**
     * The tag values are the keys of mFragmentMap, the values of mSelectedTag and of the intent
     * extra "tag". TAG_SETTING is 4, so no tab uses the value 3.
     */
    public static final int     TAG_REEL = 0;
    public static final int     TAG_FOLDER = 1;
    public static final int     TAG_MAP = 2;
    public static final int     TAG_SETTING = 4;
    /**
     * Taken from the intent in onCreate before any fragment exists, then changed only by
     * selectTab. Click handling and dispatchTouchEvent use it to pick the fragment to act on.
     */
    private int                 mSelectedTag;
    /**
     * Both lists stay null until setRecyclerView is called. Only the TYPE_SCROLL branch of
     * dispatchTouchEvent uses them.
     */
    private RecyclerView        mTopRv;
    private RecyclerView        mDownRv;

    private FragmentManager     mFragmentManager;
    /**
     * Holds each fragment once it has been created, keyed by tab tag. An entry is added once and
     * then only hidden or shown, never replaced.
     */
    private SparseArray<Fragment> mFragmentMap;
    @BindView(R.id.mMainEditLayout)
    LinearLayout mMainEditLayout;
    @BindView(R.id.mTabHomeImg)
    ImageView mTabHomeImg;
    @BindView(R.id.mTabHomeTv)
    TextView mTabHomeTv;
    @BindView(R.id.mTabMapImg)
    ImageView mTabMapImg;
    @BindView(R.id.mTabMapTv)
    TextView mTabMapTv;
    @BindView(R.id.mTabFolderImg)
    ImageView mTabFolderImg;
    @BindView(R.id.mTabFolderTv)
    TextView mTabFolderTv;
    @BindView(R.id.mSettingImg)
    ImageView mSettingImg;
    @BindView(R.id.mSettingTv)
    TextView mSettingTv;
    @BindView(R.id.mMainBottomLayout)
    LinearLayout mMainBottomLayout;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    /**
     * Built on the first confirm of an update prompt and reused after that, so it keeps the
     * download URL it was first given.
     */
    private DownloadDialog mDialog;
    /**
     * The URL from the latest update prompt. downloadApk puts it into the DownloadService intent.
     */
    private String mDownLoadApkUrl;
    @BindView(R.id.mLeftImg)
    ImageView mLeftImg;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;
    /**
     * The map of the drawer's TextureMapView, fetched in initLeftAdvert. Screenshots and province
     * polygons go through it.
     */
    private AMap mAMap;
    @BindView(R.id.mSlipLayout)
    RelativeLayout mSlipLayout;
    @BindView(R.id.mEarthView)
    EarthView mEarthView;
    @BindView(R.id.mShareTv)
    TextView mShareTv;
    @BindView(R.id.mShareLayout)
    RelativeLayout mShareLayout;
    @BindView(R.id.mSlipShareImg)
    ImageView mSlipShareImg;
    @BindView(R.id.mCountryCountTv)
    TextView mCountryCountTv;
    @BindView(R.id.mCityCountTv)
    TextView mCityCountTv;
    @BindView(R.id.mSpotCountTv)
    TextView mSpotCountTv;
    @BindView(R.id.mShareMapImg)
    ImageView mShareMapImg;// 分享图片
    @BindView(R.id.mSlipMapLayout)
    RelativeLayout mSlipMapLayout;
    /**
     * The last advert the presenter delivered; null selects the footprint panel. initSize applies
     * it again after size changes.
     */
    private AdvertRo mAdvertRo;
    @BindView(R.id.mReelDateLayout)
    LinearLayout mReelDateLayout;
    @BindView(R.id.mCloudPubImg)
    ImageView mCloudPubImg;
    @BindView(R.id.mPubProBar)
    ProgressBar mPubProBar;
    private MainPresenter mPresenter;
    /**
     * Where a single-finger touch went down on the reel view. Later move events are measured from
     * this point.
     */
    private float actionDownX, actionDownY;
    /**
     * True from the start of the show animation until the end of the hide animation. It decides
     * whether a tap on mCloudPubImg publishes or only slides the button in.
     */
    private boolean mCloudPubShow;

    /**
     * Posted 1500 ms after the show animation ends to slide the publish button away again. It is
     * removed in onDestroy and when cloud mode is left.
     */
    private Runnable mCloudPubHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideCloudPubLayout();
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference for the MainPresenter calls below. The same instance is returned
        // to BaseActivity.
        mPresenter = new MainPresenter(this);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get onCreate with the saved bundle before initLeftAdvert calls getMap
        // on it.
        mMapView.onCreate(savedInstanceState);
        // Lets the @Subscribe methods receive events until onDestroy unregisters them.
        EventBus.getDefault().register(this);
        mFragmentMap = new SparseArray<>();
        mFragmentManager = getSupportFragmentManager();
        // The default is TAG_REEL. The tab is only displayed later, when startSearchLocation calls
        // tabSelection(mSelectedTag).
        mSelectedTag = getIntent().getIntExtra("tag", TAG_REEL);

        // Must run after mMapView.onCreate, because it reads the map and sizes the drawer views.
        initLeftAdvert();
        // Startup continues in changeDBDone once the presenter reports this step is finished.
        mPresenter.changeGreenDaoToRealm();
        // Widens the left-edge drag zone to 10% of screen width; for example, a 1080 px wide
        // screen gets 108 px, unless the default is already larger.
        setDrawerLeftEdgeSize(mDrawerLayout, 0.1f);
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Stops a pending auto-hide from starting an animation on a destroyed activity.
        mCloudPubImg.removeCallbacks(mCloudPubHideRunnable);
        // Stops the service that startSearchLocation started.
        stopService(new Intent(this, SearchLocationService.class));
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //授权资源释放
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Screen width can change with the configuration, so the map style is applied again and
        // every size that depends on width is recomputed.
        super.onConfigurationChanged(newConfig);
        if (mAMap != null) {
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
        initSize();
    }

    /**
     * Sizes the earth view to full width at a 5:2 ratio below the status bar or cutout. It also
     * makes the drawer panel full width and picks the advert image again, since that choice
     * depends on the screen's aspect ratio.
     */
    private void initSize() {
        final View decorView = getWindow().getDecorView();
        // Posted so it runs once the decor view is attached, when getRootWindowInsets can return
        // insets.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // On API 28 and up, a present display cutout's safe top inset replaces the status
                // bar height as the top margin.
                int statusBarHeight = ImmersionBar.getStatusBarHeight(MainActivity.this);
                // check display cutout for API 28+
                if (Build.VERSION.SDK_INT >= 28) {
                    // you should use getRootWindowInsets() to retrieve it
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        statusBarHeight = displayCutout.getSafeInsetTop();
                    }
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEarthView.getLayoutParams();
                layoutParams.width = getScreenWidth();
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
                // Height is width times 2/5; for example, a width of 1080 gives 432.
                layoutParams.height = (int) (layoutParams.width / 5f * 2f);
                mEarthView.setLayoutParams(layoutParams);
            }
        });

        // A full-width drawer panel covers the whole screen when it is open.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) mSlipLayout.getLayoutParams();
        layoutParams.width = getScreenWidth();
        mSlipLayout.setLayoutParams(layoutParams);

        // setAdvert compares height to width, so it is evaluated again after a size change.
        setAdvert(mAdvertRo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle goes to the map view so mMapView.onCreate can restore from it.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.show(TAG, "onRestart");
        // When the drawer panel is GONE, the status bar is hidden again on return from another
        // activity.
        if (mSlipLayout.getVisibility() == View.GONE) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI so share flows started from ShareDialog can
        // report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeDBDone() {
        mPresenter.getBaseUrl();
        mPresenter.getLocationMsg();
        if (mPresenter.checkInit()) {
            MainActivityPermissionsDispatcher.checkLocationWithPermissionCheck(MainActivity.this);
        } else {
            mPresenter.getUpdateVersion();
            searchLocationFromDB();
        }
    }

    @Override
    public void getBaseUrlDone() {
        mPresenter.getSplashAdvert();
        mPresenter.getAdvertFromNet();
        mPresenter.getUpdateVersion();
    }

    @OnClick({R.id.mHomeLayout, R.id.mFolderLayout, R.id.mTagSettingLayout, R.id.mMapLayout, R.id.mDelLayout,
            R.id.mMoveLayout, R.id.mExitImg, R.id.mShareLayout, R.id.mSlipShareImg, R.id.mCloudPubImg,
            R.id.mLeftImg, R.id.mPhotoLayout})
    public void onViewClicked(View view) {
        // Tapping the reel tab while it is shown posts a ScrollEvent, and tapping the map tab
        // while it is shown posts a MapResetEvent. Delete, move, exit-edit, share and photo go to
        // the current fragment only when reel or map is selected and its fragment exists; on other
        // tabs they do nothing.
        switch (view.getId()) {
            case R.id.mHomeLayout:
                if (mSelectedTag == TAG_REEL) {
                    EventBus.getDefault().post(new ScrollEvent(mSelectedTag));
                } else {
                    tabSelection(TAG_REEL);
                }
                break;
            case R.id.mFolderLayout:
                tabSelection(TAG_FOLDER);
                break;
            case R.id.mTagSettingLayout:
                tabSelection(TAG_SETTING);
                break;
            case R.id.mMapLayout:
                if (mSelectedTag == TAG_MAP) {
                    EventBus.getDefault().post(new MapResetEvent());
                } else {
                    tabSelection(TAG_MAP);
                }
                break;
            case R.id.mDelLayout:
                // selectTab stores only a MainTagFragment under TAG_REEL and only a
                // MediaMapFragment under TAG_MAP, so these casts match the stored types.
                if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
                    ((MainTagFragment)mFragmentMap.get(TAG_REEL)).delMedia();
                } else if (mSelectedTag == TAG_MAP && mFragmentMap.get(TAG_MAP) != null) {
                    ((MediaMapFragment)mFragmentMap.get(TAG_MAP)).delMedia();
                }
                break;
            case R.id.mMoveLayout:
                if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
                    ((MainTagFragment)mFragmentMap.get(TAG_REEL)).moveMedia();
                } else if (mSelectedTag == TAG_MAP && mFragmentMap.get(TAG_MAP) != null) {
                    ((MediaMapFragment)mFragmentMap.get(TAG_MAP)).moveMedia();
                }
                break;
            case R.id.mExitImg:
                if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
                    ((MainTagFragment)mFragmentMap.get(TAG_REEL)).changeEdit();
                } else if (mSelectedTag == TAG_MAP && mFragmentMap.get(TAG_MAP) != null) {
                    ((MediaMapFragment)mFragmentMap.get(TAG_MAP)).changeEdit();
                }
                break;

            case R.id.mShareLayout:
                if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
                    ((MainTagFragment)mFragmentMap.get(TAG_REEL)).shareMedia();
                } else if (mSelectedTag == TAG_MAP && mFragmentMap.get(TAG_MAP) != null) {
                    ((MediaMapFragment)mFragmentMap.get(TAG_MAP)).shareMedia();
                }
                break;
            case R.id.mSlipShareImg:
                shareSlipMap();
                break;
            case R.id.mCloudPubImg:
                // The first tap slides the button in; a tap while it is shown goes on to
                // publishing.
                if (mCloudPubShow) {
                    publishCloud();
                } else {
                    showCloudPubLayout();
                }
                break;
            case R.id.mPhotoLayout:
                if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
                    ((MainTagFragment)mFragmentMap.get(TAG_REEL)).makePhoto();
                } else if (mSelectedTag == TAG_MAP && mFragmentMap.get(TAG_MAP) != null) {
                    ((MediaMapFragment)mFragmentMap.get(TAG_MAP)).makePhoto();
                }
                break;
            case R.id.mLeftImg:
                // The web view opens only when an advert is set and its link passes
                // GeneralUtils.isNotNull.
                if (mAdvertRo != null && GeneralUtils.isNotNull(mAdvertRo.getAdvertLink())) {
                    startActivity(new Intent(MainActivity.this, WebViewActivity.class)
                            .putExtra("link", mAdvertRo.getAdvertLink()));
                }
                break;
        }
    }

    /**
     * The share button stays disabled while the asynchronous screenshot and rendering run, so
     * repeat taps cannot start a second share. It is enabled again on a null bitmap or in
     * setViewPath.
     */
    private void shareSlipMap() {
        showMessage(R.string.slip_share_tips);
        mSlipShareImg.setEnabled(false);
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap == null) {
                    mSlipShareImg.setEnabled(true);
                    return;
                }
                shareZhScreen(bitmap);
            }

            // Only the overload with a status does any work; this one is left empty.
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }
        });
    }

    private void shareZhScreen(Bitmap bitmap) {
        // The screenshot is shown in mShareMapImg so it can be laid out before the presenter
        // renders the picture.
        mShareMapImg.setImageBitmap(bitmap);
        mShareMapImg.setVisibility(View.VISIBLE);
        mShareMapImg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so it fires only once for each share.
                mShareMapImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Skips rendering if setViewPath has already hidden the preview.
                if (mShareMapImg.getVisibility() == View.VISIBLE) {
                    String imagePath = FileStorageManager.getInstance().getShareFootprintPath();
                    // The presenter writes share.jpg under the share-footprint path and reports
                    // back through setViewPath.
                    mPresenter.getViewPicture(MainActivity.this, imagePath, "share.jpg");
                }
            }
        });
    }

    @Override
    public void setViewPath(File file) {
        // The button is enabled again and the preview hidden whether or not a file arrived. A null
        // file opens no share dialog.
        mSlipShareImg.setEnabled(true);
        mShareMapImg.setVisibility(View.GONE);

        if (file != null) {
            UMImage image = new UMImage(this, file);//本地文件
            // The same local file serves as the image and its thumbnail.
            image.setThumb(new UMImage(this, file));

            new ShareDialog.Builder(this).setMedia(image).create().show();
        }
    }

    /*
    判断是否已登录，已登录则校验发布条件
     */
    public void publishCloud() {
        // Logged-in users go to the presenter's publish checks. Others get a prompt whose confirm
        // button opens LoginActivity.
        if (VSApplication.isLogin()) {
            mPresenter.checkPublish();
        } else {
            new CommonDialog.Builder(this)
                    .setMessage(R.string.main_login_status)
                    .setSureButton(R.string.publish_login_go)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog, String content) {
                            dialog.dismiss();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        }
                    }).create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: fragments get the first chance through BackHandlerHelper, then
        // the date overlay is closed, then the drawer, and only then the double-press exit.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        /* 首先隐藏日期 */
        if (getDateShowState()) {
            showDateView(false);
            return;
        }
        if (mDrawerLayout.isDrawerOpen(mSlipLayout)) {
            mDrawerLayout.closeDrawers();
            return;
        }

        // Two presses within 2000 ms exit. For example, presses at t and t+1500 close all
        // activities; a second press at t+2500 only shows the toast again and resets the timer.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            ToastUtil.makeText(getResources().getString(R.string.main_exit));
            mExitTime = System.currentTimeMillis();
        } else {
            VSApplication.closeAllActivity();
        }
    }

    /**
     * 添加RecyclerView是否滑动的监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Special handling applies only on the reel tab after its fragment exists; it branches on
        // that fragment's own mode. All other cases use normal dispatch.
        if (mSelectedTag == TAG_REEL && mFragmentMap.get(TAG_REEL) != null) {
            switch (((MainTagFragment)mFragmentMap.get(TAG_REEL)).mSelectedTag) {
                case MainTagFragment.TYPE_REEL:
                    // Every registered listener sees each event before normal dispatch, which runs
                    // after the switch.
                    for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
                        listener.onTouchEvent(ev);
                    }

                    // Only a single-finger ACTION_DOWN sets the origin that the move check below
                    // measures from.
                    if (1 == ev.getPointerCount() && ev.getAction() == MotionEvent.ACTION_DOWN) {
                        actionDownY = ev.getY();
                        actionDownX = ev.getX();
                    }
                    if (1 == ev.getPointerCount() && ev.getAction() == MotionEvent.ACTION_MOVE) {
                        float actionMoveY = ev.getY();
                        float actionMoveX = ev.getX();
                        float diffY = actionMoveY - actionDownY; //移动距离只比较Y轴
                        float diffX = Math.abs(actionMoveX - actionDownX);  //移动距离只比较X轴
                        // A downward drag of over 30 px with under 30 px of sideways drift hides
                        // the date view, but only when the edit bar is GONE. For example, down at
                        // (100,200) and a move to (110,240) gives diffY 40 and diffX 10, so it
                        // hides. An upward drag makes diffY negative and never hides.
                        if (diffY > 30 && diffX < 30 && getDateShowState() &&
                                mMainEditLayout.getVisibility() == View.GONE) {//下滑时
                            showDateView(false);
                        }
                    }
                    break;
                case MainTagFragment.TYPE_SCROLL:
                    if (mTopRv != null && mDownRv != null) {
                        // With two or more fingers the event is consumed and never dispatched, so
                        // the two lists cannot be dragged together.
                        if (ev.getPointerCount() >= 2) { //防止多个手指滑动，同时滑动2RV
                            return true;
                        } else if (mTopRv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE &&
                                touchEventInView(mDownRv, ev.getX(), ev.getY())) {
                            // A touch on one list while the other is still scrolling stops both
                            // and swallows the event instead of starting a new drag.
                            mTopRv.stopScroll();
                            mDownRv.stopScroll();
                            return true;
                        } else if (mDownRv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE &&
                                touchEventInView(mTopRv, ev.getX(), ev.getY())) {
                            mDownRv.stopScroll();
                            mTopRv.stopScroll();
                            return true;
                        } else {
                            return super.dispatchTouchEvent(ev);
                        }
                    } else {
                        // Until setRecyclerView supplies both lists, every event in this mode is
                        // consumed without dispatch.
                        return true;
                    }
                case MainTagFragment.TYPE_CLOUD:
                    for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
                        listener.onTouchEvent(ev);
                    }
                    break;
            }
        }
        // The reel and cloud modes, and every other tab, reach the normal dispatch here.
        return super.dispatchTouchEvent(ev);
    }

    public void showDateView(boolean show) {
        // Acts only when no cloud-button animation is running (mAnim) and the visibility would
        // change. The date layout fades, and reelDateStatus moves the bottom bar the opposite way.
        if (!mAnim && mReelDateLayout != null && ((show && mReelDateLayout.getVisibility() == View.GONE) ||
                (!show && mReelDateLayout.getVisibility() == View.VISIBLE))) {
            toolBarAlpha(mReelDateLayout, show);
            reelDateStatus(show);
        }
    }

    public boolean getDateShowState() {
        // False while the layout is not bound.
        return mReelDateLayout != null && mReelDateLayout.getVisibility() == View.VISIBLE;
    }

    public void setRecyclerView(RecyclerView mTopRv, RecyclerView mDownRv) {
        // Called from outside this class to register the two lists used by the TYPE_SCROLL touch
        // handling.
        this.mTopRv = mTopRv;
        this.mDownRv = mDownRv;
    }

    private boolean touchEventInView(View view, float x, float y) {
        // A null view never counts as hit.
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds are the view's on-screen position plus its measured size; the edges count as
        // inside.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    private void initLeftAdvert() {
        // The drawer map is display-only: zoom controls and all gestures are off, and the logo is
        // pushed down with a -50 margin.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setAllGesturesEnabled(false);
        mAMap.getUiSettings().setLogoBottomMargin(-50);
        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng lanZhou = new LatLng(39.380002,72.570160);
        LatLng xiAn= new LatLng(70.040306,103.815277);
        LatLng haErBin = new LatLng(36.398120,138.048676);
        LatLng haZhong = new LatLng(-6.064132,109.088715);
        builder.include(lanZhou);
        builder.include(xiAn);
        builder.include(haErBin);
        builder.include(haZhong);
        // The camera fits the four fixed points above with 10 px padding.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));

        // Sizing must run after the map is set up and before the drawer is used.
        initSize();

        // Dragging the drawer hides the status bar. Closing it, or the slide reaching offset 0,
        // shows the bar again with dark text when AppUiMode.isLight. Closing also reloads the
        // advert from the database.
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (slideOffset == 0) {
                    ImmersionBar.with(MainActivity.this).hideBar(BarHide.FLAG_SHOW_BAR)
                            .statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                ImmersionBar.with(MainActivity.this).hideBar(BarHide.FLAG_SHOW_BAR)
                        .statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
                mPresenter.getAdvertFromDataBase();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    ImmersionBar.with(MainActivity.this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
                }
            }
        });
    }

    /**
     * 收到定位结果后，更新定位信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation event) {
        // The location result goes straight to presenter init.
        mPresenter.init(event);
    }

    /**
     * 定位失败时，以空定位初始化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationFailMessage(LocationFailEvent event) {
        // A failed location initialises the presenter with null in place of a location.
        mPresenter.init(null);
    }

    @Override
    public void setLeftAdvert(AdvertRo advertRo) {
        // Stored so initSize can apply it again after configuration changes.
        mAdvertRo = advertRo;
        LogUtils.show(TAG, "advertRo : " + advertRo);
        setAdvert(advertRo);
    }

    @Override
    public void setLeftAdvertUnLock() {
        LogUtils.show(TAG, "open slip advert");
        // Lets the user open the drawer by dragging.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void setAdvert(AdvertRo advertRo) {
        // A null advert shows the footprint map panel; otherwise the advert image replaces it. A
        // height/width ratio under 1.5 with a fold image present uses that image. For example,
        // 2200x1840 gives about 1.2 and uses the fold image, while 2340x1080 gives about 2.17 and
        // uses the regular one.
        if (advertRo == null) {
            mLeftImg.setVisibility(View.GONE);
            mSlipMapLayout.setVisibility(View.VISIBLE);
        } else {
            mLeftImg.setVisibility(View.VISIBLE);
            mSlipMapLayout.setVisibility(View.GONE);
            if ((float) DisplayUtil.getScreenHeight(this) / DisplayUtil.getScreenWidth(this) < 1.5 &&
                    GeneralUtils.isNotNull(advertRo.getAdvertImageFold())) {
                GlideApp.with(this).load(advertRo.getAdvertImageFold()).centerCrop().into(mLeftImg);
            } else {
                GlideApp.with(this).load(advertRo.getAdvertImage()).centerCrop().into(mLeftImg);
            }
        }
    }

    /**
     * 设置Drawlayout左边缘滑动区域宽度
     */
    private void setDrawerLeftEdgeSize(DrawerLayout drawerLayout, float displayWidthPercentage) {

        // Reads DrawerLayout's private mLeftDragger and its ViewDragHelper's mEdgeSize by
        // reflection. The edge is never narrowed, because Math.max keeps the larger value. Any
        // failure, such as a field not found, is printed and the default edge stays.
        if (drawerLayout == null) return;

        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField(
                    "mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            if (leftDragger != null) {
                // 找到 edgeSizeField 并设置 Accessible 为true
                Field edgeSizeField = leftDragger.getClass().getDeclaredField(
                        "mEdgeSize");
                edgeSizeField.setAccessible(true);
                int edgeSize = edgeSizeField.getInt(leftDragger);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // 设置新的边缘大小
                edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt can be cancelled exactly when mustFlag is true. Confirming builds the
     * DownloadDialog once and dismisses the prompt when mustFlag is set. downloadApk then runs
     * only after the storage permission check.
     */
    @Override
    public void showUpdateDialog(boolean mustFlag, String url, String content) {
        mDownLoadApkUrl = url;
        new CommonDialog.Builder(this)
                .setMessage(content)
                .setCancelable(mustFlag)
                .setSureButton(getResources().getString(R.string.dialog_download))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
            @Override
            public void onSureClick(Dialog dialog, String content) {
                // 创建下载弹窗
                if (mDialog == null) {
                    mDialog = new DownloadDialog.Builder(MainActivity.this)
                            .setDownloadUrl(url)
                            .create();
                }
                mDialog.setCancelable(mustFlag);
                if (mustFlag) {
                    dialog.dismiss();
                }
                // 检测权限使用
                MainActivityPermissionsDispatcher.downloadApkWithPermissionCheck(MainActivity.this);
            }
        }).create().show();
    }

    @Override
    public void initComplete() {
        // Asks for an update check once the presenter reports init complete.
        mPresenter.getUpdateVersion();
    }

    @Override
    public void publishPost(boolean normal, int count, int code) {
        // SelectMediaActivity opens for a normal result or code 404 and gets count as
        // businessCount. Any other result does nothing here.
        if (normal || code == 404) {
            startActivity(new Intent(MainActivity.this, SelectMediaActivity.class).putExtra("businessCount", count));
            overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
        }
    }

    @Override
    public void showPubPro(boolean show) {
        mPubProBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSplashAdvert(AdvertRo advertRo) {
        // Passes the advert's title, image, fold image and link to WelcomeActivity as extras.
        startActivity(new Intent(MainActivity.this, WelcomeActivity.class)
                .putExtra("title", advertRo.getAdvertTitle())
                .putExtra("image", advertRo.getAdvertImage())
                .putExtra("imageFold", advertRo.getAdvertImageFold())
                .putExtra("link", advertRo.getAdvertLink()));
    }

    @Override
    public void showSlipMap(SlipMapBean slipMapBean) {
        // Fills the earth view and the three counters, then asks the presenter for province
        // outlines. Those come back through showProvinceArea or searchProvinceArea.
        mEarthView.addArea(slipMapBean.getMapList());
        mCountryCountTv.setText(slipMapBean.getCountryCount());
        mCityCountTv.setText(slipMapBean.getCityCount());
        mSpotCountTv.setText(slipMapBean.getSpotCount());

        LogUtils.show(TAG, "getProvinceList : " + slipMapBean.getProvinceList());
        mPresenter.getProvinceArea(slipMapBean.getProvinceList());
    }

    @Override
    public void showProvinceArea(PolygonOptions polygonOptions) {
        // A null polygon is ignored.
        if (polygonOptions != null) {
            mAMap.addPolygon(polygonOptions);
        }
    }

    @Override
    public void searchProvinceArea(String securityProvince) {
        // Runs an asynchronous district search with boundaries for the given keyword. Each
        // returned district's boundary list is saved as JSON in SharedPrefMap under the keyword,
        // so a later district overwrites an earlier one. Each boundary string is also drawn as a
        // filled polygon on the drawer map.
        DistrictSearch search = new DistrictSearch(this);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(securityProvince);//传入关键字
        districtSearchQuery.setShowBoundary(true);//是否返回边界
        search.setQuery(districtSearchQuery);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                LogUtils.show(TAG, securityProvince + " : " + districtResult.getDistrict());
                // 获取行政区域
                for (DistrictItem districtItem : districtResult.getDistrict()) {
                    LogUtils.show(TAG, districtItem.getName() + " level : " + districtItem.getLevel() + " : " + districtItem.districtBoundary().length);

                    String areaJson = GsonHelper.toJson(Arrays.asList(districtItem.districtBoundary()));
                    SharedPrefManager.getInstance().getSharedPrefMap().saveString(securityProvince, areaJson);
                    LogUtils.show(TAG, "length : " + areaJson.length());

                    for (String district : districtItem.districtBoundary()) {
                        // 构造 PolygonOptions 对象
                        PolygonOptions polygonOption = new PolygonOptions();
                        // 设置边框与填充颜色
                        polygonOption.strokeWidth(1)
                                .strokeColor(VSApplication.getInstance().getResources().getColor(R.color.red_map))
                                .fillColor(VSApplication.getInstance().getResources().getColor(R.color.red_map));
                        // Splitting on ';' or '|' leaves pieces in "lon,lat" form.
                        String[] split = district.split("[;|]");

                        for (String s : split) {
                            if (s.contains("|")) {
                                LogUtils.show(TAG, "point : " + s);
                            }
                            String[] lonAndLat = s.split(",");

                            // LatLng takes latitude first, so the pair is swapped; for example,
                            // "116.4,39.9" becomes LatLng(39.9, 116.4).
                            polygonOption.add(new LatLng(Double.parseDouble(lonAndLat[1]), Double.parseDouble(lonAndLat[0])));
                        }
                        // 添加多边形
                        mAMap.addPolygon(polygonOption);
                    }
                }
            }
        });
        search.searchDistrictAsyn();
    }

    //获取公共数据存储卡的读取权限后切换标签
    private void tabSelection(int index) {
        // The API 29+ and older paths both need READ_EXTERNAL_STORAGE and both end in selectTab. A
        // denial goes to the handlers below, which call openPermissionSetting.
        LogUtils.show(TAG, "VERSION : " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.show(TAG, "setTabSelectionQWithPermissionCheck");
            MainActivityPermissionsDispatcher.setTabSelectionQWithPermissionCheck(MainActivity.this, index);
        } else {
            LogUtils.show(TAG, "setTabSelectionWithPermissionCheck");
            MainActivityPermissionsDispatcher.setTabSelectionWithPermissionCheck(MainActivity.this, index);
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void setTabSelectionQ(int position) {
        selectTab(position);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void setTabSelection(int position) {
        selectTab(position);
    }

    private void selectTab(int position) {
        // Marks the chosen tab's icon and label as selected and bold, and clears the others. A
        // value with no matching tab, such as 3, marks nothing, hides every fragment and adds
        // none, but is still stored.
        mSelectedTag = position;
        mTabHomeImg.setSelected(position == TAG_REEL);
        mTabHomeTv.setSelected(position == TAG_REEL);
        mTabHomeTv.getPaint().setFakeBoldText(position == TAG_REEL);
        // postInvalidate redraws the label, because changing the paint's fake-bold flag alone does
        // not trigger a redraw.
        mTabHomeTv.postInvalidate();

        mTabMapImg.setSelected(position == TAG_MAP);
        mTabMapTv.setSelected(position == TAG_MAP);
        mTabMapTv.getPaint().setFakeBoldText(position == TAG_MAP);
        mTabMapTv.postInvalidate();

        mTabFolderImg.setSelected(position == TAG_FOLDER);
        mTabFolderTv.setSelected(position == TAG_FOLDER);
        mTabFolderTv.getPaint().setFakeBoldText(position == TAG_FOLDER);
        mTabFolderTv.postInvalidate();

        mSettingImg.setSelected(position == TAG_SETTING);
        mSettingTv.setSelected(position == TAG_SETTING);
        mSettingTv.getPaint().setFakeBoldText(position == TAG_SETTING);
        mSettingTv.postInvalidate();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Every fragment is hidden, the target included; it is shown or added again below in the
        // same transaction.
        hideFragments(transaction);
        if (mFragmentMap.get(position) == null) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case TAG_REEL:
                    // The reel fragment receives type 0 and rowType "reel_main_row" as arguments.
                    bundle.putInt("type", 0);
                    bundle.putString("rowType", "reel_main_row");
                    fragment = new MainTagFragment();
                    fragment.setArguments(bundle);
                    break;
                case TAG_FOLDER:
                    fragment = new MediaFolderFragment();
                    break;
                case TAG_SETTING:
                    fragment = new SettingFragment();
                    break;
                case TAG_MAP:
                    fragment = new MediaMapFragment();
                    break;
            }
            if (fragment != null) {
                // The fragment is stored before the transaction runs, so a second call in quick
                // succession shows it instead of adding it twice.
                mFragmentMap.put(position, fragment);
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.add(R.id.mMainContainer, mFragmentMap.get(position));
            }
        } else {
            transaction.show(mFragmentMap.get(position));
        }
        // Allows state loss because this can run from permission callbacks after the activity
        // state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void tagDenied() {
        // Each of the four denial handlers passes a one-item list holding the read-storage
        // permission to openPermissionSetting.
        List<String> denyPermissions = new ArrayList<>();
        denyPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        openPermissionSetting(denyPermissions);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void tagNeverAsk() {
        List<String> neverAskPermissions = new ArrayList<>();
        neverAskPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        openPermissionSetting(neverAskPermissions);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void tagDeniedQ() {
        List<String> denyPermissions = new ArrayList<>();
        denyPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        openPermissionSetting(denyPermissions);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void tagNeverAskQ() {
        List<String> neverAskPermissions = new ArrayList<>();
        neverAskPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        openPermissionSetting(neverAskPermissions);
    }


    private void hideFragments(FragmentTransaction transaction) {
        // Skips null slots so only fragments that exist are hidden.
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null) {
                transaction.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /**
     * 显示上传数据须知
     */
    protected void showCloudPubLayout() {
        // Slides mCloudPubImg in over 300 ms, starting width px to the right. It is made visible
        // and the flags are set at the start, and the auto-hide is scheduled 1500 ms after the
        // end. While mAnim is true, showDateView does nothing.
        int width = getResources().getDimensionPixelSize(R.dimen.main_cloud_pub_height);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCloudPubImg, "translationX", width, 0);
        animator.setDuration(300L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCloudPubImg.setAlpha(1f);
                mCloudPubImg.setVisibility(View.VISIBLE);
                mCloudPubShow = true;
                mAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnim = false;
                mCloudPubImg.postDelayed(mCloudPubHideRunnable, 1500);
            }
        });
        animator.start();
    }

    protected void hideCloudPubLayout() {
        int width = getResources().getDimensionPixelSize(R.dimen.main_cloud_pub_height);
        // The button slides back out but stays VISIBLE. mCloudPubShow clears only when the
        // animation ends, so a tap during the slide still counts as shown.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mCloudPubImg, "translationX", 0,width);
        animator.setDuration(300L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mCloudPubShow = false;
                mAnim = false;
            }
        });
        animator.start();
    }

    public void cloudTagStatus(boolean cloud) {
        // Entering cloud mode slides in the publish button and fades out the bottom bar. Leaving
        // cancels the pending auto-hide, fades the button out and brings the bar back.
        if (cloud) {
            showCloudPubLayout();
            toolBarAlpha(mMainBottomLayout, false);
        } else {
            mCloudPubImg.removeCallbacks(mCloudPubHideRunnable);
            toolBarAlpha(mCloudPubImg, false);
            toolBarAlpha(mMainBottomLayout, true);
        }
    }

    public void reelDateStatus(boolean showDate) {
        // The bottom bar is hidden while the date view is shown, and comes back when it hides.
        if (showDate) {
            toolBarAlpha(mMainBottomLayout, false);
        } else {
            toolBarAlpha(mMainBottomLayout, true);
        }
    }

    /**
     * 获取下载进度和内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadProgress(DownloadApkBean apk) {
        // 更新进度
        if (mDialog != null && mDialog.isShowing() && mDialog.getContentView() != null && mDialog.getProgressBar() != null) {
            // The dialog is updated only while it is showing and has its views. A progress of -1
            // switches it to reload mode, a value of 0 or more updates the bar, and complete
            // dismisses it.
            if (!TextUtils.isEmpty(apk.getMsg())) {
                mDialog.getContentView().setText(apk.getMsg());
            }
            if (apk.getProgress() >= 0) {
                mDialog.setReload(false);
                mDialog.getProgressBar().setProgress(apk.getProgress());
            }
            if (apk.getProgress() == -1) {
                mDialog.setReload(true);
            }
            if (apk.isComplete()) {
                mDialog.dismiss();
            }
        }

        // An install starts only when the event carries a file path.
        if (TextUtils.isEmpty(apk.getPath())) {
            return;
        }

        // 执行安装程序，此处为7.0适配问题，fileShare的使用方法,所以在res中新建
        // provider/path.xml ,并在AndroidManifest配置provider
        File file = new File(apk.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // On Android 7 and up a file URI cannot be shared, so a content URI from this
            // FileProvider authority is used with a read grant. Below that, a file URI and
            // FLAG_ACTIVITY_NEW_TASK are used.
            Uri uri = FileProvider.getUriForFile(this, "com.calrifen.photo.provider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    public void showEdit(boolean visible, boolean added) {
        // Showing the edit bar swaps out the bottom bar only where visibility actually changes.
        // Hiding it restores both bars without checks.
        if (visible) {
            if (mMainBottomLayout.getVisibility() == View.VISIBLE) {
                hideBottomLayout(mMainBottomLayout);
            }
            if (mMainEditLayout.getVisibility() == View.GONE) {
                showEditLayout(mMainEditLayout);
            }
        } else {
            hideEditLayout(mMainEditLayout);
            showBottomLayout(mMainBottomLayout);
        }
    }

    /**
     * 设置上传进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        // The checks run in order, so upload progress wins over success or failure. Success fills
        // the bar before hiding it; failure only shows the message.
        if (event.isUpload()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setMax(event.getProgressMax());
            mProgressBar.setProgress(event.getProgress());
        } else if (event.isSuccess()) {
            mProgressBar.setProgress(mProgressBar.getMax());
            showMessage(event.getUploadMsg());
            mProgressBar.setVisibility(View.INVISIBLE);
        } else if (event.isFailed()) {
            showMessage(event.getUploadMsg());
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher run the gated method or the matching denial handler.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    void checkLocation() {
        // Starts LocationService. Granted, denied and never-ask-again all go on to
        // searchLocationFromDB, so startup goes on without location.
        startService(new Intent(MainActivity.this, LocationService.class));
        searchLocationFromDB();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
    void locationDenied() {
        searchLocationFromDB();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION})
    void locationNeverAsk() {
        searchLocationFromDB();
    }

    /**
     * 搜索定位
     */
    private void searchLocationFromDB() {
        // Picks the API 29+ or older variant; both need READ_EXTERNAL_STORAGE before
        // startSearchLocation.
        LogUtils.show(TAG, "VERSION : " + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.show(TAG, "setTabSelectionQWithPermissionCheck");
            MainActivityPermissionsDispatcher.searchLocationQWithPermissionCheck(MainActivity.this);
        } else {
            LogUtils.show(TAG, "setTabSelectionWithPermissionCheck");
            MainActivityPermissionsDispatcher.searchLocationWithPermissionCheck(MainActivity.this);
        }
    }

    /**
     * 搜索坐标
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void searchLocation() {
        // Both variants share startSearchLocation.
        startSearchLocation();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void searchLocationQ() {
        startSearchLocation();
    }

    private void startSearchLocation() {
        // Starts the service that onDestroy stops, then shows the tab chosen in onCreate. This is
        // the first point where a fragment appears.
        startService(new Intent(MainActivity.this, SearchLocationService.class));
        tabSelection(mSelectedTag);
    }

    /**
     * 下载APK
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void downloadApk() {
        // Shows the download dialog if it is not showing, then starts DownloadService with the
        // stored URL. getDownloadProgress turns DownloadApkBean events into dialog updates.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", mDownLoadApkUrl);
        startService(intent);
    }

    /**
     * Source retention means the annotation is dropped at compile time; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainTag {}
}
