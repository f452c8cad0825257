/*
 * Runs a full-screen pager over a media list passed in the launching intent, with an "n/total"
 * header and, for each page, either a text description or a panel of camera details. onCreate
 * reads the intent in getData before initView builds the adapter and initListener hooks page
 * changes, so the list, start index and type must be present by then. The type string selects the
 * behaviour: "type_publish" makes the right header icon delete the current item and post it on
 * EventBus, while "type_post" makes it switch between the description and the camera-detail panel.
 * Boolean flags shared by page changes, taps, rotation and video callbacks record which overlays
 * are showing.
 */
package com.calrifen.photo.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.ImageDetailAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bean.event.PublishDeleteEvent;
import com.calrifen.photo.ui.widget.HeadTitleView;
import com.calrifen.photo.ui.widget.ImageDescTextView;
import com.calrifen.photo.ui.widget.NoScrollViewPager;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageDetailActivity extends BaseActivity implements ImageDetailAdapter.OnPagerItemClickListener,
        HeadTitleView.onRightImageClickListener, ImageDetailAdapter.OnVideoStateListener {

    @BindView(R.id.mImageDescTv)
    ImageDescTextView mImageDescTv;
    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mMakeTv)
    TextView mMakeTv;
    @BindView(R.id.mModelTv)
    TextView mModelTv;
    @BindView(R.id.mLensModelTv)
    TextView mLensModelTv;
    @BindView(R.id.mFocalLengthTv)
    TextView mFocalLengthTv;
    @BindView(R.id.mFNumberTv)
    TextView mFNumberTv;
    @BindView(R.id.mExposureTimeTv)
    TextView mExposureTimeTv;
    @BindView(R.id.mExposureBiasValueTv)
    TextView mExposureBiasValueTv;
    @BindView(R.id.mExposureProgramTv)
    TextView mExposureProgramTv;
    @BindView(R.id.mISOSpeedRatingsTv)
    TextView mISOSpeedRatingsTv;
    @BindView(R.id.mDataTimeOriginalTv)
    TextView mDataTimeOriginalTv;
    @BindView(R.id.mImageInfoLayout)
    LinearLayout mImageInfoLayout;
    @BindView(R.id.mImageDetailLayout)
    RelativeLayout mImageDetailLayout;

    /**
     * Whether the header layout is showing; starts true and afterwards holds the value
     * toolBarAlpha returns on taps and video callbacks.
     */
    private boolean isTopToolShow = true;
    /**
     * Whether the description is meant to show in description mode; cleared when the screen turns
     * to landscape.
     */
    private boolean isImageDescShow;
    /**
     * Last known orientation; starts as portrait and changes only in onConfigurationChanged.
     */
    private int mScreenOrientation;
    private ImageDetailAdapter mAdapter;
    /**
     * Index of the page on screen, which deletion and the info toggle act on.
     */
    private int mSelectedPosition;
    /**
     * Launch mode from the intent; only "type_publish" and "type_post" change behaviour, and any
     * other value leaves the right icon and overlay visibility untouched.
     */
    private String mType;
    /**
     * Whether the camera-detail panel is meant to show while in info mode.
     */
    private boolean isImageInfoShow;
    /**
     * Mode picked by the right icon: true means the camera-detail panel, false the description;
     * taps and video callbacks toggle whichever overlay this selects.
     */
    private boolean isImageInfo = false;
    private ArrayList<PostMediaBean> mImageList;
    private int initPosition;
    private String mUserId;

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_image_deail;
    }

    @Override
    protected void initImmersionBar() {
        // Passes the header layout to ImmersionBar as the title bar, so the library can fit it
        // below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(false, 0.1f).keyboardEnable(true).titleBar(R.id.mImageDetailLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initView();
        initListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the screen leaves the foreground, so playback does not
        // continue off screen.
        Jzvd.releaseAllVideos();
    }

    private void getData() {
        mImageList = getIntent().getParcelableArrayListExtra("imageList");
        initPosition = getIntent().getIntExtra("position", 0);
        mType = getIntent().getStringExtra("type");
        // Reads the extra twice and falls back to an empty string whenever GeneralUtils.isNotNull
        // rejects it.
        mUserId = GeneralUtils.isNotNull(getIntent().getStringExtra("userId")) ? getIntent().getStringExtra("userId") : "";
        mSelectedPosition = initPosition;
        // Assumes a portrait start; onConfigurationChanged updates this on rotation.
        mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
    }

    private void initView() {
        // Swiping starts enabled whatever the list size and is recomputed only after a deletion.
        mViewPager.setScanScroll(true);
        mHeadTitleView.setOnRightImageClickListener(this);
        mImageDescTv.setMovementMethod(new ScrollingMovementMethod());
        // The page listener is added later in initListener, so the overlays for the starting page
        // are set up here by hand.
        if (GeneralUtils.isNotNull(mImageList.get(initPosition).getImageDesc())) {
            mImageDescTv.setText(mImageList.get(initPosition).getImageDesc());
            mImageDescTv.setVisibility(View.VISIBLE);
            isImageDescShow = true;
        } else {
            mImageDescTv.setVisibility(View.GONE);
            isImageDescShow = false;
        }
        mAdapter = new ImageDetailAdapter(this, mImageList);
        mAdapter.setOnPagerItemClickListener(this);
        mAdapter.setOnVideoStateListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(initPosition);
        // The title is 1-based: starting at index 2 of 5 items shows "3/5".
        mHeadTitleView.setTitle((initPosition + 1) + "/" + mImageList.size());
        if (mType.equals("type_publish")) {
            mHeadTitleView.hideRight(true, false);
        } else if (mType.equals("type_post")) {
            // In post mode the right icon becomes the info toggle, and hideRight is given whether
            // the starting item lacks camera details.
            mHeadTitleView.setRightImage(R.drawable.image_info);
            PostMediaBean postMediaBean = mImageList.get(initPosition);
            mHeadTitleView.hideRight(true, noImageInfo(postMediaBean));
        }
    }

    /**
     * True only when all seven checked fields are null per GeneralUtils.isNull; lens model,
     * exposure bias and exposure program are not checked, so an item that has only those still
     * counts as having no info.
     */
    private boolean noImageInfo(PostMediaBean postMediaBean) {
        return GeneralUtils.isNull(postMediaBean.getMake()) && GeneralUtils.isNull(postMediaBean.getModel()) && GeneralUtils.isNull(postMediaBean.getApertureFNumber()) && GeneralUtils.isNull(postMediaBean.getExposureTime()) && GeneralUtils.isNull(postMediaBean.getISOSpeedRatings()) && GeneralUtils.isNull(postMediaBean.getFocalLength()) && GeneralUtils.isNull(postMediaBean.getDateTimeOriginal());
    }

    /**
     * Each of the ten rows is shown and filled only when its own field is present, so the panel
     * lists just the available values; lens model is shown as is, the rest through their format
     * strings. Hidden rows get empty text, so values from the previous page are not left behind.
     */
    private void showImageInfo(PostMediaBean postMediaBean) {
        mMakeTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getMake()) ? View.VISIBLE : View.GONE);
        mMakeTv.setText(GeneralUtils.isNotNull(postMediaBean.getMake()) ? String.format(getResources().getString(R.string.image_detail_make), postMediaBean.getMake()) : "");
        mModelTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getModel()) ? View.VISIBLE : View.GONE);
        mModelTv.setText(GeneralUtils.isNotNull(postMediaBean.getModel()) ? String.format(getResources().getString(R.string.image_detail_model), postMediaBean.getModel()) : "");
        mLensModelTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getLensModel()) ? View.VISIBLE : View.GONE);
        mLensModelTv.setText(GeneralUtils.isNotNull(postMediaBean.getLensModel()) ? postMediaBean.getLensModel() : "");
        mFocalLengthTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getFocalLength()) ? View.VISIBLE : View.GONE);
        mFocalLengthTv.setText(GeneralUtils.isNotNull(postMediaBean.getFocalLength()) ? String.format(getResources().getString(R.string.image_detail_focal_length), postMediaBean.getFocalLength()) : "");
        mFNumberTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getApertureFNumber()) ? View.VISIBLE : View.GONE);
        mFNumberTv.setText(GeneralUtils.isNotNull(postMediaBean.getApertureFNumber()) ? String.format(getResources().getString(R.string.image_detail_F_number), postMediaBean.getApertureFNumber()) : "");
        mExposureTimeTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureTime()) ? View.VISIBLE : View.GONE);
        mExposureTimeTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureTime()) ? String.format(getResources().getString(R.string.image_detail_exposure_time), postMediaBean.getExposureTime()) : "");
        mExposureBiasValueTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureBiasValue()) ? View.VISIBLE : View.GONE);
        mExposureBiasValueTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureBiasValue()) ? String.format(getResources().getString(R.string.image_detail_exposure_bias_value), postMediaBean.getExposureBiasValue()) : "");
        mExposureProgramTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getExposureProgram()) ? View.VISIBLE : View.GONE);
        mExposureProgramTv.setText(GeneralUtils.isNotNull(postMediaBean.getExposureProgram()) ? String.format(getResources().getString(R.string.image_detail_exposure_program), postMediaBean.getExposureProgram()) : "");
        mISOSpeedRatingsTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getISOSpeedRatings()) ? View.VISIBLE : View.GONE);
        mISOSpeedRatingsTv.setText(GeneralUtils.isNotNull(postMediaBean.getISOSpeedRatings()) ? String.format(getResources().getString(R.string.image_detail_ISO_speed_ratings), postMediaBean.getISOSpeedRatings()) : "");
        mDataTimeOriginalTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getDateTimeOriginal()) ? View.VISIBLE : View.GONE);
        mDataTimeOriginalTv.setText(GeneralUtils.isNotNull(postMediaBean.getDateTimeOriginal()) ? String.format(getResources().getString(R.string.image_detail_DateTime_original), postMediaBean.getDateTimeOriginal()) : "");
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.show(TAG, "onPageSelected : " + position);
                mSelectedPosition = position;
                mHeadTitleView.setTitle((position + 1) + "/" + mImageList.size());
                PostMediaBean postMediaBean = mImageList.get(mSelectedPosition);
                if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    showImageDetailStatus(postMediaBean);
                }
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored first, so that onItemClick and onPageSelected see the new orientation.
        mScreenOrientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
            mImageDetailLayout.setVisibility(View.VISIBLE);
            // Back in portrait, the header returns and the overlays are rebuilt for the current
            // page from the show flags.
            showImageDetailStatus(mImageList.get(mSelectedPosition));
        } else {
            // In landscape every overlay is hidden and both show flags are cleared. In post mode
            // the description or panel therefore stays hidden after rotating back, until the user
            // taps the page.
            hideSoftKeyboard();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            mImageDescTv.setVisibility(View.GONE);
            mImageDetailLayout.setVisibility(View.GONE);
            mImageInfoLayout.setVisibility(View.GONE);
            isImageDescShow = false;
            isImageInfoShow = false;
        }
    }

    /**
     * Sets the overlays for one item after a page change or a return to portrait; the description
     * text is set first in every mode. In publish mode the description shows whenever the item has
     * one, and the panel never shows. In post mode the flags decide: in info mode the panel needs
     * both camera details and isImageInfoShow, otherwise the description needs both text and
     * isImageDescShow.
     */
    private void showImageDetailStatus(PostMediaBean postMediaBean) {
        mImageDescTv.setText(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? postMediaBean.getImageDesc() : "");
        if (mType.equals("type_publish")) {
            mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? View.VISIBLE : View.GONE);
            mImageInfoLayout.setVisibility(View.GONE);
        } else if (mType.equals("type_post")) {
            // Recomputed for each item, because pages differ in whether they have camera details.
            mHeadTitleView.hideRight(true, noImageInfo(postMediaBean));
            if (isImageInfo) {
                mImageInfoLayout.setVisibility(!noImageInfo(postMediaBean) && isImageInfoShow ? View.VISIBLE : View.GONE);
                mImageDescTv.setVisibility(View.GONE);
                showImageInfo(postMediaBean);
            } else {
                mImageInfoLayout.setVisibility(View.GONE);
                mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) && isImageDescShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps do anything only in portrait and while mAnim is false. The header always flips; the
        // panel or description flips only when the item has content for it, being asked to show
        // when it is currently gone. The toolBarAlpha result becomes the new show flag.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT && !mAnim) {
            PostMediaBean postMediaBean = mImageList.get(position);
            isTopToolShow = toolBarAlpha(mImageDetailLayout, !isTopToolShow);
            if (isImageInfo) {
                if (postMediaBean != null) {
                    if (!noImageInfo(postMediaBean)) {
                        isImageInfoShow = toolBarAlpha(mImageInfoLayout, mImageInfoLayout.getVisibility() == View.GONE);
                    }
                }
            } else {
                if (GeneralUtils.isNotNull(postMediaBean.getImageDesc())) {
                    isImageDescShow = toolBarAlpha(mImageDescTv, mImageDescTv.getVisibility() == View.GONE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideSoftKeyboard();

        // The video player gets the first chance; when Jzvd.backPress() returns true it has
        // handled the press and nothing else runs.
        if (Jzvd.backPress()) {
            return;
        }

        // In landscape, back requests portrait instead of closing; the screen finishes with a fade
        // only in portrait.
        if (mScreenOrientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }

    @Override
    public void onTitleRightImageClick() {
        if (mType.equals("type_publish")) {
            // The event is posted with the index as it was before the removal below.
            EventBus.getDefault().post(new PublishDeleteEvent(mSelectedPosition));
            if (mSelectedPosition < mImageList.size() && mSelectedPosition >= 0) {
                mImageList.remove(mSelectedPosition);
                mAdapter.notifyDataSetChanged();
            }
            // Example: deleting index 0 of three leaves two items; index 0 now holds the former
            // second item, so its description is shown and the title reads "1/2".
            if (mSelectedPosition < mImageList.size()) {
                String imageDesc = mImageList.get(mSelectedPosition).getImageDesc();
                mImageDescTv.setText(GeneralUtils.isNotNull(imageDesc) ? imageDesc : "");
            }
            if (mImageList.size() > 0) {
                mHeadTitleView.setTitle((mSelectedPosition + 1) + "/" + mImageList.size());
            }
            if (mImageList.size() > 1) {//图片大于一张时，才允许滑动
                mViewPager.setScanScroll(true);
            } else {
                mViewPager.setScanScroll(false);
            }
            // With the list empty, onBackPressed runs, which in portrait closes the screen.
            if (mImageList.size() == 0) {
                onBackPressed();
            }
        } else if (mType.equals("type_post")) {
            // The icon toggles according to the panel's current visibility, not isImageInfo;
            // turning the panel off also returns to description mode.
            PostMediaBean postMediaBean = mImageList.get(mSelectedPosition);
            if (mImageInfoLayout.getVisibility() == View.VISIBLE) {//显示图片信息时
                isImageInfo = false;
                mImageInfoLayout.setVisibility(View.GONE);
                mImageDescTv.setText(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? postMediaBean.getImageDesc() : "");
                mImageDescTv.setVisibility(GeneralUtils.isNotNull(postMediaBean.getImageDesc()) ? View.VISIBLE : View.GONE);
            } else if (mImageInfoLayout.getVisibility() == View.GONE) {//显示图片描述时
                // Items without camera details stay in description mode, and the click does
                // nothing.
                if (!noImageInfo(postMediaBean)) {
                    isImageInfo = true;
                    mImageInfoLayout.setVisibility(View.VISIBLE);
                    isImageInfoShow = true;
                    mImageDescTv.setVisibility(View.GONE);
                    showImageInfo(postMediaBean);
                }
            }
        }
    }

    @Override
    public void onVideoState(boolean isPlaying) {
        isTopToolShow = toolBarAlpha(mImageDetailLayout, !isPlaying);
        if (isImageInfo) {
            isImageInfoShow = toolBarAlpha(mImageInfoLayout, !isPlaying);
        } else {
            isImageDescShow = toolBarAlpha(mImageDescTv, !isPlaying);
        }
    }

    @Override
    public void onVideoNormal() {
        // Acts only while isTopToolShow is set; otherwise the overlays are left as they are.
        if (isTopToolShow) {
            isTopToolShow = toolBarAlpha(mImageDetailLayout, true);
            if (isImageInfo) {
                isImageInfoShow = toolBarAlpha(mImageInfoLayout, true);
            } else {
                isImageDescShow = toolBarAlpha(mImageDescTv, true);
            }
        }
    }
}
