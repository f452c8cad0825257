/*
 * Lists local media in two horizontally scrolling staggered grids, one with 4 spans and one with
 * 5, and shows the grid that matches the row count managed by ChangeRowFragment. Grid setup waits
 * for a posted decor-view runnable so the available height can include the status bar, the title
 * and any display cutout. Next, the presenter loads media page by page, and showMedia appends each
 * page to both adapters and asks for the next offset. Taps either return one item and close the
 * activity, or open SelectDetailActivity with a sticky-posted list. EventBus events keep check
 * marks and selection numbers in step across both grids, and each grid's position is copied to the
 * other when scrolling stops.
 */
package com.calrifen.photo.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.SelectMediaAdapter;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.ChangeRowFragment;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.ClearSelectEvent;
import com.calrifen.photo.bean.event.MediaSelectEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.contract.PubMediaReelContract;
import com.calrifen.photo.presenter.PubMediaReelPresenter;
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
 * Both adapters get the same pages in the same order, so an index means the same item in either
 * grid; the click, scroll and event handlers rely on this.
 */
public class PubMediaReelFragment extends ChangeRowFragment implements PubMediaReelContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private PubMediaReelPresenter         mPresenter;
    /**
     * Read from the "pictureType" argument (0 when absent), forwarded to the presenter and the
     * detail screen; the value 2 selects the video empty-state text.
     */
    private int                           mPictureType;
    /**
     * When true, a tap returns the tapped item at once instead of opening the detail screen.
     */
    private boolean                       mSingleType;
    private boolean                       mFromPublish;
    private boolean                       isHead;
    /**
     * First position of the 5-span grid, refreshed on each scroll event and copied to the 4-span
     * grid when scrolling stops; the next field does the reverse.
     */
    private int                           mFirstVisibleItem;
    private int                           mLessFirstVisibleItem;
    /**
     * Only forwarded, wrapped in a PubBean, to SelectDetailActivity.
     */
    private int                           mBusinessCount;
    /**
     * Both managers are created inside the posted runnable in initView, so they stay null until it
     * runs, and the row-change callbacks dereference them.
     */
    private CustomStaggeredGridLayoutManager mReelLayoutManager;
    private CustomStaggeredGridLayoutManager mLessReelLayoutManager;

    private SelectMediaAdapter     mAllAdapter;
    @BindView(R.id.mAllRv)
    RecyclerView                   mAllRv;
    private SelectMediaAdapter     mLessAllAdapter;
    @BindView(R.id.mLessAllRv)
    RecyclerView                   mLessAllRv;
    @BindView(R.id.mMediaEmptyLayout)
    RelativeLayout                 mMediaEmptyLayout;
    @BindView(R.id.mEmptyTv)
    TextView                       mEmptyTv;

    /**
     * The row bounds 5 and 4 match the span counts of the two grids and the cases handled in
     * showRow, onSetView and moveReelPosition.
     */
    @Override
    protected int setMaxRow() {
        return 5;
    }

    @Override
    protected int setMinRow() {
        return 4;
    }

    @Override
    protected boolean setImportType() {
        return false;
    }

    @Override
    protected String setRowType() {
        return "reel_row";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pub_media_reel;
    }

    /**
     * Scrolling stays disabled in both grids from onChangeBegin until onChangeEnd, so neither grid
     * moves during the switch.
     */
    @Override
    protected OnChangeRowListener setOnChangeRowListener() {
        return new OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(false);
                mReelLayoutManager.setScrollEnabled(false);
            }

            @Override
            public void onSetView(float alpha) {
                // alpha is not used here; for mRow 4 the 4-span grid is handed to setHidView and
                // the 5-span one to setShowView, and for 5 the reverse. Other values do nothing.
                switch (mRow) {
                    case 4:
                        setHidView(mLessAllRv);
                        setShowView(mAllRv);
                        break;
                    case 5:
                        setHidView(mAllRv);
                        setShowView(mLessAllRv);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);
                mLessReelLayoutManager.setScrollEnabled(true);
                mReelLayoutManager.setScrollEnabled(true);
                // After the change, showRow sets the final visibility from mRow.
                showRow();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, but onDestroyView unregisters, so onViewCreated registers
        // again when the view is rebuilt.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, every setting keeps its field default: type 0, both flags false,
            // business count 0.
            mPictureType = arguments.getInt("pictureType");
            mSingleType = arguments.getBoolean("singleType", false);
            mFromPublish = arguments.getBoolean("publish", false);
            isHead = arguments.getBoolean("head", false);
            mBusinessCount = arguments.getInt("businessCount", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids a second registration on the first view creation, which EventBus
        // rejects for an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PubMediaReelPresenter(this);
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate or onViewCreated; no selection events reach this
        // fragment while it has no view.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            // Posting to the decor view defers the work until the window is laid out, because
            // getRootWindowInsets returns null before the view is attached.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        // Space taken above the grid: status bar height plus the title height.
                        int topHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
                        // Grid height is screen height minus topHeight, plus the cutout's safe top
                        // inset on API 28 and later; for example 2340 + 100 − (100 + 144) = 2196
                        // px, and 2340 − 244 = 2096 px without a cutout.
                        int height;
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {
                                // 安全区域距离顶部(状态栏)的距离
                                int safeTopHeight = displayCutout.getSafeInsetTop();
                                height = DisplayUtil.getScreenHeight(getContext()) + safeTopHeight - topHeight;
                            } else {
                                height = DisplayUtil.getScreenHeight(getContext()) - topHeight;
                            }
                        } else {
                            height = DisplayUtil.getScreenHeight(getContext()) - topHeight;
                        }
                        LogUtils.show(TAG, "height : " + height);
                        mLessReelLayoutManager = new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
                        mLessAllRv.setLayoutManager(mLessReelLayoutManager);
                        // Each adapter gets the same height together with its own span count.
                        mLessAllAdapter = new SelectMediaAdapter(getActivity(), mSingleType, height, 4);
                        mLessAllAdapter.setOnItemClickListener(PubMediaReelFragment.this);
                        mLessAllAdapter.setOnItemChildClickListener(PubMediaReelFragment.this);
                        mLessAllRv.setAdapter(mLessAllAdapter);
                        // A zero change duration lets the notifyItemChanged calls from selection
                        // events redraw items without a change animation.
                        if (mLessAllRv.getItemAnimator() != null) {
                            mLessAllRv.getItemAnimator().setChangeDuration(0);
                        }
                        // Inflating with the RecyclerView as parent but not attaching gives the
                        // footer correct layout params; the adapter then adds it as a horizontal
                        // footer.
                        View listViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mLessAllRv, false);
                        mLessAllAdapter.setFooterView(listViewFooter, 0, StaggeredGridLayoutManager.HORIZONTAL);

                        mReelLayoutManager = new CustomStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
                        mAllRv.setLayoutManager(mReelLayoutManager);
                        mAllAdapter = new SelectMediaAdapter(getActivity(), mSingleType, height, 5);
                        mAllAdapter.setOnItemClickListener(PubMediaReelFragment.this);
                        mAllAdapter.setOnItemChildClickListener(PubMediaReelFragment.this);
                        mAllRv.setAdapter(mAllAdapter);
                        if (mAllRv.getItemAnimator() != null) {
                            mAllRv.getItemAnimator().setChangeDuration(0);
                        }
                        View listViewFooter1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_footer, mAllRv, false);
                        // Once both grids exist, showRow picks the visible one and the first page
                        // is requested from offset 0 with the host's selection map; the cast
                        // assumes the host is SelectMediaActivity.
                        mAllAdapter.setFooterView(listViewFooter1, 0, StaggeredGridLayoutManager.HORIZONTAL);

                        //设置当前行
                        showRow();

                        //初始化数据
                        mPresenter.loadMedia(0, mPictureType, ((SelectMediaActivity)getActivity()).mSelectMap);
                    }
                }
            });
        }
    }

    /**
     * Alpha is reset to 1 so the shown grid is fully opaque whatever the row change set; an mRow
     * other than 4 or 5 leaves visibility unchanged.
     */
    private void showRow() {
        switch (mRow) {
            case 4:
                mAllRv.setVisibility(View.GONE);
                mLessAllRv.setVisibility(View.VISIBLE);
                mLessAllRv.setAlpha(1f);
                break;
            case 5:
                mAllRv.setVisibility(View.VISIBLE);
                mAllRv.setAlpha(1f);
                mLessAllRv.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        mAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getMovePosition receives the previous value, so the tracked position is derived
                // from the last known one on every scroll event.
                mFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveReelPosition(recyclerView, newState, 5);
            }
        });

        mLessAllRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLessFirstVisibleItem = GeneralUtils.getMovePosition(recyclerView, mLessFirstVisibleItem);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                moveReelPosition(recyclerView, newState, 4);
            }
        });
    }

    /**
     * Only a visible grid, and only once it reaches SCROLL_STATE_IDLE, copies its tracked first
     * position to the other grid. For example, the 5-span grid stopping at 40 scrolls the 4-span
     * grid to 40, so a row change shows about the same items.
     */
    private void moveReelPosition(RecyclerView recyclerView, int newState, int row) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                switch (row) {
                    case 4:
                        LogUtils.show(TAG, "onScrollStateChanged mLessFirstVisibleItem : " + mLessFirstVisibleItem);
                        mAllRv.scrollToPosition(mLessFirstVisibleItem);
                        break;
                    case 5:
                        LogUtils.show(TAG, "onScrollStateChanged mFirstVisibleItem : " + mFirstVisibleItem);
                        mLessAllRv.scrollToPosition(mFirstVisibleItem);
                        break;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change only resizes items; the adapters and their data are kept.
        initSize();
    }

    /**
     * Unlike initView, this also subtracts base_margin_3dp, and safeTopHeight stays 0 without a
     * cutout: 2340 + 100 − 244 − 8 = 2188 px. It dereferences both adapters, so it relies on
     * initView's runnable having run first.
     */
    private void initSize() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        int topHeight = ImmersionBar.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.base_title_height);
                        int safeTopHeight = 0;
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                            if (displayCutout != null) {
                                // 安全区域距离顶部(状态栏)的距离
                                safeTopHeight = displayCutout.getSafeInsetTop();
                            }
                        }
                        int height = DisplayUtil.getScreenHeight(getContext()) + safeTopHeight - topHeight - getResources().getDimensionPixelSize(R.dimen.base_margin_3dp);
                        LogUtils.show(TAG, "height : " + height);
                        mAllAdapter.setHeight(height);
                        mLessAllAdapter.setHeight(height);
                    }
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while mAnim is set; otherwise toggling the item is left to the
        // activity's checkMedia.
        if (!mAnim) {
            LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);

            SelectMediaActivity activity = (SelectMediaActivity) getActivity();
            if (activity != null) {
                activity.checkMedia(localMedia);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position may come from either adapter; it can be used with mAllAdapter's data below
        // because both adapters hold the same items in the same order.
        if (!mAnim && getActivity() != null) {
            LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);

            List<LocalMedia> list;
            if (mSingleType) {
                ArrayList<LocalMedia> singleList = new ArrayList<>();
                singleList.add(localMedia);
                // Single mode returns a one-item list through SelectMediaEvent with isHead and
                // closes the picker with a slide-out transition.
                EventBus.getDefault().post(new SelectMediaEvent(false, isHead, singleList));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
            } else {
                Intent intent = new Intent(getActivity(), SelectDetailActivity.class);
                if (localMedia.isChecked()) {
                    list = ((SelectMediaActivity) getActivity()).getSelectMediaList();
                    // A checked item opens within the selection list at num − 1, so selection
                    // number 3 opens index 2; a num below 1 falls back to index 0.
                    intent.putExtra("position", localMedia.getNum() >= 1 ? localMedia.getNum() - 1 : 0);
                } else {
                    // An unchecked item opens within the full media list at the tapped index.
                    list = mAllAdapter.getData();
                    intent.putExtra("position", position);
                }
                intent.putExtra("select", ((SelectMediaActivity) getActivity()).getSelectMediaList());
                intent.putExtra("publish", mFromPublish);
                intent.putExtra("checked", localMedia.isChecked());
                intent.putExtra("pictureType", mPictureType);
                intent.putExtra("head", isHead);
                PubBean pubBean = new PubBean();
                pubBean.setBusinessCount(mBusinessCount);
                intent.putExtra("pub", pubBean);
                // The list is posted sticky before startActivity, so the detail screen can still
                // receive it when it registers after starting.
                EventBus.getDefault().postSticky(list);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void showMedia(int offset, boolean needLoad, ArrayList<LocalMedia> list) {
        // Each page goes to both adapters, which keeps their indices aligned.
        mAllAdapter.addData(list);
        mLessAllAdapter.addData(list);
        // A page flagged needLoad triggers the next request at the given offset; on the final page
        // the empty view appears only when no media was loaded at all.
        if (needLoad && getActivity() != null) {
            mPresenter.loadMedia(offset, mPictureType, ((SelectMediaActivity)getActivity()).mSelectMap);
        } else if (!needLoad && mAllAdapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void showEmptyView() {
        mMediaEmptyLayout.setVisibility(View.VISIBLE);
        // Type 2 shows the video text; any other type shows the photo text. The grids are left as
        // they are.
        mEmptyTv.setText(mPictureType == 2 ? getResources().getString(R.string.media_select_empty_video) : getResources().getString(R.string.media_select_empty_photo));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaSelectEvent(MediaSelectEvent event) {
        String path = event.getPath();
        int num = event.getNum();
        boolean isCheck = event.isChecked();
        LocalMedia mediaItem;
        // Only mAllAdapter's items are changed; mLessAllAdapter is notified at the same index,
        // relying on both adapters having received the same pages, and the bounds check skips
        // indices it lacks.
        for (int i = 0; i < mAllAdapter.getData().size(); i ++) {
            mediaItem = mAllAdapter.getItem(i);
            if (mediaItem != null) {
                if (mediaItem.getPath().equals(path)) {
                    mediaItem.setChecked(isCheck);
                    // An unchecked item gets number 0, so num only matters for checked items.
                    mediaItem.setNum(mediaItem.isChecked() ? num : 0);
                    mAllAdapter.notifyItemChanged(i);
                    if (i < mLessAllAdapter.getData().size()) {
                        mLessAllAdapter.notifyItemChanged(i);
                    }
                } else if (mediaItem.isChecked() && !isCheck && mediaItem.getNum() > num) {
                    mediaItem.setNum(mediaItem.getNum() - 1);
                    if (getActivity() != null) {
                        ((SelectMediaActivity)getActivity()).changeNum(mediaItem);
                    }
                    mAllAdapter.notifyItemChanged(i);
                    if (i < mLessAllAdapter.getData().size()) {
                        mLessAllAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearSelectEvent(ClearSelectEvent event) {
        // Only checked items change, each to unchecked with number 0; both grids are then fully
        // redrawn because any item may have changed.
        for (LocalMedia localMedia : mAllAdapter.getData()) {
            if (localMedia.isChecked()) {
                localMedia.setChecked(false);
                localMedia.setNum(0);
            }
        }
        mAllAdapter.notifyDataSetChanged();
        mLessAllAdapter.notifyDataSetChanged();
    }
}
