/*
 * Lets the user browse device media by folder and pick items for the host SelectMediaActivity. The
 * folder grid is filled by PubMediaFolderPresenter; tapping a folder clears and reloads two media
 * lists page by page, one laid out in four rows and one in five. ChangeRowFragment's mRow decides
 * which of the two is shown, and scroll positions are copied from the visible list to the hidden
 * one when scrolling stops. EventBus events keep folder counts, item checks and selection numbers
 * in step with the activity's selection, and switch between the folder grid and the media layout.
 * Selections are read from and written to the activity's mSelectMap and its checkMedia/changeNum
 * methods, so this fragment must be hosted by SelectMediaActivity.
 */
package com.calrifen.photo.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.SelectMediaAdapter;
import com.calrifen.photo.adapter.SelectMediaAlbumAdapter;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.ChangeRowFragment;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.ClearSelectEvent;
import com.calrifen.photo.bean.event.MediaAlbumEvent;
import com.calrifen.photo.bean.event.MediaSelectEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.contract.PubMediaFolderContract;
import com.calrifen.photo.presenter.PubMediaFolderPresenter;
import com.calrifen.photo.ui.activity.SelectDetailActivity;
import com.calrifen.photo.ui.activity.SelectMediaActivity;
import com.calrifen.photo.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the click listener for all three adapters. Each list is
 * built inside a decorView post, so the adapters and layout managers stay null until that post has
 * run.
 */
public class PubMediaFolderFragment extends ChangeRowFragment implements PubMediaFolderContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mAlbumRv)
    RecyclerView mAlbumRv;
    @BindView(R.id.mAlbumDetailLayout)
    RelativeLayout mAlbumDetailLayout;
    @BindView(R.id.mAlbumDetailRv)
    RecyclerView mAlbumDetailRv;
    @BindView(R.id.mLessAlbumDetailRv)
    RecyclerView mLessAlbumDetailRv;
    @BindView(R.id.mMediaEmptyLayout)
    RelativeLayout mMediaEmptyLayout;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mEmptyTv)
    TextView mEmptyTv;

    /**
     * Read from the "pictureType" argument and passed to every presenter load; the value 2 selects
     * the video wording of the empty message.
     */
    private int mPictureType;
    /**
     * When true, tapping a media item returns it at once instead of opening the detail screen.
     */
    private boolean mSingleType;
    private boolean mFromPublish;
    /**
     * Forwarded unchanged in SelectMediaEvent and in the detail intent's "head" extra.
     */
    private boolean isHead;
    /**
     * Read from the "businessCount" argument (default 0) and sent to the detail screen inside a
     * PubBean.
     */
    private int mBusinessCount;

    private SelectMediaAlbumAdapter mAlbumAdapter;
    private SelectMediaAdapter mAlbumDetailAdapter,mLessAlbumDetailAdapter;
    private PubMediaFolderPresenter mPresenter;
    private CustomStaggeredGridLayoutManager mReelLayoutManager, mLessReelLayoutManager;
    /**
     * Bucket of the folder that is open now; it is set on a folder tap and reused by each
     * follow-up page load in showMedia.
     */
    private String mBucketId;
    /**
     * First visible positions of the five-row and four-row lists, refreshed on every scroll
     * callback and used to align the other list once scrolling settles.
     */
    private int mAlbumFirstVisibleItem, mAlbumLessFirstVisibleItem;

    /**
     * The minimum and maximum row counts (4 and 5) match the span counts of the two media lists
     * built in initView, and showRow handles only these two values of mRow.
     */
    @Override
    protected int setMinRow() {
        return 4;
    }

    @Override
    protected int setMaxRow() {
        return 5;
    }

    @Override
    protected boolean setImportType() {
        return false;
    }

    @Override
    protected String setRowType() {
        return "reel_row";
    }

    /**
     * Callbacks from ChangeRowFragment while the row count is being changed; they lock scrolling,
     * swap which list is visible, and restore the final state at the end.
     */
    @Override
    protected ChangeRowFragment.OnChangeRowListener setOnChangeRowListener(){
        return new ChangeRowFragment.OnChangeRowListener() {
            // Scrolling is turned off on both lists for the whole change, so neither moves while
            // they are being swapped.
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG,"onChangeBegin !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(false);
                mReelLayoutManager.setScrollEnabled(false);
            }

            // The base class calls this during a change. With mRow 4 it hides the four-row list
            // and shows the five-row one; with mRow 5 it does the reverse. Any other value changes
            // nothing.
            @Override
            public void onSetView(float currentProgress) {
                switch (mRow){
                    case 4:
                        setHidView(mLessAlbumDetailRv);
                        setShowView(mAlbumDetailRv);
                        break;
                    case 5:
                        setHidView(mAlbumDetailRv);
                        setShowView(mLessAlbumDetailRv);
                        break;
                }
            }

            // Scrolling is turned back on, and showRow then settles visibility and resets alpha to
            // 1 according to the final mRow.
            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG,"onChangeEnd !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);

                showRow();
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // With no arguments bundle, every option keeps its Java default: type 0 and all flags
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPictureType = bundle.getInt("pictureType");
            mSingleType = bundle.getBoolean("singleType", false);
            mFromPublish = bundle.getBoolean("publish", false);
            isHead = bundle.getBoolean("head", false);
            mBusinessCount = bundle.getInt("businessCount", 0);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pub_media_folder;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters from EventBus, so a recreated view has to register again. The
        // isRegistered check is needed because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
    }

    /**
     * The work is posted to the decor view so that it runs after layout, when getRootWindowInsets
     * can report the display cutout.
     */
    private void initView() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.post(() -> {
                if (getActivity() != null) {
                    // The top bar is the status bar plus the title height; the space left for the
                    // lists is the screen height plus the cutout inset, minus that bar.
                    int mTopBarHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
                    int mCutoutHeight = 0;
                    // Cutout insets exist only from API 28 (P) on; on older devices the cutout
                    // adds 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) mCutoutHeight = displayCutout.getSafeInsetTop();
                    }
                    // For example, a 2000 px screen with an 80 px cutout and a 250 px top bar
                    // gives a height of 1830 px for the adapters.
                    int mHeight = DisplayUtil.getScreenHeight(getContext()) + mCutoutHeight - mTopBarHeight;
                    LogUtils.show(TAG, "mHeight : " + mHeight);
                    // 相册
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false);
                    // The folder grid scrolls sideways in three rows, with the available height
                    // passed to its adapter.
                    mAlbumRv.setLayoutManager(layoutManager);
                    mAlbumAdapter = new SelectMediaAlbumAdapter(mHeight);
                    mAlbumAdapter.setOnItemClickListener(this);
                    mAlbumRv.setAdapter(mAlbumAdapter);
                    // A change duration of 0 means notifyItemChanged redraws items, such as check
                    // marks, without a crossfade.
                    if (mAlbumRv.getItemAnimator() != null)
                        mAlbumRv.getItemAnimator().setChangeDuration(0L);
                    // Each list gets its own footer view inflated from the same layout, because a
                    // view can have only one parent.
                    View mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAlbumRv, false);
                    mAlbumAdapter.setFooterView(mFooterView, 0, 0);

                    // 媒体
                    mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(4, RecyclerView.HORIZONTAL);
                    // The four-row list; its adapter also gets the row count 4 along with the
                    // height.
                    mLessAlbumDetailRv.setLayoutManager(mLessReelLayoutManager);
                    mLessAlbumDetailAdapter = new SelectMediaAdapter(getActivity(), mSingleType, mHeight, 4);
                    mLessAlbumDetailAdapter.setOnItemClickListener(this);
                    mLessAlbumDetailAdapter.setOnItemChildClickListener(this);
                    mLessAlbumDetailRv.setAdapter(mLessAlbumDetailAdapter);
                    if (mLessAlbumDetailRv.getItemAnimator() != null)
                        mLessAlbumDetailRv.getItemAnimator().setChangeDuration(0L);
                    View mLessAlbumDetailFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mLessAlbumDetailRv, false);
                    mLessAlbumDetailAdapter.setFooterView(mLessAlbumDetailFooterView, 0, 0);

                    // The five-row list, built the same way with span and row count 5. Both
                    // adapters later receive the same pages in the same order, so a position means
                    // the same item in either list.
                    mReelLayoutManager = new CustomStaggeredGridLayoutManager(5, RecyclerView.HORIZONTAL);
                    mAlbumDetailRv.setLayoutManager(mReelLayoutManager);
                    mAlbumDetailAdapter = new SelectMediaAdapter(getActivity(), mSingleType, mHeight, 5);
                    mAlbumDetailAdapter.setOnItemClickListener(this);
                    mAlbumDetailAdapter.setOnItemChildClickListener(this);
                    mAlbumDetailRv.setAdapter(mAlbumDetailAdapter);
                    if (mAlbumDetailRv.getItemAnimator() != null)
                        mAlbumDetailRv.getItemAnimator().setChangeDuration(0L);
                    View mAlbumDetailFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAlbumDetailRv, false);
                    mAlbumDetailAdapter.setFooterView(mAlbumDetailFooterView, 0, 0);
                    // Now that both lists exist, the one matching the current mRow is shown.
                    showRow();
                }
            });
        }
    }

    /**
     * Only one media list is visible at a time. The hidden one is set to GONE rather than faded,
     * and alpha is reset to 1 on the shown one.
     */
    private void showRow() {
        switch (mRow){
            case 4:
                mAlbumDetailRv.setVisibility(View.GONE);
                mLessAlbumDetailRv.setVisibility(View.VISIBLE);
                mLessAlbumDetailRv.setAlpha(1);
                break;
            case 5:
                mAlbumDetailRv.setVisibility(View.VISIBLE);
                mAlbumDetailRv.setAlpha(1);
                mLessAlbumDetailRv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each list keeps its own first-visible position up to date and, when it stops, moves the
     * other list to that position so that switching rows keeps the user's place.
     */
    private void initListener() {
        mAlbumDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // GeneralUtils.getMovePosition is given the previous value, and its result
                // replaces the stored position.
                mAlbumFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mAlbumFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveAlbumReelPosition(recyclerView, newState, 5);
            }
        });
        mLessAlbumDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mAlbumLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mAlbumLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveAlbumReelPosition(recyclerView, newState, 4);
            }
        });
    }

    /**
     * The visibility check means only the list the user can see drives the other one; scrolling
     * the hidden list cannot push a position back. Nothing happens until the scroll state is idle.
     */
    private void moveAlbumReelPosition(RecyclerView recyclerView, int newState, int currentRow) {
        // For example, if the five-row list stops with item 40 first, the four-row list is
        // scrolled to position 40.
        if (recyclerView.getVisibility() == View.VISIBLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            switch (currentRow) {
                case 5:
                    LogUtils.show(TAG, "onScrollStateChanged mAlbumFirstVisibleItem : " + mAlbumFirstVisibleItem);
                    mLessAlbumDetailRv.scrollToPosition(mAlbumFirstVisibleItem);
                    break;
                case 4:
                    LogUtils.show(TAG, "onScrollStateChanged mAlbumLessFirstVisibleItem : " + mAlbumLessFirstVisibleItem);
                    mAlbumDetailRv.scrollToPosition(mAlbumLessFirstVisibleItem);
                    break;
            }
        }
    }


    /**
     * After a configuration change, such as rotation, the available height is computed again and
     * passed to all three adapters.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSize();
    }

    private void initSize() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.post(() -> {
                if (getActivity() != null) {
                    int mTopBarHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
                    int mCutoutHeight = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) mCutoutHeight = displayCutout.getSafeInsetTop();
                    }
                    // The same sum as in initView, except that a further 3 dp margin is subtracted
                    // here.
                    int mHeight = DisplayUtil.getScreenHeight(getContext()) + mCutoutHeight - mTopBarHeight - getResources().getDimensionPixelSize(R.dimen.base_margin_3dp);
                    mAlbumAdapter.setSize(mHeight);
                    mAlbumDetailAdapter.setHeight(mHeight);
                    mLessAlbumDetailAdapter.setHeight(mHeight);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be SelectMediaActivity. Its mSelectMap is passed so loaded folders can
        // reflect the current selection. The load is posted after initView's, which makes the adapter.
        if (getActivity() != null) getActivity().getWindow().getDecorView().post(() -> {
            // The host is cast to SelectMediaActivity to pass its current selection map to the
            // folder load.
            if (getActivity() != null)
                mPresenter.loadMediaFolder(mPictureType, ((SelectMediaActivity) getActivity()).mSelectMap);
        });
    }

    /**
     * The presenter is created here and kept in mPresenter so later loads can reach it.
     */
    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PubMediaFolderPresenter(this);
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration is undone together with the view, because the event handlers touch the
        // view's adapters.
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the media layout is open, back posts the same event a folder tap posts, but with false.
     * This fragment's own handler then fades the folder grid back in.
     */
    @Override
    public boolean interceptBackPressed() {
        // true 代表消耗此事件，不再继续向下传递
        if (mAlbumDetailLayout.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
            return true;
        }
        return false;
    }

    /**
     * Results from the folder load replace the grid's contents and hide the progress bar.
     */
    @Override
    public void showMediaFolder(ArrayList<LocalMediaFolder> folderArrayList) {
        mProgressBar.setVisibility(View.GONE);
        mAlbumAdapter.setNewData(folderArrayList);
    }

    /**
     * Each page is appended to both media lists, so they stay the same length and order.
     */
    @Override
    public void showMedia(int page, boolean hasNext, ArrayList<LocalMedia> mediaArrayList) {
        mAlbumDetailAdapter.addData(mediaArrayList);
        mLessAlbumDetailAdapter.addData(mediaArrayList);
        // Pages are loaded one after another: each result asks for the next page while hasNext is
        // true, so a whole folder loads without any scrolling.
        if (hasNext && getActivity() != null) {
            mPresenter.loadMediaBucket(page, mPictureType, mBucketId, ((SelectMediaActivity) getActivity()).mSelectMap);
        }
    }

    @Override
    public void showEmptyView() {
        mProgressBar.setVisibility(View.GONE);
        mMediaEmptyLayout.setVisibility(View.VISIBLE);
        // Any type other than 2 shows the photo message.
        mEmptyTv.setText(mPictureType == 2 ? getResources().getString(R.string.media_select_empty_video) : getResources().getString(R.string.media_select_empty_photo));
    }

    /**
     * Clicks are ignored while mAnim is set. Media items either return at once or open the detail
     * screen; folder items open that folder.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!mAnim && getActivity() != null) {
            if (adapter instanceof SelectMediaAdapter) {
                LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);
                // In single-pick mode the tapped item is sent as a one-element list, and the host
                // activity closes with a slide-down animation.
                if (mSingleType) {
                    ArrayList<LocalMedia> mediaArrayList = new ArrayList<>();
                    mediaArrayList.add(localMedia);
                    EventBus.getDefault().post(new SelectMediaEvent(false, isHead, mediaArrayList));
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
                    return;
                }
                Intent intent = new Intent(getActivity(), SelectDetailActivity.class);
                List<LocalMedia> selectMediaList;
                // A checked item opens the detail screen on the selection list. Its number is
                // 1-based, so number 3 opens position 2, and a number of 0 opens position 0.
                if (localMedia.isChecked()) {
                    selectMediaList = ((SelectMediaActivity) getActivity()).getSelectMediaList();
                    intent.putExtra("position", localMedia.getNum() >= 1 ? localMedia.getNum() - 1 : 0);
                } else {
                    // An unchecked item opens the detail screen on the whole loaded folder. The
                    // clicked position fits both lists, since they hold the same items in the same
                    // order.
                    selectMediaList = mAlbumDetailAdapter.getData();
                    intent.putExtra("position", position);
                }
                intent.putExtra("select", ((SelectMediaActivity) getActivity()).getSelectMediaList());
                intent.putExtra("publish", mFromPublish);
                intent.putExtra("checked", localMedia.isChecked());
                intent.putExtra("lastMediaType", mPictureType);
                intent.putExtra("head", isHead);
                PubBean mPubBean = new PubBean();
                mPubBean.setBusinessCount(mBusinessCount);
                intent.putExtra("pub", mPubBean);
                // The list is posted as a sticky event before the activity starts, so the detail
                // screen can pick it up when it subscribes.
                EventBus.getDefault().postSticky(selectMediaList);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (adapter instanceof SelectMediaAlbumAdapter) {
                // Picking a folder records its bucket, empties both media lists so pages from an
                // earlier folder do not mix in, and then loads page 0.
                LocalMediaFolder localMediaFolder = mAlbumAdapter.getData().get(position);
                if (localMediaFolder != null) {
                    mBucketId = localMediaFolder.getBucketId();
                    mAlbumDetailAdapter.setNewData(new ArrayList<>());
                    mLessAlbumDetailAdapter.setNewData(new ArrayList<>());
                    mPresenter.loadMediaBucket(0, mPictureType, mBucketId, ((SelectMediaActivity) getActivity()).mSelectMap);
                    // This fragment also receives this event, which fades in the media layout; the
                    // folder name travels with it.
                    EventBus.getDefault().post(new MediaAlbumEvent(true, localMediaFolder.getName()));
                }
            }
        }
    }

    /**
     * Taps on an item's child view toggle its selection through the host activity. The result
     * comes back later as a MediaSelectEvent, which updates the lists.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!mAnim) {
            LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);
            SelectMediaActivity activity = (SelectMediaActivity) getActivity();
            if (activity != null) {
                activity.checkMedia(localMedia);
            }
        }
    }

    /**
     * Applies one check or uncheck reported by the activity: it updates the matching folder's
     * count, then the item itself and the numbers of the other selected items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        String mediaPath = event.getPath();
        String mediaBucketId = event.getBucketId();
        int mediaNum = event.getNum();
        boolean mediaChecked = event.isChecked();
        for (int i = 0; i < mAlbumAdapter.getData().size(); i++) {
            LocalMediaFolder item = mAlbumAdapter.getItem(i);
            if (item != null && item.getBucketId().equals(mediaBucketId)) {
                // Checking adds one to the folder count; unchecking takes one away but never goes
                // below 0. The folder shows as checked while its count is above 0.
                item.setCheckedNum(mediaChecked ? item.getCheckedNum() + 1 : item.getCheckedNum() > 0 ? item.getCheckedNum() - 1 : 0);
                item.setChecked(item.getCheckedNum() > 0);
                mAlbumAdapter.notifyItemChanged(i);
            }
        }
        // Item marks are updated only while the media layout is visible, and only the five-row
        // adapter's items are changed. The four-row list is redrawn at the same index because it
        // holds the same items.
        if (mAlbumDetailLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mAlbumDetailAdapter.getData().size(); i++) {
                LocalMedia item = mAlbumDetailAdapter.getItem(i);
                if (item != null) {
                    if (item.getPath().equals(mediaPath)) {
                        item.setChecked(mediaChecked);
                        item.setNum(item.isChecked() ? mediaNum : 0);
                        mAlbumDetailAdapter.notifyItemChanged(i);
                        // The bounds check stops a notify for an index beyond the four-row list's
                        // length.
                        if (i < mLessAlbumDetailAdapter.getData().size()){
                            mLessAlbumDetailAdapter.notifyItemChanged(i);
                        }
                    } else if (item.isChecked() && !mediaChecked && item.getNum() > mediaNum) {
                        item.setNum(item.getNum() - 1);
                        if (getActivity() != null) {
                            ((SelectMediaActivity) getActivity()).changeNum(item);
                        }
                        mAlbumDetailAdapter.notifyItemChanged(i);
                        if (i < mLessAlbumDetailAdapter.getData().size()){
                            mLessAlbumDetailAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the media layout and hides the folder grid when isShow is true, and the reverse when
     * it is false, using the base class's alpha animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaAlbumEvent(MediaAlbumEvent event) {
        setAlphaAnim(mAlbumDetailLayout, event.isShow());
        setAlphaAnim(mAlbumRv, !event.isShow());
    }

    /**
     * Clears every check and count in the folder grid and in the loaded media. The four-row list
     * is only redrawn, because its items are the same ones already cleared through the five-row
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearSelectEvent(ClearSelectEvent event) {
        for (LocalMediaFolder item : mAlbumAdapter.getData()) {
            if (item.isChecked()) {
                item.setChecked(false);
                item.setCheckedNum(0);
            }
        }
        mAlbumAdapter.notifyDataSetChanged();
        for (LocalMedia item : mAlbumDetailAdapter.getData()) {
            if (item.isChecked()) {
                item.setChecked(false);
                item.setNum(0);
            }
        }
        mAlbumDetailAdapter.notifyDataSetChanged();
        mLessAlbumDetailAdapter.notifyDataSetChanged();
    }

}
