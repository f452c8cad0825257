/*
 * A horizontally scrolling feed of reel posts shown in either 4 or 5 rows. It uses two
 * RecyclerViews, one per row count, and feeds both the same data, so switching rows is a fade
 * between them. onCreate builds the ReelParam query from a "preTag" argument, and
 * onActivityCreated asks CloudReelPresenter for the first page. The presenter callbacks (showReel,
 * the load-more ones and onLoadEmpty) update both adapters together. Scroll position is copied
 * across when scrolling stops, and pull-to-refresh is enabled only at the start edge. An EventBus
 * ReportEvent removes the matching post from both lists.
 */
package com.calrifen.photo.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.CloudReelAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.ChangeRowFragment;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.bean.ReelDetailBean;
import com.calrifen.photo.bean.event.ReportEvent;
import com.calrifen.photo.bean.param.ReelParam;
import com.calrifen.photo.contract.CloudReelContract;
import com.calrifen.photo.presenter.CloudReelPresenter;
import com.calrifen.photo.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.photo.ui.widget.ReelLoadMoreView;
import com.calrifen.photo.ui.widget.horizontal.ReelRefreshHeader;
import com.calrifen.photo.ui.widget.horizontal.SmartRefreshHorizontal;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudFragment extends ChangeRowFragment implements
        CloudReelContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mReelRv)
    RecyclerView mReelRv;
    @BindView(R.id.mMoreReelRv)
    RecyclerView mMoreReelRv;
    @BindView(R.id.mSmartRefreshHorizontal)
    SmartRefreshHorizontal mSmartRefreshHorizontal;

    /**
     * Query sent with each request. It is built only when arguments exist; its string page cursor
     * is "0" for the first page and on refresh, and otherwise is whatever showReel last received.
     */
    private ReelParam mReelParam;
    /**
     * Page counter taken from the presenter's currPage and passed back with each request, next to
     * the string cursor.
     */
    private int mMorePage = 1;

    private CloudReelAdapter mReelAdapter; //动态
    private CloudReelAdapter mMoreReelAdapter; //更多动态
    private CustomStaggeredGridLayoutManager mReelLayoutManager; //动态
    private CustomStaggeredGridLayoutManager mMoreReelLayoutManager; //更多动态

    private CloudReelPresenter mPresenter;
    /**
     * Last result of getMovePosition. Its first element is used to move the 5-row list and its
     * last element to move the 4-row list.
     */
    private int[] mItemPosition; //切换行数时同步滚动位置使用

    @Override
    protected boolean setImportType() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_cloud;
    }

    @Override
    protected String setRowType() {
        return "reel_row";
    }

    @Override
    protected OnChangeRowListener setOnChangeRowListener() {
        // During a row change, scrolling is disabled on both lists so neither moves mid-change;
        // onChangeEnd re-enables it and lets showRow settle which list is visible. In onSetView,
        // mRow 4 hides the 4-row list and shows the 5-row one, and mRow 5 does the reverse; the
        // alpha argument is not used here.
        return new OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                mReelLayoutManager.setScrollEnabled(false); //关闭滚动
                mMoreReelLayoutManager.setScrollEnabled(false); //关闭滚动
            }

            @Override
            public void onSetView(float alpha) {
                switch (mRow) {
                    case 4:
                        setHidView(mReelRv);
                        setShowView(mMoreReelRv);
                        break;
                    case 5:
                        setHidView(mMoreReelRv);
                        setShowView(mReelRv);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow);
                mReelLayoutManager.setScrollEnabled(true); //开启滚动
                mMoreReelLayoutManager.setScrollEnabled(true); //开启滚动
                showRow();
            }
        };
    }

    @Override
    protected int setMinRow() {
        // The bounds 4 and 5 match the span counts built in onViewCreated; showRow and onSetView
        // handle only these two values.
        return 4;
    }

    @Override
    protected int setMaxRow() {
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so onViewCreated checks
        // isRegistered before registering again after onDestroyView has unregistered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing preTag leaves tags, type, sub-type and keyword as empty strings.
            PreTagBean preTagBean = bundle.getParcelable("preTag");
            mReelParam = new ReelParam();
            mReelParam.setTags(null != preTagBean ? preTagBean.getTag() : "");
            mReelParam.setType(null != preTagBean ? preTagBean.getType() : "");
            mReelParam.setSub_type(null != preTagBean ? preTagBean.getSubType() : "");
            mReelParam.setKeyword(null != preTagBean ? preTagBean.getKeyword() : "");
            mReelParam.setUser_id(VSApplication.getUserId_2());
            mReelParam.setPage("0");
            mReelParam.setToken(VSApplication.getUserToken());
            // Sort is an empty string for the "business" type and null for every other case.
            mReelParam.setSort(null != preTagBean && preTagBean.getType().equals("business") ? "" : null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //动态
        mReelLayoutManager = new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        mReelRv.setLayoutManager(mReelLayoutManager);
        mReelAdapter = new CloudReelAdapter();
        mReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        // Both adapters report to this fragment, so reaching the end of either list calls
        // onLoadMoreRequested.
        mReelAdapter.setOnLoadMoreListener(this, mReelRv);
        mReelRv.setAdapter(mReelAdapter);

        //更多动态
        mMoreReelLayoutManager = new CustomStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
        mMoreReelRv.setLayoutManager(mMoreReelLayoutManager);
        mMoreReelAdapter = new CloudReelAdapter();
        mMoreReelAdapter.setLoadMoreView(new ReelLoadMoreView());
        mMoreReelAdapter.setOnLoadMoreListener(this, mMoreReelRv);
        mMoreReelRv.setAdapter(mMoreReelAdapter);

        // Picks the visible list for the current mRow before any data arrives.
        showRow();
        // One listener serves both lists and tells them apart by view id.
        mReelRv.addOnScrollListener(mReelScrollListener);
        mMoreReelRv.addOnScrollListener(mReelScrollListener);

        mSmartRefreshHorizontal.setRefreshHeader(new ReelRefreshHeader(getActivity()));
        mSmartRefreshHorizontal.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets the cursor to "0" but sends mMorePage unchanged.
                mReelParam.setPage("0");
                mPresenter.getScrollStream(mReelParam, mMorePage);
            }
        });

        initSize();
        setOnAnimListener(new BaseFragment.OnAnimListener() { //播放/停止动画监听
            @Override
            public void onAnim(boolean b) { //播放/停止
                // Animation on or off is applied to both adapters, so the hidden list matches when
                // it is shown.
                mReelAdapter.setAnim(b);
                mMoreReelAdapter.setAnim(b);
            }
        });
    }

    private void showRow() {
        switch (mRow) {
            case 4:
                mReelRv.setVisibility(View.VISIBLE);
                mReelRv.setAlpha(1.0f);
                mMoreReelRv.setVisibility(View.GONE);
                break;
            case 5:
                mReelRv.setVisibility(View.GONE);
                mMoreReelRv.setVisibility(View.VISIBLE);
                mMoreReelRv.setAlpha(1.0f);
                break;
        }
    }

    private RecyclerView.OnScrollListener mReelScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Updated on every scroll step, so it always holds the latest positions when the list
            // stops.
            mItemPosition = getMovePosition(recyclerView, mItemPosition);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            setCanRefresh(recyclerView, newState);
            // Mirroring waits for the idle state so the hidden list is moved once, not on every
            // frame. For example, if the 4-row list stops with {12, 13, 14, 15}, the 5-row list
            // scrolls to 12.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (null != mItemPosition && mItemPosition.length > 0) {
                    LogUtils.show(TAG, "mItemPosition : " + Arrays.toString(mItemPosition));
                    //和变形后的视图保持位置一致，体验更丝滑
                    int id = recyclerView.getId();
                    switch (id) {
                        case R.id.mReelRv:
                            mMoreReelRv.scrollToPosition(mItemPosition[0]);
                            break;
                        case R.id.mMoreReelRv:
                            mReelRv.scrollToPosition(mItemPosition[mItemPosition.length - 1]);
                            break;
                    }
                }
            }
        }
    };

    private void setCanRefresh(RecyclerView recyclerView, int newState){
        //RecyclerView的滑动状态改变的时候监听，如果不可继续滑动，说明是在顶部，打开下拉刷新；如果可以继续滑动，说明不在顶部，禁用下拉刷新
        //下拉刷新还是要满足newState==RecyclerView.SCROLL_STATE_IDLE的条件下才能进行设置（不然会在滑动的时候就刷新了）
        if (newState==RecyclerView.SCROLL_STATE_IDLE) {
            // canScrollHorizontally(-1) is false only at the left edge; there, refresh is enabled,
            // and anywhere else it is disabled.
            boolean b = recyclerView.canScrollHorizontally(-1);
            LogUtils.show(TAG, "is top : " + !b);
            mSmartRefreshHorizontal.setEnableRefresh(!b);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request runs after the presenter has been bound and mReelParam built in
        // onCreate.
        mPresenter.getScrollStream(mReelParam, mMorePage);
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new CloudReelPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Item height depends on screen size, so it is recomputed after a rotation.
        initSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initSize() {
        if (null != getActivity()) {
            View decorView = getActivity().getWindow().getDecorView();
            // Posting to the decor view defers the work until after layout, when window insets can
            // be read. The runnable checks getActivity again because the fragment may detach
            // before it runs.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != getActivity()) {
                        int notchHeight = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            //刘海屏顶部安全区域高度
                            DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                            if (cutout != null) {
                                notchHeight = cutout.getSafeInsetTop();
                            }
                        }
                        // Item area height is the screen height minus the title bar, status bar,
                        // tab bar and twice the top margin, plus the top notch inset. For example,
                        // 2000 − 100 − 80 + 80 − 120 − 2·10 = 1760. Each adapter receives its row
                        // count so it can divide that height.
                        int height = getScreenHeight()
                                - getResources().getDimensionPixelSize(R.dimen.detail_title_height)
                                - ImmersionBar.getStatusBarHeight(getActivity())
                                + notchHeight
                                - getResources().getDimensionPixelSize(R.dimen.main_tab_height)
                                - getResources().getDimensionPixelSize(R.dimen.media_item_margin_top) * 2;
                        LogUtils.show(TAG, "height : " + height);
                        mReelAdapter.setHeight(height, 4);
                        mMoreReelAdapter.setHeight(height, 5);
                    }
                }
            });
        }
    }

    @Override
    public void showReel(List<ReelDetailBean> reelDetailBeans, int currPage, String page, boolean refresh) {
        // The presenter supplies both the next page number and the string cursor, and both are
        // stored for the next request.
        this.mMorePage = currPage;
        mReelParam.setPage(page);
        if (refresh) {
            // Each adapter gets its own copy of the list, so removing a post from one does not
            // change the other's backing list.
            mReelAdapter.setNewData(new ArrayList<>(reelDetailBeans));
            mMoreReelAdapter.setNewData(new ArrayList<>(reelDetailBeans));
        } else {
            mReelAdapter.addData(new ArrayList<>(reelDetailBeans));
            mMoreReelAdapter.addData(new ArrayList<>(reelDetailBeans));
        }

    }

    @Override
    public void onLoadMoreComplete() {
        // Also ends a pull-to-refresh, since a refresh reports back through the same callback.
        mSmartRefreshHorizontal.finishRefresh();
        mReelAdapter.loadMoreComplete();
        mMoreReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Marks both lists as having no more pages, so scrolling to the end stops requesting.
        mReelAdapter.loadMoreEnd();
        mMoreReelAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadEmpty() {
        // Both lists are cleared and show layout_empty inflated into each list's parent.
        mReelAdapter.setNewData(new ArrayList<>());
        mReelAdapter.setEmptyView(R.layout.layout_empty, (ViewGroup) mReelRv.getParent());
        //更多动态
        mMoreReelAdapter.setNewData(new ArrayList<>());
        mMoreReelAdapter.setEmptyView(R.layout.layout_empty, (ViewGroup) mMoreReelRv.getParent());
    }

    @Override
    public void onLoadMoreFail() {
        // Only the loading state is cleared, not set to ended, so reaching the end again sends a
        // new request.
        mReelAdapter.loadMoreComplete();
        mMoreReelAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the cursor and page counter stored by the last showReel.
        mPresenter.getScrollStream(mReelParam, mMorePage);
    }

    /**
     * 从动态中移除事件对应的帖子
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReportEvent(ReportEvent event) {
        //动态
        if (GeneralUtils.isNotNull(mReelAdapter.getData())) {
            // Runs on the main thread, so adapter changes are allowed. Only the first post with a
            // matching id is removed from each list, and a list without that post is left
            // unchanged.
            for (int i = 0; i < mReelAdapter.getData().size(); i++) {
                ReelDetailBean bean = mReelAdapter.getData().get(i);
                if (bean.getPost_id().equals(event.getPostId())) {
                    mReelAdapter.remove(i);
                    break;
                }
            }
        }

        //更多动态
        if (GeneralUtils.isNotNull(mMoreReelAdapter.getData())) {
            for (int i = 0; i < mMoreReelAdapter.getData().size(); i++) {
                ReelDetailBean bean = mMoreReelAdapter.getData().get(i);
                if (bean.getPost_id().equals(event.getPostId())) {
                    mMoreReelAdapter.remove(i);
                    break;
                }
            }
        }
        // Both lists are redrawn in full even when no matching post was found.
        mReelAdapter.notifyDataSetChanged();
        mMoreReelAdapter.notifyDataSetChanged();
    }


}
