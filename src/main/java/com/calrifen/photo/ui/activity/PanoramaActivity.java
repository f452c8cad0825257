/*
 * Shows one LocalMedia from the intent as a 360° panorama, with a detail panel for date, size,
 * camera settings and a small map of where it was taken. onCreate reads the extras, loads the
 * bitmap into the VR view and asks MediaDetailPresenter for the media info and like state. The
 * presenter answers through the View callbacks showMediaInfo, showMapMarker, likeImage and
 * delMediaSuccess. Lifecycle callbacks are forwarded to both the panorama view and the map view.
 * The menu can move, share or delete the item, and turning the VR switch off hands the item to
 * MediaDetailActivity and closes this screen.
 */
package com.calrifen.photo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.contract.MediaDetailContract;
import com.calrifen.photo.presenter.MediaDetailPresenter;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 全景照片
 * */
public class PanoramaActivity extends BaseActivity implements MediaDetailContract.View, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.mVrPanoramaView)
    VrPanoramaView mVrPanoramaView;
    @BindView(R.id.mInfoTv)
    TextView mInfoTv;
    @BindView(R.id.mLockTv)
    TextView mLockTv;
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mMediaDateTv)
    TextView mMediaDateTv;
    @BindView(R.id.mMediaTimeTv)
    TextView mMediaTimeTv;
    @BindView(R.id.mMediaNameTv)
    TextView mMediaNameTv;
    @BindView(R.id.mMediaSizeTv)
    TextView mMediaSizeTv;
    @BindView(R.id.mMediaMakeTv)
    TextView mMediaMakeTv;
    @BindView(R.id.mMediaCameraTv)
    TextView mMediaCameraTv;
    @BindView(R.id.mMediaFNumTv)
    TextView mMediaFNumTv;
    @BindView(R.id.mMediaFocalTv)
    TextView mMediaFocalTv;
    @BindView(R.id.mMediaExposureTv)
    TextView mMediaExposureTv;
    @BindView(R.id.mMediaISOTv)
    TextView mMediaISOTv;
    @BindView(R.id.mMediaExposureBiasValueTv)
    TextView mMediaExposureBiasValueTv;
    @BindView(R.id.mMediaExposureProgramTv)
    TextView mMediaExposureProgramTv;
    @BindView(R.id.mMediaLocationTv)
    TextView mMediaLocationTv;
    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mAltitudeTv)
    TextView mAltitudeTv;
    @BindView(R.id.mLikeImg)
    ImageView mLikeImg;
    @BindView(R.id.mSwitchVR)
    SwitchCompat mSwitchVR;

    //布局
    @BindView(R.id.mCameraLayout)
    RelativeLayout mCameraLayout;
    @BindView(R.id.mLocationLayout)
    RelativeLayout mLocationLayout;
    @BindView(R.id.mDetailMenuLayout)
    RelativeLayout mDetailMenuLayout;
    @BindView(R.id.mTitleLayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.mInfoDetailLayout)
    RelativeLayout mInfoDetailLayout;
    @BindView(R.id.mMapLayout)
    RCRelativeLayout mMapLayout;
    //地图
    private AMap mAMap;

    //图片
    private VrPanoramaView.Options mOptions;
    /**
     * Whether the title bar is currently shown; it is updated from toolBarAlpha's return value
     * each time the info panel opens or closes.
     */
    private boolean isTopToolShow = true;
    /**
     * Read from the "signVR" extra; when true, onCreate also calls the presenter's signNormalVR
     * for this item.
     */
    private boolean mSignVR;
    private LocalMedia mLocalMedia;
    /**
     * Last orientation reported to onConfigurationChanged; onBackPressed uses it to decide whether
     * to rotate back or to leave.
     */
    private int mScreenOrientation;
    /**
     * Assigned in bindPresenter and used from onCreate onward for every data request.
     */
    private MediaDetailPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_panorama;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Kept as the concrete type so MediaDetailPresenter-specific calls need no cast.
        mPresenter = new MediaDetailPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        // titleBar makes ImmersionBar offset the title layout by the status bar height, so the
        // title is not drawn under it.
        ImmersionBar.with(this)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must receive onCreate with the saved state before getMap is called further
        // down.
        mMapView.onCreate(savedInstanceState);
        // Starts as 1, which is Configuration.ORIENTATION_PORTRAIT, until the first configuration
        // change reports otherwise.
        mScreenOrientation = 1;
        mLockTv.setVisibility(View.GONE);
        mInfoTv.setVisibility(View.VISIBLE);
        // The switch is checked before the listener is attached, so setting the initial state
        // cannot fire onCheckedChanged and leave the screen.
        mSwitchVR.setChecked(true);
        mSwitchVR.setOnCheckedChangeListener(this);
        //实例化图片
        initVrPaNormalView();
        mSignVR = getIntent().getBooleanExtra("signVR",false);
        // Can be null if the extra is missing; showVRImage skips loading in that case.
        mLocalMedia = getIntent().getParcelableExtra("localMedia");
        //获取图片信息
        mPresenter.getMediaInfo(mLocalMedia);
        //展示图片
        showVRImage();
        //实例化地图
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        if (mAMap != null){
            UiSettings uiSettings = mAMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // A negative bottom margin pushes the map logo out of the visible area.
            uiSettings.setLogoBottomMargin(-50);//隐藏logo
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
        //设置地图大小
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMapLayout.getLayoutParams();
        // The map spans the screen width minus a 10dp margin on each side and is half as tall. For
        // example, on a 1080 px screen with a 30 px margin it is 1020 × 510.
        layoutParams.width = getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp)*2;
        layoutParams.height = layoutParams.width/2;
        mMapLayout.setLayoutParams(layoutParams);
        //设置沉浸
        mInfoDetailLayout.setPadding(0,ImmersionBar.getStatusBarHeight(this),0,0);

        //当前是否喜欢
        mPresenter.isLike(mLocalMedia);
        if(mSignVR)
            mPresenter.signNormalVR(mLocalMedia,false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the panorama and the map together; onResume restarts both.
        mVrPanoramaView.pauseRendering();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVrPanoramaView.resumeRendering();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The panorama and the map are released before super.onDestroy, and the share API is
        // released afterwards.
        mVrPanoramaView.shutdown();
        mMapView.onDestroy();
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map store its own state, which comes back through mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored so onBackPressed knows whether the screen is still in landscape.
        mScreenOrientation = newConfig.orientation;
        // Portrait shows the system bars and the title. Landscape hides both so the panorama fills
        // the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            mTitleLayout.setVisibility(View.GONE);
        }
        if (mAMap != null){
            // The custom map style is applied again after every configuration change.
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait. In portrait it closes the menu first, then
        // the info panel, and only then the activity.
        if(mScreenOrientation != Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }else{
            if(mDetailMenuLayout.getVisibility() == View.VISIBLE){
                mDetailMenuLayout.setVisibility(View.GONE);
            }else if(mInfoDetailLayout.getVisibility() == View.VISIBLE){
                // Closing the info panel toggles the title back and returns orientation to sensor
                // control, since opening the panel held the screen in portrait.
                isTopToolShow = toolBarAlpha(mTitleLayout, !isTopToolShow);
                toolBarAlpha(mInfoDetailLayout,false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }else{
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @OnClick({R.id.mMoveTv, R.id.mShareTv, R.id.mDelTv, R.id.mInfoTv, R.id.mLikeImg, R.id.mDetailMenuLayout, R.id.mMenuImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMoveTv: {
                mDetailMenuLayout.setVisibility(View.GONE);
                // The move flow takes a list, so the single item is wrapped in one.
                ArrayList<LocalMedia> moves = new ArrayList<>();
                moves.add(mLocalMedia);
                Intent intent = new Intent(PanoramaActivity.this, MoveActivity.class);
                startActivity(intent);
                // Posted sticky, so a subscriber that registers after MoveActivity starts still
                // receives the items.
                EventBus.getDefault().postSticky(new MoveEvent(moves));
            }
            break;
            case R.id.mShareTv: {
                mDetailMenuLayout.setVisibility(View.GONE);
                shareImage(mLocalMedia);
            }
            break;
            case R.id.mDelTv: {
                mDetailMenuLayout.setVisibility(View.GONE);
                showDelDialog();
            }
            break;
            case R.id.mInfoTv: {
                mDetailMenuLayout.setVisibility(View.GONE);
                isTopToolShow = toolBarAlpha(mTitleLayout, !isTopToolShow);
                toolBarAlpha(mInfoDetailLayout,true);
                // The info panel opens with the screen held in portrait.
                setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
            break;
            case R.id.mLikeImg:{
                // Requests the opposite of the current state; the icon only changes when the
                // presenter calls likeImage back.
                mPresenter.likeImage(!mLikeImg.isSelected(),mLocalMedia);
            }
                break;
            case R.id.mDetailMenuLayout:{
                mDetailMenuLayout.setVisibility(View.GONE);
            }
                break;
            case R.id.mMenuImg:{
                // Toggles the menu between shown and hidden.
                mDetailMenuLayout.setVisibility(mDetailMenuLayout.getVisibility() == View.GONE?View.VISIBLE:View.GONE);
            }
                break;

            default:
                break;
        }
    }

    @Override
    public void showMediaInfo(MediaInfoBean mediaInfoBean) {
        mMediaDateTv.setText(mediaInfoBean.getDate());
        mMediaTimeTv.setText(mediaInfoBean.getTime());
        mMediaNameTv.setText(mediaInfoBean.getName());
        mMediaSizeTv.setText(mediaInfoBean.getSize());
        // The camera section is hidden only when every one of these fields is empty and the
        // exposure program is just the bare label "Mode : ". The camera model is not part of this
        // check.
        if(TextUtils.isEmpty(mediaInfoBean.getMake()) &&
                TextUtils.isEmpty(mediaInfoBean.getAperture()) &&
                TextUtils.isEmpty(mediaInfoBean.getFocalLength()) &&
                TextUtils.isEmpty(mediaInfoBean.getExposureTime()) &&
                TextUtils.isEmpty(mediaInfoBean.getIso()) &&
                TextUtils.isEmpty(mediaInfoBean.getExposureBiasValue()) &&
                mediaInfoBean.getExposureProgram().equals("Mode : ") &&
                TextUtils.isEmpty(mediaInfoBean.getFlash())
        ){
            mCameraLayout.setVisibility(View.GONE);
        }else{
            mCameraLayout.setVisibility(View.VISIBLE);
            mMediaMakeTv.setText(mediaInfoBean.getMake());
            mMediaCameraTv.setText(mediaInfoBean.getCamera());
            mMediaFNumTv.setText(mediaInfoBean.getAperture());
            mMediaFocalTv.setText(mediaInfoBean.getFocalLength());
            mMediaExposureTv.setText(mediaInfoBean.getExposureTime());
            mMediaISOTv.setText(mediaInfoBean.getIso());
            mMediaExposureBiasValueTv.setText(mediaInfoBean.getExposureBiasValue());
            mMediaExposureProgramTv.setText(mediaInfoBean.getExposureProgram());
            // Inside a shown section, make and camera rows are still hidden one by one when their
            // own value is empty.
            mMediaMakeTv.setVisibility(mediaInfoBean.getMake().isEmpty() ? View.GONE : View.VISIBLE);
            mMediaCameraTv.setVisibility(TextUtils.isEmpty(mediaInfoBean.getCamera()) ? View.GONE : View.VISIBLE);
        }

        // If both location and altitude are empty, the whole location block and the map are
        // hidden. If only location is empty, the map goes but the altitude row stays.
        if(TextUtils.isEmpty(mediaInfoBean.getLocation()) && TextUtils.isEmpty(mediaInfoBean.getAltitude())){
            mLocationLayout.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(mediaInfoBean.getLocation())){
            mMapView.setVisibility(View.GONE);
        }

        mMediaLocationTv.setText(mediaInfoBean.getLocation());
        mAltitudeTv.setText(mediaInfoBean.getAltitude());
        mAltitudeTv.setVisibility(TextUtils.isEmpty(mediaInfoBean.getAltitude()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.show(TAG,"isChecked : "+isChecked);
        // Only turning the switch off acts. The item is posted sticky as a one-item list,
        // MediaDetailActivity opens at position 0 with signVR set, and this screen finishes.
        if(!isChecked){
            ArrayList<LocalMedia> signVRs = new ArrayList<>();
            signVRs.add(mLocalMedia);
            EventBus.getDefault().postSticky(signVRs);
            Intent intent = new Intent(this,MediaDetailActivity.class);
            intent.putExtra("position",0);
            intent.putExtra("signVR",true);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void showMapMarker(MarkerOptions markerOptions) {
        // Does nothing until the map exists and the presenter supplies marker options.
        if (mAMap != null && markerOptions != null) {
            final Marker marker = mAMap.addMarker(markerOptions);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
            final ImageView mMarkerImg = view.findViewById(R.id.mMarkerImg);
            // A first zoom is applied at once; the closer view comes only after the icon has
            // loaded.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            // The marker options' title is used as the image source for the marker icon, loaded at
            // 50×50 and cropped to a circle.
            GlideApp.with(this)
                    .load(markerOptions.getTitle()).override(50, 50).apply(RequestOptions.circleCropTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mMarkerImg.setImageDrawable(resource);
                            // The icon is built from the inflated view only after the image is set
                            // into it; the camera then animates to the marker at zoom 11.
                            marker.setIcon(BitmapDescriptorFactory.fromView(view));
                            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 11.0F));
                            // Returning false lets Glide also deliver the drawable to mMarkerImg
                            // through the into target.
                            return false;
                        }
                    }).into(mMarkerImg);
        }
    }

    @Override
    public void delMediaSuccess(LocalMedia localMedia, int position) {
        // This screen shows a single item, so a successful delete just closes it.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void likeImage(boolean state) {
        mLikeImg.setSelected(state);
    }

    @Override
    public void saveEditSuccess(String uri) {

    }

    @Override
    public void onUiModeChange() {

    }

    /**
     * 实例化VR全景
     *
     * */
    private void initVrPaNormalView() {
        // Mono input means one panorama image, not a stereo pair.
        mOptions = new VrPanoramaView.Options();
        mOptions.inputType = VrPanoramaView.Options.TYPE_MONO;
        // The built-in buttons are turned off; touch dragging still pans the view.
        mVrPanoramaView.setFullscreenButtonEnabled(false);
        mVrPanoramaView.setInfoButtonEnabled(false);
        mVrPanoramaView.setStereoModeButtonEnabled(false);
        mVrPanoramaView.setTouchTrackingEnabled(true);
        mVrPanoramaView.setEventListener(new ActivityEventListener());
    }

    /**
     * 展示图片
     * */
    private void showVRImage() {
        // With no media, nothing is loaded and the title is left unchanged.
        if (mLocalMedia != null) {
            mTitleTv.setText(DateUtils.formatTime(mLocalMedia.getDateTaken(),getResources().getString(R.string.detail_title_date)));
            GlideApp.with(this)
                    .asBitmap()
                    .load(mLocalMedia.getPath())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The result of handing over the bitmap comes back through
                            // ActivityEventListener's onLoadSuccess or onLoadError.
                            mVrPanoramaView.loadImageFromBitmap(resource, mOptions);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }
                    });
        }
    }

    /**
     * 删除多媒体对话框
     */
    private void showDelDialog() {
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setTitle(getResources().getString(R.string.delete_img_dialog_title))
                .setMessage(getResources().getString(R.string.delete_tips))
                .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String password) {
                        dialog.dismiss();
                        // Passes -1 as the position because there is no list on this screen;
                        // delMediaSuccess then closes the activity.
                        mPresenter.delMedia(mLocalMedia,-1);
                    }
                }).create();
        commonDialog.show();
    }

    /**
     * 全景图片监听事件
     */
    private class ActivityEventListener extends VrPanoramaEventListener {
        /**
         * Stays false until a load succeeds, so tapping the panorama after a failure retries
         * showVRImage.
         */
        private boolean mLoadVRStatus;

        @Override
        public void onLoadSuccess() {
            mLoadVRStatus = true;
        }

        @Override
        public void onLoadError(String errorMessage) {
            mLoadVRStatus = false;
            showMessage(getResources().getString(R.string.vr_load_error));
        }

        @Override
        public void onClick() {
            super.onClick();
            if (!mLoadVRStatus) {
                showVRImage();
            }
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);
        }
    }
}
