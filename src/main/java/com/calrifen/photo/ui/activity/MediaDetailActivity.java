/*
 * Full-screen pager for browsing local photos and videos one at a time, with like, lock, move,
 * delete, share, crop, a VR switch and an in-place enhance/filter editor. The media list arrives
 * as a sticky EventBus event while onCreate registers. It is handed to MediaDetailAdapter, and the
 * intent's position picks the starting page. mSelectedPosition tracks the current page and is
 * refreshed each time scrolling settles; most actions read the item at that index, while move,
 * delete and share read the first visible item. Like state, deletion, EXIF copying and saving
 * edits go to MediaDetailPresenter, whose results come back through the MediaDetailContract.View
 * callbacks. Editing decodes a downsampled bitmap into a GPUImage and re-renders it each time a
 * slider is released or a filter is picked.
 */
package com.calrifen.photo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.FilterAdapter;
import com.calrifen.photo.adapter.MediaDetailAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.FilterBean;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.config.PictureMimeType;
import com.calrifen.photo.contract.MediaDetailContract;
import com.calrifen.photo.presenter.MediaDetailPresenter;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.CustomLinearLayoutManager;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GPUImageFilterTools;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract plus the adapter, seek bar and switch listeners, so
 * this one object receives every UI callback. The lock state lives in mLockTv's selected flag, not
 * in a field of its own.
 */
public class MediaDetailActivity extends BaseActivity implements MediaDetailContract.View
        , MediaDetailAdapter.OnImageClickListener, MediaDetailAdapter.OnVideoStateListener
        , MediaDetailAdapter.OnInfoShowListener, BaseQuickAdapter.OnItemClickListener
        , SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener  {
    @BindView(R.id.mTitleTv)
    TextView mTitleTv;
    @BindView(R.id.mTitleLayout)
    RelativeLayout mTitleLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLikeImg)
    ImageView mLikeImg;
    @BindView(R.id.mSwitchVR)
    SwitchCompat mSwitchVR;
    @BindView(R.id.mChangeModeLayout)
    RelativeLayout mChangeModeLayout;
    @BindView(R.id.mBottomLayout)
    LinearLayout mBottomLayout;
    @BindView(R.id.mDetailMenuLayout)
    RelativeLayout mDetailMenuLayout;
    @BindView(R.id.mShareTv)
    TextView mShareTv;
    @BindView(R.id.mMoveTv)
    TextView mMoveTv;
    @BindView(R.id.mDelTv)
    TextView mDelTv;
    @BindView(R.id.mLockTv)
    TextView mLockTv;

    // 顶部工具栏
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mInfoImg)
    ImageView mInfoImg;
    @BindView(R.id.mLockImg)
    ImageView mLockImg;
    @BindView(R.id.mEnhanceImg)
    ImageView mEnhanceImg;
    @BindView(R.id.mFilterImg)
    ImageView mFilterImg;
    @BindView(R.id.mCropImg)
    ImageView mCropImg;
    @BindView(R.id.mEditTitleLayout)
    RelativeLayout mEditTitleLayout;

    @BindView(R.id.mEditLayout)
    RelativeLayout mEditLayout;
    @BindView(R.id.mSaveEditTv)
    TextView mSaveEditTv;
    @BindView(R.id.mEnhanceLayout)
    LinearLayout mEnhanceLayout;
    @BindView(R.id.mExposureBar)
    SeekBar mExposureBar;
    @BindView(R.id.mHighlightShadowBar)
    SeekBar mHighlightShadowBar;
    @BindView(R.id.mContrastBar)
    SeekBar mContrastBar;
    @BindView(R.id.mBrightnessBar)
    SeekBar mBrightnessBar;
    @BindView(R.id.mSaturationBar)
    SeekBar mSaturationBar;
    @BindView(R.id.mFilterRv)
    RecyclerView mFilterRv;
    @BindView(R.id.mEditImg)
    ImageView mEditImg;

    /**
     * Filter entries shown in mFilterRv. Index 0 is treated as the unedited original by
     * onItemClick.
     */
    private List<FilterBean> mFilterList = new ArrayList<>();
    private MediaDetailPresenter mPresenter;
    private MediaDetailAdapter mAdapter;
    /**
     * Index of the page treated as current. It is set from the intent in showMedia and from the
     * first visible item whenever scrolling goes idle.
     */
    private int mSelectedPosition;
    private CustomLinearLayoutManager mLayoutManager;
    /**
     * Last known orientation. imageClick only toggles toolbars while this is portrait, and
     * onBackPressed rotates back to portrait before it finishes.
     */
    private int mScreenOrientation;
    /**
     * Holds whatever toolBarAlpha returned for the last requested top-bar state, so later toggles
     * can invert it.
     */
    private boolean isTopToolShow = true;
    private boolean isBottomToolShow = true;
    /**
     * True when the current item's picture type is 2, which the code treats as video. The bottom
     * bar is then left alone by every toolbar toggle.
     */
    private boolean isVideo;
    /**
     * Read from the intent's "signVR" extra. When set, showMedia asks the presenter to mark the
     * first shown item with signNormalVR.
     */
    private boolean mSignVR;
    /**
     * Y of the last ACTION_DOWN while the info panel is showing, used to measure vertical drag
     * distance.
     */
    private float mLastY;
    private FilterAdapter mFilterAdapter;
    /**
     * Marks unsaved edits. closeEdit asks for confirmation while it is true; saving or confirming
     * the discard clears it.
     */
    private boolean isEdit;
    /**
     * Recreated on each showEditImage call. Every slider and filter change renders through it.
     */
    private GPUImage mGpuImage;
    /**
     * The bitmap currently shown in mEditImg, and the one handed to the presenter when saving.
     */
    private Bitmap mBitmap;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_media_detail;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference in mPresenter while also returning it to the base class.
        return mPresenter = new MediaDetailPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before showMedia matters: EventBus delivers a pending sticky list during
        // register(), filling mMediaList before showMedia reads it.
        EventBus.getDefault().register(this);
        mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        mSignVR = getIntent().getBooleanExtra("signVR", false);

        // Pushes the edit title bar below the status bar by its height, since only mTitleLayout is
        // handed to ImmersionBar.
        mEditTitleLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        mLayoutManager = new CustomLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Pager snapping makes each swipe settle on a whole page, so findFirstVisibleItemPosition
        // at idle is the page in view.
        GravityPagerSnapHelper pagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // The adapter gets savedInstanceState here, and onSaveInstanceState forwards the outgoing
        // bundle to it, so restoring state is left to the adapter.
        mAdapter = new MediaDetailAdapter(getScreenWidth(), getScreenHeight(), savedInstanceState);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter.setOnImageClickListener(this);
        mAdapter.setOnVideoStateListener(this);
        mAdapter.setOnInfoShowListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFilterRv.setLayoutManager(layoutManager);
        mFilterAdapter = new FilterAdapter(getScreenWidth());
        mFilterRv.setAdapter(mFilterAdapter);
        mFilterAdapter.setOnItemClickListener(this);

        mFilterList.add(new FilterBean("原图", GPUImageFilterTools.FilterType.NORMAL, 0));
        mFilterList.add(new FilterBean("1#", GPUImageFilterTools.FilterType.ACV_RIXI, 0));
        mFilterList.add(new FilterBean("2#", GPUImageFilterTools.FilterType.ACV_KEAI, 0));
        mFilterList.add(new FilterBean("3#", GPUImageFilterTools.FilterType.ACV_JIAOPIAN, 0));
        mFilterList.add(new FilterBean("4#", GPUImageFilterTools.FilterType.ACV_WENNUAN, 0));
        mFilterList.add(new FilterBean("5#", GPUImageFilterTools.FilterType.ACV_GAOLENG, 0));
        // Each entry's last argument is 0 for all six filters.
        mFilterAdapter.setNewData(mFilterList);

        // All five sliders share onStopTrackingTouch, which tells them apart by view id.
        mSaturationBar.setOnSeekBarChangeListener(this);
        mBrightnessBar.setOnSeekBarChangeListener(this);
        mContrastBar.setOnSeekBarChangeListener(this);
        mExposureBar.setOnSeekBarChangeListener(this);
        mHighlightShadowBar.setOnSeekBarChangeListener(this);

        mSwitchVR.setOnCheckedChangeListener(this);
        showMedia();
    }

    private void showMedia() {
        Intent intent = getIntent();
        // Defaults to page 0 when the extra is missing.
        mSelectedPosition = intent.getIntExtra("position", 0);

        mAdapter.setNewData(mMediaList);
        // When the position is past the end of the list (including an empty list), no page is
        // selected and the title, like and VR state stay unset.
        if(mSelectedPosition < mMediaList.size()) {
            LocalMedia media = mAdapter.getData().get(mSelectedPosition);
            LogUtils.show(TAG, "media : " + media.getPath());
            mTitleTv.setText(DateUtils.formatTime(media.getDateTaken(), getResources().getString(R.string.detail_title_date)));
            mRecyclerView.scrollToPosition(mSelectedPosition);
            isVideo = media.getPictureType() == 2;
            // Like state is fetched asynchronously; the presenter answers through likeImage, which
            // sets mLikeImg's selected state.
            mPresenter.isLike(media);

            if(mSignVR){
                mPresenter.signNormalVR(media, true);
            }
            showVRSwitch(media);
        }
    }

    /**
     * Only the idle state is handled, so the current item is updated once per settled swipe rather
     * than on every scroll frame.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    mSelectedPosition = mLayoutManager.findFirstVisibleItemPosition();
                    LocalMedia media = null;
                    if (mSelectedPosition < mAdapter.getData().size()) {
                        media = mAdapter.getData().get(mSelectedPosition);
                        if(!mAdapter.getShowInfo()) {
                            // The title is left unchanged while the info panel is showing.
                            mTitleTv.setText(DateUtils.formatTime(media.getDateTaken(), getResources().getString(R.string.detail_title_date)));
                        }
                        // Stops any video still playing on the page that was just left.
                        Jzvd.releaseAllVideos();

                        // Share is disabled for picture type 2 and re-enabled for any other type.
                        mShareTv.setEnabled(media.getPictureType() != 2);

                        isVideo = media.getPictureType() == 2;
                        mPresenter.isLike(media);
                        showVRSwitch(media);
                    }
                    break;
            }
        }
    };

    /**
     * Because generics are erased, this subscription receives any sticky ArrayList event, not only
     * lists of LocalMedia; the element check below filters them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMediaList(ArrayList<LocalMedia> mediaList) {
        LogUtils.show(TAG, "EventBus mediaList : " + mediaList.size());
        // The map card's marker list for PostMapActivity is an ArrayList too: leave it to that screen.
        if (!mediaList.isEmpty() && !(((List<?>) mediaList).get(0) instanceof LocalMedia)) return;
        if (GeneralUtils.isNotNull(mediaList)) {
            mMediaList = mediaList;
        }
        // Removing the sticky event keeps a later subscriber from receiving this same list again.
        EventBus.getDefault().removeStickyEvent(mediaList);
    }

    private ArrayList<LocalMedia> mMediaList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Listeners are detached and the adapter and EventBus released before super.onDestroy;
        // UMShareAPI is released last.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mAdapter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdapter.onPause();
        // Stops playback when the screen leaves the foreground, alongside the adapter's own pause
        // handling.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onResume();
    }

    /**
     * 保存实例状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAdapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the share library first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == UCrop.RESULT_ERROR) {
            // A crop that ended in error is routed to the RESULT_ERROR branch; every other
            // accepted result switches on its request code.
            switch (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            String cutPath = resultUri.getPath();
                            LogUtils.show(TAG, "cutPath : " + cutPath);
                            LocalMedia cutMedia = mAdapter.getItem(mSelectedPosition);
                            if (cutMedia != null) {
                                // EXIF is copied from the original path before setPath replaces
                                // it, so the cropped file gets the source metadata.
                                mPresenter.saveExif(cutMedia.getPath(), cutPath);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Bounds-only decoding reads the cropped file's width and height
                                // without allocating pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(cutPath, options);
                                int bitmapWidth = options.outWidth;
                                int bitmapHeight = options.outHeight;
                                cutMedia.setWidth(bitmapWidth);
                                cutMedia.setHeight(bitmapHeight);
                                cutMedia.setPath(cutPath);
                                // Only the current page is rebound, so it redraws from the new
                                // path with the new size.
                                mAdapter.notifyItemChanged(mSelectedPosition);
                            }
                        }
                    }
                    break;
                case UCrop.RESULT_ERROR: {
                    // getError reads the Throwable that the crop screen put into the result
                    // intent. When it or its message is null, nothing is shown.
                    final Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        if (cropError.getMessage() != null) {
                            showMessage(cropError.getMessage());
                            cropError.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // 图片解锁情况下，如果有信息，则信息覆盖图片
        // 此时，如果向下移动，则屏蔽图片的切换事件。
        if (mAdapter.getShowInfo()) {
            if(action == MotionEvent.ACTION_DOWN) {
                mLastY = ev.getY();
            }
            if (action == MotionEvent.ACTION_MOVE
                    && Math.abs(ev.getY() - mLastY) > 30) {
                mLayoutManager.setScrollEnabled(false);
            }
        }
        // Paging is re-enabled at the end of every gesture unless the lock is on, which keeps
        // locked mode from being undone by a touch.
        if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mLockTv.isSelected()) {
            mLayoutManager.setScrollEnabled(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order of precedence. It first toggles the toolbars when locked, then
        // closes the editor, the menu or the info panel, then lets the video player consume it.
        // Only after that does it rotate back to portrait, and only in portrait does it finish.
        if (mLockTv.isSelected()) {
            imageClick();
        } else if(mEditLayout.getVisibility() == View.VISIBLE){
            closeEdit();
        } else if (mDetailMenuLayout.getVisibility() == View.VISIBLE) {
            mDetailMenuLayout.setVisibility(View.GONE);
        } else if (mAdapter.getShowInfo()) {
            mAdapter.showInfo(false, mRecyclerView, mSelectedPosition);
        } else if (Jzvd.backPress()) {
            // 返回键已由视频播放器处理
        } else {
            if (mScreenOrientation != Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @OnClick({R.id.mInfoLayout, R.id.mLockLayout, R.id.mCloseEditImg,
            R.id.mEditEnhanceLayout, R.id.mCropLayout, R.id.mSaveEditTv, R.id.mLockTv, R.id.mMoveTv,
            R.id.mDelTv, R.id.mMenuImg, R.id.mLikeImg, R.id.mShareTv,
            R.id.mEditFilterLayout, R.id.mDetailMenuLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mInfoLayout:
                mAdapter.showInfo(true, mRecyclerView, mSelectedPosition);
                closeEdit();
                break;
            // Unlike mLockTv, this entry always turns the lock on; turning it off goes through
            // mLockTv.
            case R.id.mLockLayout:
                mDetailMenuLayout.setVisibility(View.GONE);
                mLockTv.setSelected(true);
                // While locked, paging, move, delete and share are disabled and the edit tools are
                // hidden. Back and title use INVISIBLE so the title bar keeps its layout.
                mLayoutManager.setScrollEnabled(!mLockTv.isSelected());
                mMoveTv.setEnabled(!mLockTv.isSelected());
                mDelTv.setEnabled(!mLockTv.isSelected());
                mShareTv.setEnabled(!mLockTv.isSelected());
                mInfoImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mLockImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);

                mEnhanceImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mFilterImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mCropImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mBackImg.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);
                mTitleTv.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);

                mLikeImg.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);
                if (mLockTv.isSelected()) {
                    mLockTv.setText(getResources().getString(R.string.detail_unlock));
                    // On locking, both bars are asked to flip from their current state; the bottom
                    // bar is skipped for video.
                    isTopToolShow = toolBarAlpha(mTitleLayout, !isTopToolShow);
                    if(!isVideo) {
                        isBottomToolShow = toolBarAlpha(mBottomLayout, !isBottomToolShow);
                    }
                } else {
                    mLockTv.setText(getResources().getString(R.string.detail_lock));
                }
                break;
            case R.id.mLockTv:

                mDetailMenuLayout.setVisibility(View.GONE);
                // Toggles the lock, then applies the same enable and visibility rules as
                // mLockLayout from the new state.
                mLockTv.setSelected(!mLockTv.isSelected());
                mLayoutManager.setScrollEnabled(!mLockTv.isSelected());
                mMoveTv.setEnabled(!mLockTv.isSelected());
                mDelTv.setEnabled(!mLockTv.isSelected());
                mShareTv.setEnabled(!mLockTv.isSelected());
                mInfoImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mLockImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);

                mEnhanceImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mFilterImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mCropImg.setVisibility(mLockTv.isSelected() ? View.GONE : View.VISIBLE);
                mBackImg.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);
                mTitleTv.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);

                mLikeImg.setVisibility(mLockTv.isSelected() ? View.INVISIBLE : View.VISIBLE);
                if (mLockTv.isSelected()) {
                    mLockTv.setText(getResources().getString(R.string.detail_unlock));
                    isTopToolShow = toolBarAlpha(mTitleLayout, !isTopToolShow);
                    if(!isVideo) {
                        isBottomToolShow = toolBarAlpha(mBottomLayout, !isBottomToolShow);
                    }
                } else {
                    mLockTv.setText(getResources().getString(R.string.detail_lock));
                }
                break;
            case R.id.mMoveTv:
                mDetailMenuLayout.setVisibility(View.GONE);
                // Reads the first visible item directly, without a bounds check, rather than using
                // mSelectedPosition.
                int movePosition = mLayoutManager.findFirstVisibleItemPosition();
                LocalMedia moveMedia = mAdapter.getData().get(movePosition);
                ArrayList<LocalMedia> selectMedias = new ArrayList<>();
                selectMedias.add(moveMedia);
                // The list is posted as a sticky event after starting MoveActivity. Stickiness
                // lets that screen receive it once it registers, after this call has returned.
                startActivity(new Intent(this, MoveActivity.class));
                EventBus.getDefault().postSticky(new MoveEvent(selectMedias));
                break;
            case R.id.mDelTv:
                mDetailMenuLayout.setVisibility(View.GONE);
                showDelDialog();
                break;
            case R.id.mDetailMenuLayout:
                mDetailMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.mMenuImg:
                mDetailMenuLayout.setVisibility(mDetailMenuLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.mShareTv:
                mDetailMenuLayout.setVisibility(View.GONE);
                int shareCurrentItem = mLayoutManager.findFirstVisibleItemPosition();
                if(shareCurrentItem < mAdapter.getData().size()) {
                    LocalMedia shareMedia = mAdapter.getData().get(shareCurrentItem);
                    shareImage(shareMedia);
                }
                break;
            case R.id.mLikeImg:
                LocalMedia media = mAdapter.getItem(mSelectedPosition);
                if (media != null) {
                    // Requests the opposite of the current like state. The icon only changes when
                    // the presenter answers through likeImage.
                    mPresenter.likeImage(!mLikeImg.isSelected(), media);
                }
                break;
            case R.id.mEditFilterLayout:
                LocalMedia filterPic = mAdapter.getItem(mSelectedPosition);
                // Filters are refused for picture type 2, and a message is shown instead.
                if (filterPic != null && filterPic.getPictureType() != 2) {
                    mEnhanceImg.setSelected(false);
                    mFilterImg.setSelected(true);
                    mEditLayout.setVisibility(View.VISIBLE);
                    mTitleLayout.setVisibility(View.GONE);
                    // Filter mode hides the enhance sliders with INVISIBLE rather than GONE, so
                    // the edit panel keeps its height; enhance mode below does the same with the
                    // filter list.
                    mEnhanceLayout.setVisibility(View.INVISIBLE);
                    mFilterRv.setVisibility(View.VISIBLE);
                    showEditImage();
                } else {
                    showMessage(R.string.image_detail_not_filter);
                }

                break;
            case R.id.mEditEnhanceLayout:
                mEnhanceImg.setSelected(true);
                mFilterImg.setSelected(false);
                mEditLayout.setVisibility(View.VISIBLE);
                mTitleLayout.setVisibility(View.GONE);
                mEnhanceLayout.setVisibility(View.VISIBLE);
                mFilterRv.setVisibility(View.INVISIBLE);
                showEditImage();
                break;
            case R.id.mCloseEditImg:
                closeEdit();
                break;
            case R.id.mCropLayout:
                LocalMedia cutPic = mAdapter.getItem(mSelectedPosition);
                if (cutPic != null && cutPic.getPictureType() != 2) {
                    // Starts the crop, then closes the editor; the result comes back in
                    // onActivityResult under UCrop.REQUEST_CROP.
                    startUCrop(cutPic);
                    closeEdit();
                } else {
                    showMessage(R.string.image_detail_not_crop);
                }
                break;
            case R.id.mSaveEditTv:
                // Saves whatever mBitmap currently holds, i.e. the last rendered slider or filter
                // result; saveEditSuccess receives the saved path.
                mPresenter.saveEditBitmap(mBitmap);
                break;
        }
    }

    private void showEditImage() {
        LocalMedia media = mAdapter.getItem(mSelectedPosition);
        if (media != null) {
            mFilterAdapter.setLocalMedia(media);
            // A fresh GPUImage and a freshly decoded bitmap are made each time the editor opens,
            // so edits never carry over from a previous session.
            mGpuImage = new GPUImage(this);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // computeSize can return 0. BitmapFactory treats a sample size below 1 as 1, so such
            // images decode at full size.
            int scale = computeSize(media);

            options.inSampleSize = scale;
            mBitmap = BitmapFactory.decodeFile(media.getPath(), options);
            mGpuImage.setImage(mBitmap);
            mEditImg.setImageBitmap(mBitmap);
            // The save button stays hidden until the first slider release or non-original filter
            // pick.
            mSaveEditTv.setVisibility(View.GONE);
        }
    }

    /**
     * 计算编辑图片的采样率：
     * 1 奇数宽高加1。
     * 2 根据长宽比确定短边基准大小。
     * 3 短边在基准与两倍基准之间时，按文件大小计算。
     * 4 否则按短边与基准的比值计算。
     */
    private int computeSize(LocalMedia media) {

        // Width and height are stored into slots chosen by orientation, then rounded up to even.
        // The long and short sides are taken by max and min, so the slot order does not change the
        // result; for example, 2999 becomes 3000.
        int orientation = media.getWidth() > media.getHeight() ? 1:0;
        int[] widthHeight = new int[2];
        widthHeight[orientation]    = media.getWidth();
        widthHeight[1 - orientation]    = media.getHeight();
        if (widthHeight[0] % 2 == 1) {
            widthHeight[0]++;
        }
        if (widthHeight[1] % 2 == 1) {
            widthHeight[1]++;
        }

        int longSide = Math.max(widthHeight[0], widthHeight[1]);
        int shortSide = Math.min(widthHeight[0], widthHeight[1]);
        // Aspect ratio, always 1 or more. For example, 4000x3000 gives 1.333.
        float scale = ((float) longSide / shortSide);

        // 根据不同的长宽比，设置不同的短边大小。
        int maxCompressKB = 4096;
        // Elongated images (ratio 3 or more) get a smaller short-side target and a 4096 KB budget.
        // Ordinary ratios use 1800 with a 1024 KB budget.
        if (scale >= 3 && scale < 5) {
            SHORT_SIDE = 1000f;
        } else if (scale >= 5 && scale < 10) {
            SHORT_SIDE = 800f;
        } else if (scale >= 10) {
            SHORT_SIDE = 600f;
        } else {
            SHORT_SIDE = 1800f;
            maxCompressKB = 1024;
        }
        // In the size branch, the file size in KB is divided by the budget. For example, 4000x3000
        // at 5,242,880 bytes: short side 3000 lies between 1800 and 3600, and 5120 KB / 1024 gives
        // 5. Otherwise the short side is divided by the target, so 1200x1000 gives 1000 / 1800,
        // truncated to 0.
        int inSampleSize = (shortSide > SHORT_SIDE && shortSide < (SHORT_SIDE * 2))
                ? (int) ((media.getSize() / 1024f) / maxCompressKB)
                : (int) ((shortSide / SHORT_SIDE));
        if (shortSide > SHORT_SIDE && shortSide < (SHORT_SIDE * 2)) {
            LogUtils.show(TAG, "inSampleSize for size");
        } else {
            LogUtils.show(TAG, "inSampleSize for side");
        }
        LogUtils.show(TAG, "inSampleSize : " + inSampleSize);

        return inSampleSize;
    }

    /**
     * A field; every computeSize() call sets it from the image's aspect ratio.
     */
    private float SHORT_SIDE = 1800f;

    public void closeEdit() {
        // While unsaved edits exist, this only shows a confirm dialog. Confirming clears isEdit
        // and calls closeEdit again, which then takes the reset branch; cancelling leaves the
        // editor open.
        if(isEdit) {
            new CommonDialog.Builder(this)
                    .setMessage(R.string.detail_give_up_message)
                    .setSureButton(R.string.detail_give_up)
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog commonDialog, String etContent) {
                            commonDialog.dismiss();
                            isEdit = false;
                            closeEdit();
                        }
                    })
                    .setCancelButton(R.string.detail_go_on)
                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(Dialog commonDialog) {
                            commonDialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            mEnhanceImg.setSelected(false);
            mFilterImg.setSelected(false);
            mEditLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.VISIBLE);
            isEdit = false;
            // These values are the neutral points of the slider mapping in onStopTrackingTouch:
            // saturation 1.0, exposure 0, shadows 0 with highlights 1, contrast 1.0 and brightness
            // 0. setProgress does not fire onStopTrackingTouch, so no filter is applied here.
            mSaturationBar.setProgress(100);
            mExposureBar.setProgress(100);
            mHighlightShadowBar.setProgress(0);
            mContrastBar.setProgress(50);
            mBrightnessBar.setProgress(100);
            if(mBitmap != null) {
                mBitmap.recycle();
            }
        }
    }

    private void showDelDialog() {
        // The position and item are captured when the dialog opens, so the presenter gets the item
        // that was on screen then, even if paging happens meanwhile.
        final int delPosition = mLayoutManager.findFirstVisibleItemPosition();
        final LocalMedia delMedia = mAdapter.getData().get(delPosition);
        new CommonDialog.Builder(this)
                .setTitle(PictureMimeType.isVideo(delMedia.getMimeType()) ? getResources().getString(R.string.delete_video_dialog_title) : getResources().getString(R.string.delete_img_dialog_title))
                .setMessage(getResources().getString(R.string.delete_tips))
                .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog commonDialog, String etContent) {
                        commonDialog.dismiss();
                        // The presenter reports back through delMediaSuccess with the same
                        // position.
                        mPresenter.delMedia(delMedia, delPosition);
                    }
                })
                .create().show();
    }

    public void showVRSwitch(LocalMedia item) {
        // The switch shows only for images close to 2:1. For example, 4096x2048 gives 2.0 and is
        // shown; 4000x2100 gives about 1.905 and is hidden.
        float ratio = (float) item.getWidth() / item.getHeight();
        double lowRatio = 2;
        if (ratio > (lowRatio - 0.01) && ratio < (lowRatio + 0.01)) {
            mChangeModeLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeModeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageClick(View view) {
        imageClick();
    }

    public void imageClick() {
        // 仅竖屏时切换工具栏显示
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            isTopToolShow = toolBarAlpha(mTitleLayout, !isTopToolShow);
            if(!isVideo) {
                isBottomToolShow = toolBarAlpha(mBottomLayout, !isBottomToolShow);
            }
        }
    }

    /**
     * 屏幕方向改变时会调用该方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for imageClick and onBackPressed; the adapter is then told to re-lay out its
        // pages.
        mScreenOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
            mTitleLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
            mTitleLayout.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
        }
        mAdapter.setOrientation();
    }

    @Override
    public void showMapMarker(MarkerOptions markerOption) {

    }

    @Override
    public void showMediaInfo(MediaInfoBean infoBean) {

    }

    @Override
    public void onUiModeChange() {

    }

    @Override
    public void delMediaSuccess(LocalMedia delMedia, int delPosition) {
        // Positions past the end are ignored. After removal, the screen closes if isNotNull
        // rejects the remaining list.
        if (delPosition < mAdapter.getData().size()) {
            mAdapter.getData().remove(delPosition);
            mAdapter.notifyDataSetChanged();
            if (!GeneralUtils.isNotNull(mAdapter.getData())) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void saveEditSuccess(String savePath) {
        LocalMedia editMedia = mAdapter.getItem(mSelectedPosition);
        if (editMedia != null) {
            // As with cropping, EXIF is copied before the path is replaced, so the old path is
            // still the source.
            mPresenter.saveExif(editMedia.getPath(), savePath);
            editMedia.setPath(savePath);
            mAdapter.notifyItemChanged(mSelectedPosition);
        }
        // Clearing isEdit first makes closeEdit take its reset branch rather than asking for
        // confirmation.
        isEdit = false;
        closeEdit();
    }

    @Override
    public void likeImage(boolean isLike) {
        mLikeImg.setSelected(isLike);
    }

    @Override
    public void onVideoState(boolean isPlay) {
        // Bars are hidden while a video plays and shown when it stops; the bottom bar is again
        // skipped for video items.
        isTopToolShow = toolBarAlpha(mTitleLayout, !isPlay);
        if(!isVideo) {
            isBottomToolShow = toolBarAlpha(mBottomLayout, !isPlay);
        }
    }

    @Override
    public void onVideoNormal() {
        // Re-hides the status bar. If the top bar was showing, it is shown again together with the
        // bottom bar for non-video items.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        if (isTopToolShow) {
            isTopToolShow = toolBarAlpha(mTitleLayout, true);
            if (!isVideo) {
                isBottomToolShow = toolBarAlpha(mBottomLayout, true);
            }
        }
    }

    @Override
    public void onInfoShow(boolean isShow) {
        LogUtils.show(TAG, "onInfoShow : " + isShow);

        // The toolbars are hidden while the info panel is shown, and shown again when it closes.
        isTopToolShow = toolBarAlpha(mTitleLayout, !isShow);

        if (!isVideo) {
            isBottomToolShow = toolBarAlpha(mBottomLayout, !isShow);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Generic 0..1 mapping used by saturation and highlight/shadow. For example, progress 100
        // gives 1.0.
        float progress = (float) seekBar.getProgress() / 100;
        float value;
        switch (seekBar.getId()) {
            case R.id.mBrightnessBar:
                value = 0f;
                // Brightness centres on progress 100: progress 40 gives -0.6 and progress 150
                // gives 0.5.
                if (seekBar.getProgress() < 100) {
                    value = -((float) (100 - seekBar.getProgress()) / 100);
                } else if (seekBar.getProgress() > 100) {
                    value = (float) (seekBar.getProgress() - 100) / 100;
                }
                GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter(value);
                mGpuImage.setFilter(brightnessFilter);
                break;
            case R.id.mSaturationBar:
                GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter(progress);
                mGpuImage.setFilter(saturationFilter);
                break;
            case R.id.mContrastBar:
                // Contrast is progress / 50, so the reset value 50 gives 1.0 and 100 gives 2.0.
                float contrast = (float) seekBar.getProgress() / 50;
                GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter(contrast);
                mGpuImage.setFilter(contrastFilter);
                break;
            case R.id.mExposureBar:
                value = 0f;
                if (seekBar.getProgress() < 100) {
                    // Exposure also centres on 100 but divides by 50: progress 0 gives -2.0 and
                    // progress 150 gives 1.0.
                    value = -((float) (100 - seekBar.getProgress()) / 50);
                } else if (seekBar.getProgress() > 100) {
                    value = (float) (seekBar.getProgress() - 100) / 50;
                }
                LogUtils.show(TAG, "Exposure : " + value);
                GPUImageExposureFilter exposureFilter = new GPUImageExposureFilter(value);
                mGpuImage.setFilter(exposureFilter);
                break;
            case R.id.mHighlightShadowBar:
                LogUtils.show(TAG, "HighlightShadow : " + progress);
                GPUImageHighlightShadowFilter gpuImageHighlightShadowFilter = new GPUImageHighlightShadowFilter();
                // Shadows and highlights move in opposite directions. For example, progress 30
                // gives shadows 0.3 and highlights 0.7.
                gpuImageHighlightShadowFilter.setShadows(progress);
                gpuImageHighlightShadowFilter.setHighlights(1-progress);
                mGpuImage.setFilter(gpuImageHighlightShadowFilter);
                break;
        }
        // Each release sets a single filter, replacing the previous one. The render starts from
        // the image last given to setImage, which is not updated with the result.
        mBitmap = mGpuImage.getBitmapWithFilterApplied();
        mEditImg.setImageBitmap(mBitmap);
        isEdit = true;
        mSaveEditTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof FilterAdapter) {
            FilterBean item = mFilterAdapter.getItem(position);
            if (item != null) {
                GPUImageFilter gpuImageFilter = GPUImageFilterTools.createFilterForType(this, item.getType());
                if (gpuImageFilter != null) {
                    mGpuImage.setFilter(gpuImageFilter);
                    mBitmap = mGpuImage.getBitmapWithFilterApplied();
                    mEditImg.setImageBitmap(mBitmap);
                    // Picking entry 0 counts as no edit and hides the save button; any other entry
                    // marks the image as edited.
                    isEdit = position != 0;
                    mSaveEditTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                } else {
                    // When no filter object is produced for the type, the original image is
                    // decoded again with the same sampling and set back as the GPUImage source.
                    LocalMedia media = mAdapter.getItem(mSelectedPosition);
                    if (media != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        int scale = computeSize(media);

                        options.inSampleSize = scale;
                        mBitmap = BitmapFactory.decodeFile(media.getPath(), options);
                        mGpuImage.setImage(mBitmap);
                        mEditImg.setImageBitmap(mBitmap);

                    }
                }

            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtils.show(TAG, "isChecked : " + isChecked);
        // Only turning the switch on does anything. The current item is handed to PanoramaActivity
        // with "signVR" set, and this screen finishes so it does not stay in the back stack.
        if(isChecked) {
            LocalMedia media = mAdapter.getItem(mSelectedPosition);
            if (media != null) {
                Intent intent = new Intent(this, PanoramaActivity.class);
                intent.putExtra("localMedia", media);
                intent.putExtra("signVR", true);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }
}
