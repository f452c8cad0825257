/*
 * Shows one media collection as four horizontally scrolling staggered grids of 4, 5, 6 and, on the
 * main reel, 7 spans. Only the grid matching the inherited row count mRow is visible at a time.
 * Media arrive either from a sticky folder list cut into pages of 30 or from the presenter, which
 * calls back showLocalMedia, showLoadDone and the other view methods. Scrolling one grid keeps the
 * others in step and auto-plays a video in the 4-span grid. Selection is shared through
 * mSelectedList, and outside changes arrive as EventBus events that edit, rename or reload the
 * grids.
 */
package com.calrifen.photo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaReelAdapter;
import com.calrifen.photo.adapter.ReelDateAdapter;
import com.calrifen.photo.adapter.ReelMonthAdapter;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.ChangeRowFragment;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaCursorBean;
import com.calrifen.photo.bean.bean.MediaDateBean;
import com.calrifen.photo.bean.bean.MovePathBean;
import com.calrifen.photo.bean.event.DelAlbumEvent;
import com.calrifen.photo.bean.event.FolderMediaEvent;
import com.calrifen.photo.bean.event.IgnoreEvent;
import com.calrifen.photo.bean.event.ImportAlbumEvent;
import com.calrifen.photo.bean.event.MediaMsgEvent;
import com.calrifen.photo.bean.event.MenuEvent;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.bean.event.OriginalEvent;
import com.calrifen.photo.bean.event.RefreshAlbumEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.event.RenameEvent;
import com.calrifen.photo.bean.event.RestoreEvent;
import com.calrifen.photo.bean.event.ScrollEvent;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.MediaReelContract;
import com.calrifen.photo.presenter.MediaReelPresenter;
import com.calrifen.photo.ui.activity.FolderDetailActivity;
import com.calrifen.photo.ui.activity.ImportActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;
import com.calrifen.photo.ui.activity.MoveActivity;
import com.calrifen.photo.ui.activity.PanoramaActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.CustomStaggeredGridLayoutManager;
import com.calrifen.photo.ui.widget.DragFloatActionButton;
import com.calrifen.photo.ui.widget.MenuDialog;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.DateUtils;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaReelFragment extends ChangeRowFragment implements MediaReelContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, MediaReelAdapter.OnVideoClickListener {

    @BindView(R.id.mMenuBtn)
    DragFloatActionButton mMenuBtn;
    @BindView(R.id.mBaseReelLayout)
    RelativeLayout mBaseReelLayout;
    /**
     * The grids are B (4 spans), C (5), D (6) and M (7); their span counts equal the mRow values
     * that make them visible.
     */
    @BindView(R.id.mReelBRv)
    RecyclerView mReelBRv;
    @BindView(R.id.mReelCRv)
    RecyclerView mReelCRv;
    @BindView(R.id.mReelDRv)
    RecyclerView mReelDRv;
    @BindView(R.id.mReelMRv)
    RecyclerView mReelMRv;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;

    /**
     * Set only when the host is MainActivity; it stays null otherwise, and then the year and month
     * date rows are never filled.
     */
    private MainActivity mAct;
    /**
     * These two rows are looked up in the host activity's layout, not in this fragment's view, so
     * they exist only under MainActivity.
     */
    private RecyclerView mReelMonthRv, mReelYearRv;
    private ReelDateAdapter mYearAdapter;
    private ReelMonthAdapter mMonthAdapter;

    private MediaReelPresenter mPresenter;
    private View mBEmptyView, mCEmptyView, mDEmptyView;
    /**
     * mReelMAdapter and mReelMLayoutManager are created only when isMainReel holds, so they stay
     * null on other reels.
     */
    private MediaReelAdapter mReelBAdapter, mReelCAdapter, mReelDAdapter, mReelMAdapter;
    private CustomStaggeredGridLayoutManager mReelBLayoutManager, mReelCLayoutManager, mReelDLayoutManager, mReelMLayoutManager;
    /**
     * Full lists cached by showLoadDone; the image, video, VR and show-all filters reuse them and
     * fall back to getMedia while they are still null.
     */
    private ArrayList<LocalMedia> pictures, videos, panoramas, images;
    /**
     * The current selection in the order items were checked; delete, share, move, restore and
     * makePhoto all act on this list.
     */
    private ArrayList<LocalMedia> mSelectedList = new ArrayList<>();
    private ArrayList<LocalMedia> mFolderMediaList;
    /**
     * Preselected media from the "select" argument keyed by id and handed to the presenter's
     * getLocalMedia; two items with the same id leave only the last one in the map.
     */
    private HashMap<Long, LocalMedia> mSelectMap = new HashMap<>();
    /**
     * mDisposable holds the latest video search from startVideo; mReelDisposable holds the folder
     * paging stream started in onActivityCreated and is disposed in onDestroyView.
     */
    private Disposable mDisposable, mReelDisposable;
    private MainTagFragment mFragment;
    private String mFolderPath, mName, mVaultPath, mVaultName, mRowType;
    private Long mAlbumId;
    /**
     * Positions recorded by getMovePosition on every scroll step and read by scrollView once
     * scrolling stops.
     */
    private int[] mItemPosition;
    private int mMediaType = 0;
    /**
     * -1 means no auto-played video; startVideo skips a position equal to this value, so resetting
     * it to -1 lets the same video start again.
     */
    private int mPlayVideoPosition = -1;
    /**
     * Source flags from the arguments; getMedia checks isAlbum first, then isVault, then the
     * folder path.
     */
    private boolean isFolder, isAlbum, isVault, mImportType;
    private MenuDialog mMenuDialog;

    /**
     * One listener serves all grids; each callback switches on the grid's view id to reach the
     * matching adapter.
     */
    private RecyclerView.OnScrollListener mReelScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positions are refreshed on every scroll step so scrollView has the latest values
            // when the grid comes to rest.
            mItemPosition = getMovePosition(recyclerView, mItemPosition);

            // The date shown by the parent fragment comes from the item at the last visible
            // position of the grid being scrolled.
            int position = getLastPosition(recyclerView);
            LocalMedia media = null;
            switch (recyclerView.getId()) {
                case R.id.mReelBRv:
                    media = mReelBAdapter.getItem(position);
                    break;
                case R.id.mReelCRv:
                    media = mReelCAdapter.getItem(position);
                    break;
                case R.id.mReelDRv:
                    media = mReelDAdapter.getItem(position);
                    break;
                case R.id.mReelMRv:
                    media = mReelMAdapter.getItem(position);
                    break;
            }

            // mFragment is the parent fragment set in onActivityCreated; when this fragment sits
            // directly in an activity it is null and no date is shown.
            if (media != null && mFragment != null) {
                mFragment.showDate(DateUtils.formatTime(media.getDateTaken(), "dd"), DateUtils.formatTime(media.getDateTaken(), "yyyy\nMM月"));
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtils.show(TAG, "newState : " + newState);
            // Starting a drag cancels a video search that is still running, so a position found
            // before the drag is not played mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
                LogUtils.show(TAG, "dispose");
            }
            // When the grid comes to rest, scrollView aligns the other grids and, for grid B,
            // looks for a video to start.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollView(recyclerView);
            }
        }
    };

    /**
     * Sticky, so a list posted before registration in onCreate is delivered at registration time
     * and is in place before onActivityCreated chooses between folder paging and getMedia.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFolderMediaEvent(FolderMediaEvent event) {
        // Only a list passing isNotNull replaces the stored one, so an event without a list keeps
        // the previous list.
        if (GeneralUtils.isNotNull(event.getList())) {
            LogUtils.show(TAG, "EventBus mediaList : " + event.getList().size());
            mFolderMediaList = event.getList();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mAct = (MainActivity) context;
            mReelMonthRv = mAct.findViewById(R.id.mReelMonthRv);
            mReelYearRv = mAct.findViewById(R.id.mReelYearRv);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than in onViewCreated so the sticky FolderMediaEvent is
        // received before onActivityCreated runs.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Without arguments every field keeps its declared default, for example mMediaType 0 (all
        // media) and no preselection.
        if (bundle != null) {
            mMediaType = bundle.getInt("type", 0);
            isFolder = bundle.getBoolean("folder", false);
            mFolderPath = bundle.getString("folderPath", "");
            isAlbum = bundle.getBoolean("album", false);
            mAlbumId = bundle.getLong("albumId", 0L);
            isVault = bundle.getBoolean("vault", false);
            mVaultPath = bundle.getString("vaultPath", "");
            mVaultName = bundle.getString("vaultName", "");
            mName = bundle.getString("name", "");
            // The row type defaults to "reel_main_row"; isMainReel compares against it, and it is
            // also the preference key mRow is saved under.
            mRowType = bundle.getString("rowType", "reel_main_row");
            mImportType = bundle.getBoolean("importType", false);
            // Preselected items go into both the id map used for loading and the selection list
            // used by the actions.
            ArrayList<LocalMedia> list = bundle.getParcelableArrayList("select");
            if (GeneralUtils.isNotNull(list)) {
                for (LocalMedia media : list) {
                    mSelectMap.put(media.getId(), media);
                }
                mSelectedList.addAll(list);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so a view rebuilt while the fragment lives must register
        // again; the check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The floating menu button's visibility is restored from the "menu_touch" preference,
        // which showTouchMenu writes.
        mMenuBtn.setVisibility(SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("menu_touch", false) ? View.VISIBLE : View.GONE);
        // The date rows scroll horizontally, like the grids themselves.
        if (mReelYearRv != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mReelYearRv.setLayoutManager(layoutManager);
        }
        if (mReelMonthRv != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mReelMonthRv.setLayoutManager(layoutManager);
        }

        mReelBLayoutManager = new CustomStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
        mReelBRv.setLayoutManager(mReelBLayoutManager);
        mReelBAdapter = new MediaReelAdapter();
        mReelBRv.setAdapter(mReelBAdapter);
        mReelBAdapter.setOnItemClickListener(this);
        mReelBAdapter.setOnItemLongClickListener(this);
        // Only grid B gets the video click listener, matching auto-play and the detach release,
        // which are also set up for B alone.
        mReelBAdapter.setOnVideoClickListener(this);
        mReelBAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mReelCLayoutManager = new CustomStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.HORIZONTAL);
        mReelCRv.setLayoutManager(mReelCLayoutManager);
        mReelCAdapter = new MediaReelAdapter();
        mReelCRv.setAdapter(mReelCAdapter);
        mReelCAdapter.setOnItemClickListener(this);
        mReelCAdapter.setOnItemLongClickListener(this);
        mReelCAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mReelDLayoutManager = new CustomStaggeredGridLayoutManager(6, StaggeredGridLayoutManager.HORIZONTAL);
        mReelDRv.setLayoutManager(mReelDLayoutManager);
        mReelDAdapter = new MediaReelAdapter();
        mReelDRv.setAdapter(mReelDAdapter);
        mReelDAdapter.setOnItemClickListener(this);
        mReelDAdapter.setOnItemLongClickListener(this);
        mReelDAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        if (isMainReel()) {
            mReelMLayoutManager = new CustomStaggeredGridLayoutManager(7, StaggeredGridLayoutManager.HORIZONTAL);
            mReelMRv.setLayoutManager(mReelMLayoutManager);
            mReelMAdapter = new MediaReelAdapter();
            mReelMRv.setAdapter(mReelMAdapter);
            mReelMAdapter.setOnItemClickListener(this);
            mReelMAdapter.setOnItemLongClickListener(this);
            mReelMAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        }

        // In import mode the grids open in edit mode, so a tap selects an item instead of opening
        // it.
        mReelBAdapter.setEdit(mImportType);
        mReelCAdapter.setEdit(mImportType);
        mReelDAdapter.setEdit(mImportType);
        if (isMainReel()) {
            mReelMAdapter.setEdit(mImportType);
        }
        LogUtils.show(TAG, "mRow : " + mRow);
        // Makes the grid matching the current mRow visible before any media arrive.
        showRow();

        mReelBRv.addOnScrollListener(mReelScrollListener);
        mReelCRv.addOnScrollListener(mReelScrollListener);
        mReelDRv.addOnScrollListener(mReelScrollListener);
        if (isMainReel()) {
            mReelMRv.addOnScrollListener(mReelScrollListener);
        }

        // Each grid gets its own empty view, since one view cannot be added to more than one
        // parent.
        mBEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) view, false);
        mCEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) view, false);
        mDEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) view, false);
        mBEmptyView.setOnClickListener(this);
        mCEmptyView.setOnClickListener(this);
        mDEmptyView.setOnClickListener(this);

        // Only grid B auto-plays videos, so only B needs to stop playback when a player scrolls
        // off screen.
        mReelBRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                VideoPlayer jzvd = view.findViewById(R.id.mVideoPlayer);
                // The detached player counts as the playing one only when its data source contains
                // the URL of the globally current player.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A video in fullscreen keeps playing; otherwise playback stops and
                    // mPlayVideoPosition is reset so the video can auto-play again when it scrolls
                    // back.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                        mPlayVideoPosition = -1;
                    }
                }
            }
        });

        // Item heights depend on window insets, so initSize posts its work to the decor view
        // instead of measuring right away.
        initSize();
    }

    @Override
    protected String setRowType() {
        return mRowType;
    }

    @Override
    protected int setMinRow() {
        return 4;
    }

    @Override
    protected int setMaxRow() {
        // Import mode and the main reel allow up to 7 rows; other reels stop at 6 because grid M
        // has no adapter there.
        if (mImportType) {
            return 7;
        } else {
            if (isMainReel()) {
                return 7;
            } else {
                return 6;
            }
        }
    }

    @Override
    protected boolean setImportType() {
        return mImportType;
    }

    @Override
    protected ChangeRowFragment.OnChangeRowListener setOnChangeRowListener() {
        return new ChangeRowFragment.OnChangeRowListener() {
            @Override
            public void onChangeBegin() {
                LogUtils.show(TAG, "onChangeBegin !!! row : " + mRow);
                mReelBLayoutManager.setScrollEnabled(false);
                mReelCLayoutManager.setScrollEnabled(false);
                mReelDLayoutManager.setScrollEnabled(false);
                if (isMainReel()) {
                    mReelMLayoutManager.setScrollEnabled(false);
                }
            }

            @Override
            public void onSetView(float scale) {
                switch (mRow) {
                    case 4:
                        setHidView(mReelBRv);
                        setShowView(mReelCRv);
                        break;
                    case 5:
                        setHidView(mReelCRv);
                        setShowView(scale > 1f ? mReelBRv : mReelDRv);
                        break;
                    case 6:
                        setHidView(mReelDRv);
                        // Off the main reel there is no grid M, so row 6 can only move back toward
                        // C.
                        if (isMainReel()) {
                            setShowView(scale > 1f ? mReelCRv : mReelMRv);
                        } else {
                            setShowView(mReelCRv);
                        }
                        break;
                    case 7:
                        setHidView(mReelMRv);
                        setShowView(mReelDRv);
                        break;
                }
            }

            @Override
            public void onChangeEnd() {
                Jzvd.releaseAllVideos();
                mPlayVideoPosition = -1;
                LogUtils.show(TAG, "onChangeEnd !!! row : " + mRow + " anim : " + mAnim);
                mReelBLayoutManager.setScrollEnabled(true);
                mReelCLayoutManager.setScrollEnabled(true);
                mReelDLayoutManager.setScrollEnabled(true);
                if (isMainReel()) {
                    mReelMLayoutManager.setScrollEnabled(true);
                }
                showRow();
            }
        };
    }

    /**
     * Exactly one grid is left visible for each mRow from 4 to 7; any other value leaves
     * visibility as it was.
     */
    private void showRow() {
        switch (mRow) {
            case 4:
                mReelBRv.setVisibility(View.VISIBLE);
                mReelCRv.setVisibility(View.GONE);
                mReelDRv.setVisibility(View.GONE);
                mReelMRv.setVisibility(View.GONE);
                // The shown grid's alpha is set to 1 so it is fully opaque whatever value it held
                // before.
                mReelBRv.setAlpha(1f);
                break;
            case 5:
                mReelBRv.setVisibility(View.GONE);
                mReelCRv.setVisibility(View.VISIBLE);
                mReelDRv.setVisibility(View.GONE);
                mReelMRv.setVisibility(View.GONE);
                mReelCRv.setAlpha(1f);
                break;
            case 6:
                mReelBRv.setVisibility(View.GONE);
                mReelCRv.setVisibility(View.GONE);
                mReelDRv.setVisibility(View.VISIBLE);
                mReelMRv.setVisibility(View.GONE);
                mReelDRv.setAlpha(1f);
                break;
            case 7:
                mReelBRv.setVisibility(View.GONE);
                mReelCRv.setVisibility(View.GONE);
                mReelDRv.setVisibility(View.GONE);
                mReelMRv.setVisibility(View.VISIBLE);
                mReelMRv.setAlpha(1f);
                break;
        }
    }

    /**
     * Scrolls the hidden grids to positions matching the grid that just came to rest, so a row
     * change lands near the same media.
     */
    private void scrollView(RecyclerView recyclerView) {
        if (recyclerView == null)
            return;

        // No recorded positions means nothing to match, so the grids stay where they are.
        if (mItemPosition != null && mItemPosition.length > 0) {
            switch (recyclerView.getId()) {
                case R.id.mReelBRv:
                    // When B settles the others go to its first recorded position, and B is then
                    // searched for a video to play from its first visible item.
                    mReelCRv.scrollToPosition(mItemPosition[0]);
                    mReelDRv.scrollToPosition(mItemPosition[0]);
                    if (isMainReel()) {
                        mReelMRv.scrollToPosition(mItemPosition[0]);
                    }
                    startVideo(recyclerView, 0);
                    break;
                case R.id.mReelCRv:
                    // When C settles, B goes to the last recorded entry while D and M use the
                    // first.
                    mReelBRv.scrollToPosition(mItemPosition[mItemPosition.length - 1]);
                    mReelDRv.scrollToPosition(mItemPosition[0]);
                    if (isMainReel()) {
                        mReelMRv.scrollToPosition(mItemPosition[0]);
                    }
                    break;
                case R.id.mReelDRv:
                    // Entries are picked from the end of the array; with 7 entries C gets index 1
                    // and B index 4, while with 6 entries the check 6 − 6 > 0 fails and C falls
                    // back to index 5.
                    mReelCRv.scrollToPosition(mItemPosition[mItemPosition.length - 6 > 0 ? mItemPosition.length - 6 : mItemPosition.length - 1]);
                    mReelBRv.scrollToPosition(mItemPosition[mItemPosition.length - 3 > 0 ? mItemPosition.length - 3 : mItemPosition.length - 1]);
                    if (isMainReel()) {
                        mReelMRv.scrollToPosition(mItemPosition[mItemPosition.length - 3 > 0 ? mItemPosition.length - 3 : mItemPosition.length - 1]);
                    }
                    break;
                case R.id.mReelMRv:
                    // For M, with 13 entries C gets index 1, B index 4 and D index 7; with 12
                    // entries C falls back to the last index, 11.
                    mReelCRv.scrollToPosition(mItemPosition[mItemPosition.length - 12 > 0 ? mItemPosition.length - 12 : mItemPosition.length - 1]);
                    mReelBRv.scrollToPosition(mItemPosition[mItemPosition.length - 9 > 0 ? mItemPosition.length - 9 : mItemPosition.length - 1]);
                    if (isMainReel()) {
                        mReelDRv.scrollToPosition(mItemPosition[mItemPosition.length - 6 > 0 ? mItemPosition.length - 6 : mItemPosition.length - 1]);
                    }
                    break;
            }
        }
    }

    private void startVideo(RecyclerView recyclerView, int startPosition) {
        // This searches only grid B, on a new thread, for the first video (type 2) from start up
        // to last, excluding last. It emits at most one position. A startPosition of 0 means "from
        // the first visible item", so position 0 cannot be asked for on its own. The visible range
        // is read here, on the main thread, where the grid lays its views out.
        int first = getFirstPosition(recyclerView);
        int last = getLastPosition(recyclerView);
        // mDisposable is replaced on every call, including calls made when a video stops, so a
        // drag cancels only the most recent search.
        mDisposable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {

            int start = startPosition == 0 ? first : startPosition;
            LogUtils.show(TAG, "first : " + first + " last : " + last + " start : " + start);

            for (int i = start; i < last; i++) {
                LocalMedia media = mReelBAdapter.getItem(i);
                if (media != null) {
                    if (media.getPictureType() == 2) {
                        emitter.onNext(i);
                        LogUtils.show(TAG, "path : " + media.getPath());
                        break;
                    }
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // The same position is not started twice in a row; after onPause, a row change
                    // or a detach, the value is -1 and the video can start again.
                    if (mPlayVideoPosition != integer) {
                        mPlayVideoPosition = integer;
                        // The player view exists only while that item is bound; if it is null
                        // nothing plays, though the position is still recorded.
                        VideoPlayer jzVideo = (VideoPlayer) (mReelBAdapter.getViewByPosition(mReelBRv, integer, R.id.mVideoPlayer));

                        if (jzVideo != null) {
                            jzVideo.startVideo();
                            //静音处理
                            int next = integer + 1;
                            jzVideo.setOnPlayStateListener(new VideoPlayer.OnPlayStateListener() {
                                @Override
                                public void onPlayNormal() {
                                    LogUtils.show(TAG, "onPlayNormal");
                                }

                                @Override
                                public void onPlayState(boolean state) {
                                    LogUtils.show(TAG, "onPlayState : " + state);
                                    LogUtils.show(TAG, "setVolume : " + (state ? 0f : 1f));
                                    if (jzVideo.mediaInterface != null) {
                                        // When the state is true both channels are set to volume
                                        // 0, otherwise both are set to 1.
                                        jzVideo.mediaInterface.setVolume(state ? 0f : 1f, state ? 0f : 1f);
                                    }
                                    // Play the next video once this one stops
                                    if (!state) {
                                        startVideo(recyclerView, next);
                                    }
                                }
                            });
                        }
                    }
                }, throwable -> {
                    // On an error the search is disposed and the trace is printed;
                    // mPlayVideoPosition keeps its value.
                    if (mDisposable != null && !mDisposable.isDisposed()) {
                        mDisposable.dispose();
                    }
                    throwable.printStackTrace();
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null when this fragment is not nested; date display and selection counts then go to the
        // host activity instead.
        mFragment = (MainTagFragment) getParentFragment();

        LogUtils.show(TAG, "isFolder : " + isFolder);
        // A folder with a list delivered through the sticky event is paged locally; every other
        // case loads through the presenter.
        if (isFolder && GeneralUtils.isNotNull(mFolderMediaList)) {
            LogUtils.show(TAG, "mFolderMediaList : " + mFolderMediaList.size());
            // Splits the folder list into pages of 30 on a new thread and delivers them on the
            // main thread, where page 0 replaces the grids' data and later pages append to it.
            mReelDisposable = Observable.create((ObservableOnSubscribe<MediaCursorBean>) emitter -> {
                ArrayList<LocalMedia> images = new ArrayList<>();

                int page = 0;
                int imageCount = 0;
                int videoCount = 0;
                int vrCount = 0;

                for (LocalMedia media : mFolderMediaList) {
                    // Checked flags are cleared so selections left from an earlier screen do not
                    // show as selected here.
                    media.setChecked(false);
                    if (media.getPictureType() == 1) {
                        imageCount++;
                    } else if (media.getPictureType() == 2) {
                        videoCount++;
                    } else if (media.getPictureType() == 4) {
                        vrCount++;
                    }

                    images.add(media);

                    // The counts are running totals, not per-page figures; 65 items give pages 0
                    // and 1 of 30 each and page 2 of 5, and page 2 carries the totals for all 65.
                    if (images.size() == 30) {
                        LogUtils.show(TAG, "page : " + page + "imageCount : " + imageCount +
                                " videoCount : " + videoCount + " vrCount : " + vrCount);

                        MediaCursorBean bean = new MediaCursorBean();
                        bean.setPage(page);
                        // A copy is emitted because the buffer is cleared and refilled for the
                        // next page.
                        bean.setImages(new ArrayList<>(images));

                        bean.setImageCount(imageCount);
                        bean.setVideoCount(videoCount);
                        bean.setVrCount(vrCount);
                        emitter.onNext(bean);

                        images.clear();
                        page++;
                    }
                }

                // Sends the final short page; a list whose length is a multiple of 30 has none.
                if (!images.isEmpty()) {
                    LogUtils.show(TAG, "page : " + page + " imageCount : " + imageCount +
                            " videoCount : " + videoCount + " vrCount : " + vrCount);

                    MediaCursorBean bean = new MediaCursorBean();
                    bean.setPage(page);
                    bean.setImages(new ArrayList<>(images));
                    bean.setImageCount(imageCount);
                    bean.setVideoCount(videoCount);
                    bean.setVrCount(vrCount);
                    emitter.onNext(bean);
                }
            }).delay(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mediaCursorBean -> {
                        // Each page goes through the same showLocalMedia path the presenter uses,
                        // so counts and grid updates behave alike.
                        LogUtils.show(TAG, "accept page : " + mediaCursorBean.getPage());

                        showLocalMedia(mediaCursorBean.getPage(), mediaCursorBean.getImages(),
                                mediaCursorBean.getImageCount(), mediaCursorBean.getVideoCount(), mediaCursorBean.getVrCount());
                    }, throwable -> throwable.printStackTrace());
        } else {
            getMedia();
        }
    }

    private void getMedia() {
        // Albums load by id and media type; vaults load by path and also check for old private
        // photos, which reach haveOldPrivacyPhoto.
        if (isAlbum) {
            mPresenter.getAlbumMedia(mAlbumId, mMediaType);
        } else if (isVault) {
            mPresenter.getVaultMedia(mVaultPath, mMediaType);
            mPresenter.searchOldPrivacyPhoto();
        } else if (GeneralUtils.isNull(mFolderPath) || Constants.LOAD_DONE) {
            mPresenter.getLocalMedia(mFolderPath, mMediaType, mPresenter.getIgnoreSet(), mSelectMap);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change alters the screen height, so item heights are recomputed and an
        // open menu refreshes its layout.
        initSize();
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            mMenuDialog.changeUI();
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter is kept in a field because this fragment calls it directly throughout.
        mPresenter = new MediaReelPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_reel;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops all videos and resets the auto-play position so playback can
        // start fresh on return.
        Jzvd.releaseAllVideos();
        mPlayVideoPosition = -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the re-registration check in onViewCreated.
        EventBus.getDefault().unregister(this);

        // Stops the folder paging so no page reaches grids whose views are gone.
        if (mReelDisposable != null && !mReelDisposable.isDisposed()) {
            mReelDisposable.dispose();
        }
    }

    @Override
    public void showLocalMedia(int page, ArrayList<LocalMedia> list, int picture, int video, int panoramaCount) {
        LogUtils.show(TAG, "page : " + page + " list.size() : " + list.size());
        // With preselected media outside import mode the grids keep their current data and only
        // the counts below are reported.
        if (mSelectedList.isEmpty() || mImportType) {
            if (page == 0) {
                // Page 0 replaces each grid's data and later pages append; each grid gets its own
                // list, so a removal from one grid's list does not reach another's.
                mReelBAdapter.setNewData(new ArrayList<>(list));
                mReelCAdapter.setNewData(new ArrayList<>(list));
                mReelDAdapter.setNewData(new ArrayList<>(list));
                if (isMainReel()) {
                    mReelMAdapter.setNewData(new ArrayList<>(list));
                }
            } else {
                mReelBAdapter.addData(new ArrayList(list));
                mReelCAdapter.addData(new ArrayList(list));
                mReelDAdapter.addData(new ArrayList(list));
                if (isMainReel()) {
                    mReelMAdapter.addData(new ArrayList(list));
                }
            }
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof FolderDetailActivity) {
            // Album and vault views filtered to videos report 0 pictures, and those filtered to
            // images report 0 videos; otherwise panoramas count as pictures, so 10 pictures, 2
            // panoramas and 3 videos report 12 and 3.
            picture = ((isAlbum || isVault) && mMediaType == 2) ? 0 : (picture + panoramaCount);
            video = (isAlbum || isVault) && mMediaType == 1 ? 0 : video;
            ((FolderDetailActivity) activity).showCount(picture, video, new ArrayList<>(mReelBAdapter.getData()));
        }
    }

    @Override
    public void showLoadDone(ArrayList<LocalMedia> images, ArrayList<LocalMedia> pictures,
                             ArrayList<LocalMedia> videos, ArrayList<LocalMedia> panoramas) {
        // Only stored here; the filter listeners in the menu show these lists without loading
        // again.
        this.images = images;
        this.pictures = pictures;
        this.videos = videos;
        this.panoramas = panoramas;
    }

    @Override
    public void showReelDate(List<MediaDateBean> list) {
        // The year row is filled only under MainActivity with a non-empty list; its items open the
        // month row in onItemClick.
        if (!list.isEmpty() && mAct != null && mReelMonthRv != null && mReelYearRv != null) {
            mYearAdapter = new ReelDateAdapter();
            mYearAdapter.setOnItemClickListener(this);
            mReelYearRv.setAdapter(mYearAdapter);
            mYearAdapter.setNewData(list);
        }
    }

    @Override
    public void delMediaSuccess() {
        // Edit mode is toggled off after a delete; albums then post a ReloadEvent with reload set,
        // and vaults reload their media directly.
        changeEditStatus();
        if (isAlbum) {
            ReloadEvent event = new ReloadEvent();
            event.setReload(true);
            EventBus.getDefault().post(event);
        } else if (isVault) {
            mPresenter.getVaultMedia(mVaultPath, mMediaType);
        }
    }

    @Override
    public void showProgress(boolean status, String msg) {
        // The message is set even when the layout is being hidden.
        mProgressLayout.setVisibility(status ? View.VISIBLE : View.GONE);
        mProgressTv.setText(msg);
    }

    @Override
    public void getOriginalPathSuccess(List<PhotoVaultPathRo> list) {
        // Part of the restore chain: getRestoreEvent asks for original paths, this hands them back
        // to the presenter, and originalMediaSuccess ends the chain.
        mPresenter.originalMedia(list);
    }

    @Override
    public void originalMediaSuccess() {
        LogUtils.show(TAG, "originalMediaSuccess");
        // Other screens reload on this event, and so does this fragment through getOriginalEvent.
        EventBus.getDefault().post(new OriginalEvent(true));
        changeEditStatus();
    }

    @Override
    public void haveOldPrivacyPhoto(List<File> oldPhotoList) {
        // Asks before moving old private photos; on confirmation the presenter moves them into
        // this vault's path.
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.photo_vault_old_msg))
                .setSureButton(getResources().getString(R.string.photo_vault_old_sure))
                .setOnSureClickListener((dialog, msg) -> {
                    dialog.dismiss();
                    mPresenter.originalOldPrivacyPhoto(oldPhotoList, mVaultPath);
                });
        builder.create().show();
    }

    @Override
    public void showOldMedia(MovePathBean bean) {
        // The paths of the moved media are saved under the vault's name, so a later restore can
        // find where each item came from.
        mPresenter.saveOriginalPath(mVaultName, bean.getPathList());
    }

    @Override
    public void restoreOldMediaSuccess() {
        // Only a vault reloads here, since only vaults search for old photos.
        if (isVault) {
            mPresenter.getVaultMedia(mVaultPath, mMediaType);
        }
    }

    @Override
    public void renameAlbumSuccess(String newName) {
        // The event carries whether this view is an album, along with the new name.
        EventBus.getDefault().post(new RenameEvent(isAlbum, newName));
    }

    @Override
    public void delAlbumSuccess() {
        // The album is gone, so other screens are told and the hosting activity closes.
        EventBus.getDefault().post(new DelAlbumEvent(true));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setEmptyView() {
        // Every grid is cleared together so none keeps items another has lost.
        mReelBAdapter.setNewData(new ArrayList<>());
        mReelCAdapter.setNewData(new ArrayList<>());
        mReelDAdapter.setNewData(new ArrayList<>());
        if (isMainReel()) {
            mReelMAdapter.setNewData(new ArrayList<>());
        }

        // Grid M gets no empty view; the other three show one whose tap reloads through onClick.
        mReelBAdapter.setEmptyView(mBEmptyView);
        mReelCAdapter.setEmptyView(mCEmptyView);
        mReelDAdapter.setEmptyView(mDEmptyView);

        FragmentActivity activity = getActivity();
        // The host activity is also told that both counts are now zero.
        if (activity instanceof FolderDetailActivity) {
            ((FolderDetailActivity) activity).showCount(0, 0, new ArrayList<>());
        }
    }

    private void initSize() {
        // The decor view is posted to so the work runs after layout, when root window insets can
        // be read.
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.post(() -> {
                if (getActivity() != null) {
                    // Display cutout inset
                    int top = 0;
                    // Display cutouts exist from API 28; on older versions no cutout inset is
                    // added.
                    if (Build.VERSION.SDK_INT >= 28) {
                        DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                        if (cutout != null) {
                            top = cutout.getSafeInsetTop();
                        }
                    }

                    // Import mode has no bottom tab bar, so no tab height is taken off.
                    int tab = mImportType ? 0 : getResources().getDimensionPixelSize(R.dimen.main_tab_height);
                    // Available height for items; for example a 2000 px screen with a 150 px
                    // title, 80 px status bar, 80 px cutout, 0 px tab and 20 px margin gives 2000
                    // − 150 − 80 + 80 − 0 − 20 = 1830.
                    int height = getScreenHeight() -
                            getResources().getDimensionPixelSize(R.dimen.detail_title_height) -
                            ImmersionBar.getStatusBarHeight(getActivity()) +
                            top -
                            tab -
                            getResources().getDimensionPixelSize(R.dimen.media_item_margin_top);
                    LogUtils.show(TAG, "height : " + height);
                    // Each adapter receives the same height plus its own span count, so items in
                    // the 7-span grid come out smaller than in the 4-span grid.
                    mReelBAdapter.setHeight(getContext(), height, 4);
                    mReelCAdapter.setHeight(getContext(), height, 5);
                    mReelDAdapter.setHeight(getContext(), height, 6);
                    if (isMainReel()) {
                        mReelMAdapter.setHeight(getContext(), height, 7);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty layout reacts; tapping it retries loading through getMedia.
        switch (v.getId()) {
            case R.id.mEmptyLayout:
                getMedia();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.show(TAG, "onItemClick isMove : " + isMove);
        // Taps are ignored while a row change is moving or animating, so one pinch does not also
        // open or select an item.
        if (getActivity() != null && !isMove && !mAnim && (adapter instanceof MediaReelAdapter)) {
            // The item always comes from grid B's list at the tapped position, which relies on all
            // grids listing media in the same order.
            LocalMedia media = mReelBAdapter.getData().get(position);
            if (mReelBAdapter.getEditStatus()) {
                media.setChecked(!media.isChecked());
                mReelBAdapter.notifyItemChanged(position);
                // The other grids are updated only when they are long enough to hold the position,
                // so a shorter list cannot throw.
                if (position < mReelCAdapter.getData().size()) {
                    mReelCAdapter.getData().get(position).setChecked(media.isChecked());
                    mReelCAdapter.notifyItemChanged(position);
                }
                if (position < mReelDAdapter.getData().size()) {
                    mReelDAdapter.getData().get(position).setChecked(media.isChecked());
                    mReelDAdapter.notifyItemChanged(position);
                }
                if (isMainReel() && position < mReelMAdapter.getData().size()) {
                    mReelMAdapter.getData().get(position).setChecked(media.isChecked());
                    mReelMAdapter.notifyItemChanged(position);
                }

                // A checked item is appended and an unchecked one removed by equality, keeping the
                // list in line with the checkboxes.
                if (media.isChecked()) {
                    mSelectedList.add(media);
                } else {
                    mSelectedList.remove(media);
                }

                // A nested fragment reports through its parent and MainActivity; otherwise
                // FolderDetailActivity or ImportActivity gets the count, and FolderDetailActivity
                // also learns whether every item is selected.
                if (mFragment != null) {
                    mFragment.showSelectCount(mSelectedList.size());
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        if (!mainActivity.getDateShowState()) {
                            mainActivity.showEdit(mReelBAdapter.getEditStatus(), onlyVideo());
                        }
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof FolderDetailActivity) {
                        ((FolderDetailActivity) activity).showSelectCount(mSelectedList.size());
                        ((FolderDetailActivity) activity).selectAll(mSelectedList.size() == mReelBAdapter.getData().size());
                    } else if (activity instanceof ImportActivity) {
                        ((ImportActivity) activity).showSelectCount(mSelectedList.size());
                    }
                }
            } else {
                // Type 4 media go through the VR path, which may ask first; all other types open
                // the detail screen.
                if (media.getPictureType() == 4) {
                    startVRActivity(media, ((MediaReelAdapter) adapter).getData(), position);
                } else {
                    ArrayList<LocalMedia> list = new ArrayList<>(((MediaReelAdapter) adapter).getData());
                    // The detail screen gets a copy of the tapped grid's list as a sticky event,
                    // so it can read the list after it starts and registers.
                    EventBus.getDefault().postSticky(list);
                    Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
                    intent.putExtra("position", position);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } else if (getActivity() != null && (adapter instanceof ReelDateAdapter || adapter instanceof ReelMonthAdapter)) {
            MediaDateBean bean = (MediaDateBean) adapter.getItem(position);
            if (bean != null) {
                // Choosing a year marks only that year and opens a fresh month row, with every
                // month unselected.
                if (bean.isYear()) {
                    for (MediaDateBean item : mYearAdapter.getData()) {
                        item.setSelected(false);
                    }
                    mYearAdapter.getData().get(position).setSelected(true);
                    mYearAdapter.notifyDataSetChanged();

                    List<MediaDateBean> list = bean.getList();
                    for (MediaDateBean item : list) {
                        item.setSelected(false);
                    }

                    mMonthAdapter = new ReelMonthAdapter();
                    mMonthAdapter.setNewData(list);
                    mMonthAdapter.setOnItemClickListener(this);
                    mReelMonthRv.setAdapter(mMonthAdapter);
                    mReelMonthRv.setVisibility(View.VISIBLE);
                } else {
                    // Choosing a month marks only that month; when no month row exists yet only
                    // the scroll below happens.
                    if (mMonthAdapter != null) {
                        for (MediaDateBean item : mMonthAdapter.getData()) {
                            item.setSelected(false);
                        }
                        mMonthAdapter.getData().get(position).setSelected(true);
                        mMonthAdapter.notifyDataSetChanged();
                    }
                }

                // Jumps the visible grid to the date's first item, and only when that position
                // lies within the grid's data.
                int scroll = bean.getPosition();
                RecyclerView showView = getShowView();
                MediaReelAdapter adapter1 = getShowAdapter();
                if (showView != null && adapter1 != null) {
                    if (scroll < adapter1.getData().size()) {
                        showView.smoothScrollToPosition(bean.getPosition());
                    }
                }
            }
        }
    }

    /**
     * Checks B, C, D and M in that order and returns the first visible one, or null when none is
     * visible.
     */
    private RecyclerView getShowView() {
        RecyclerView view = null;
        if (mReelBRv.getVisibility() == View.VISIBLE) {
            view = mReelBRv;
        } else if (mReelCRv.getVisibility() == View.VISIBLE) {
            view = mReelCRv;
        } else if (mReelDRv.getVisibility() == View.VISIBLE) {
            view = mReelDRv;
        } else if (mReelMRv.getVisibility() == View.VISIBLE) {
            view = mReelMRv;
        }

        return view;
    }

    /**
     * Follows the same order as getShowView, so the returned adapter belongs to the returned grid.
     */
    private MediaReelAdapter getShowAdapter() {
        MediaReelAdapter adapter = null;
        if (mReelBRv.getVisibility() == View.VISIBLE) {
            adapter = mReelBAdapter;
        } else if (mReelCRv.getVisibility() == View.VISIBLE) {
            adapter = mReelCAdapter;
        } else if (mReelDRv.getVisibility() == View.VISIBLE) {
            adapter = mReelDAdapter;
        } else if (mReelMRv.getVisibility() == View.VISIBLE) {
            adapter = mReelMAdapter;
        }

        return adapter;
    }

    @Override
    public void onVideoClick(int position) {
        LogUtils.show(TAG, "onVideoClick : " + position);
        if (getActivity() != null && !mAnim) {
            // Opens the detail screen on the video at this position in grid B, the only grid that
            // reports video taps.
            EventBus.getDefault().postSticky(mReelBAdapter.getData());
            Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
            intent.putExtra("position", position);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.show(TAG, "onItemLongClick : " + position + " mAnim : " + mAnim + " isMove : " + isMove);
        // A long press outside edit mode starts editing with only this item selected. It returns
        // true, so the press is consumed and no click follows on release.
        if ((adapter instanceof MediaReelAdapter) && !mAnim && !isMove && getActivity() != null) {
            LocalMedia media = (LocalMedia) adapter.getData().get(position);
            if (media != null) {
                // In edit mode a long press does nothing; only the first one selects the item and
                // turns editing on.
                if (!((MediaReelAdapter) adapter).getEditStatus()) {
                    media.setChecked(true);
                    mSelectedList.clear();
                    mSelectedList.add(media);
                    changeEditStatus();
                }
            }
        }
        return true;
    }

    @Override
    public boolean interceptBackPressed() {
        // Order matters: a fullscreen video takes the back press first, an open date view lets it
        // pass to the activity, and edit mode is left before the screen is.
        if (Jzvd.backPress()) {
            return true;
        }
        if (mAct != null && mAct.getDateShowState()) {
            return false;
        }
        if (mReelBAdapter.getEditStatus()) {
            changeEditStatus();
            return true;
        }
        return false;
    }

    private boolean onlyVideo() {
        // True only for exactly one selected item that is a video.
        return mSelectedList.size() == 1 && mSelectedList.get(0).getPictureType() == 2;
    }

    private boolean isMainReel() {
        return mRowType.equals("reel_main_row");
    }

    private void startVRActivity(LocalMedia localMedia, List<LocalMedia> list, int position) {
        if (getActivity() != null) {
            // With the VR tip setting set, a panorama opens directly; otherwise a dialog offers
            // the panorama viewer or the normal detail screen.
            if (mPresenter.getVRTipsSet()) {
                Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                intent.putExtra("localMedia", localMedia);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setShowVRCheckBox(true)
                        .setMessage(getResources().getString(R.string.dialog_vr))
                        .setSureButton(getResources().getString(R.string.dialog_vr_sure))
                        .setCancelButton(getResources().getString(R.string.dialog_vr_cancel))
                        .setOnSureClickListener((dialog, msg) -> {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                                intent.putExtra("localMedia", localMedia);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }).setOnCancelClickListener(dialog -> {
                    dialog.dismiss();
                    if (getActivity() != null) {
                        // Choosing cancel opens the ordinary detail screen with the grid's list,
                        // as a plain tap would.
                        EventBus.getDefault().postSticky(list);
                        Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
                        intent.putExtra("position", position);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                builder.create().show();
            }
        }
    }

    public void showMenu() {
        // Select and floating-button items are always offered; the others depend on where the reel
        // is shown.
        MenuDialog.Builder builder = new MenuDialog.Builder(getContext())
                .setOnSelectClickListener(onSelectClickListener)
                .setOnTouchClickListener(onTouchClickListener);

        if (isAlbum) {
            builder.setOnRenameClickListener(onRenameClickListener);
            builder.setOnDelClickListener(onDelClickListener);
        }
        if (isMainReel()) {
            builder.setOnDateClickListener(onDateClickListener);
        }
        builder.setOnChangeRowClickListener(onChangeRowClickListener);
        // Type filters are offered only outside albums and when the album id is not the VR album.
        if (!isAlbum && mAlbumId.longValue() != Constants.ALBUM_VR_ID) {
            builder.setOnShowAllClickListener(onShowAllClickListener)
                    .setOnImageClickListener(onImageClickListener)
                    .setOnVideoClickListener(onVideoClickListener)
                    .setOnVRClickListener(onVRClickListener);
        }
        // Only the unfiltered main timeline offers the date layouts: row 7 offers the day layout
        // and any other row the month layout.
        if (!isAlbum && !isVault && !isFolder) {
            if (mRow == 7) {
                builder.setOnDayClickListener(onDayClickListener);
            } else {
                builder.setOnMonthClickListener(onMonthClickListener);
            }
        }

        mMenuDialog = builder.create();
        mMenuDialog.show();
    }

    private MenuDialog.OnSelectClickListener onSelectClickListener = () -> changeEditStatus();

    /**
     * mMediaType is set before the fallback, so when no cached list exists getMedia loads only
     * this type.
     */
    private MenuDialog.OnImageClickListener onImageClickListener = () -> {
        mMediaType = 1;
        if (pictures != null) {
            // Reuses the cached pictures as page 0, replacing every grid's data and reporting
            // counts from the cached lists.
            showLocalMedia(0, pictures, pictures.size(), videos != null ? videos.size() : 0,
                    panoramas != null ? panoramas.size() : 0);
        } else {
            getMedia();
        }
    };

    private MenuDialog.OnVideoClickListener onVideoClickListener = () -> {
        mMediaType = 2;
        if (videos != null) {
            showLocalMedia(0, videos, pictures != null ? pictures.size() : 0, videos.size(),
                    panoramas != null ? panoramas.size() : 0);
        } else {
            getMedia();
        }
    };

    private MenuDialog.OnVRClickListener onVRClickListener = () -> {
        mMediaType = 4;
        if (panoramas != null) {
            showLocalMedia(0, panoramas, pictures != null ? pictures.size() : 0, videos != null ? videos.size() : 0,
                    panoramas.size());
        } else {
            getMedia();
        }
    };

    /**
     * Type 0 shows all media, from the cached full list when one exists.
     */
    private MenuDialog.OnShowAllClickListener onShowAllClickListener = () -> {
        mMediaType = 0;
        if (images != null) {
            showLocalMedia(0, images, pictures != null ? pictures.size() : 0, videos != null ? videos.size() : 0,
                    panoramas != null ? panoramas.size() : 0);
        } else {
            getMedia();
        }
    };

    private MenuDialog.OnDelClickListener onDelClickListener = () -> {
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.delete_album_dialog_title))
                .setMessage(getResources().getString(R.string.delete_album_tips))
                .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                .setOnSureClickListener((dialog, msg) -> {
                    dialog.dismiss();
                    // The album is deleted only after confirmation; success arrives through
                    // delAlbumSuccess.
                    mPresenter.delAlbum(mAlbumId);
                });
        builder.create().show();
    };

    /**
     * The month layout is row 7 (grid M) and the day layout row 6 (grid D).
     */
    private MenuDialog.OnMonthClickListener onMonthClickListener = () -> changeDateRow(7);

    private MenuDialog.OnDayClickListener onDayClickListener = () -> changeDateRow(6);

    /**
     * Fades out the visible grid and steps to the next row: 4 → 5 → 6 → 7 → 4 on the main reel,
     * and 4 → 5 → 6 → 4 elsewhere.
     */
    private MenuDialog.OnChangeRowClickListener onChangeRowClickListener = () -> {
        RecyclerView rv = null;
        boolean isCurrentRow = false;

        if (mReelBRv.getVisibility() == View.VISIBLE) {
            rv = mReelBRv;
            isCurrentRow = true;
        } else if (mReelCRv.getVisibility() == View.VISIBLE) {
            rv = mReelCRv;
            isCurrentRow = mRow == 5;
        } else if (mReelDRv.getVisibility() == View.VISIBLE) {
            rv = mReelDRv;
            isCurrentRow = isMainReel() && mRow == 6;
        } else if (mReelMRv.getVisibility() == View.VISIBLE) {
            rv = mReelMRv;
            isCurrentRow = isMainReel() && mRow == 7;
        }

        changeRowAnim(rv, false, 1f, isCurrentRow);

        if (mRow == 4) {
            mRow = 5;
            changeRowAnim(mReelCRv, true, 0f, false);
        } else if (mRow == 5) {
            mRow = 6;
            changeRowAnim(mReelDRv, true, 0f, false);
        } else if (mRow == 6) {
            if (isMainReel()) {
                mRow = 7;
                changeRowAnim(mReelMRv, true, 0f, false);
            } else {
                mRow = 4;
                changeRowAnim(mReelBRv, true, 0f, false);
            }
        } else if (mRow == 7) {
            mRow = 4;
            changeRowAnim(mReelBRv, true, 0f, false);
        }
        // The new row count is saved under the row type key, so each kind of reel keeps its own
        // layout.
        SharedPrefManager.getInstance().getSharedPrefInit().saveInt(mRowType, mRow);
    };

    private MenuDialog.OnRenameClickListener onRenameClickListener = () -> {
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
        builder.setTitle(R.string.album_rename)
                .setMessage(R.string.album_new_album_name)
                .setShowEditText(true)
                .setEditTextInitText(mName)
                .setOnSureClickListener((dialog, msg) -> {
                    // An empty name keeps the dialog open and shows a prompt; only albums are
                    // renamed.
                    if (TextUtils.isEmpty(msg)) {
                        showMessage(getResources().getString(R.string.album_new_album_name));
                    } else {
                        dialog.dismiss();
                        if (isAlbum) {
                            mPresenter.renameAlbum(mAlbumId, msg);
                        }
                    }
                });
        builder.create().show();
    };

    /**
     * Posts the opposite of the button's current visibility, and showTouchMenu then applies and
     * saves it.
     */
    private MenuDialog.OnTouchClickListener onTouchClickListener = () ->
            EventBus.getDefault().post(new MenuEvent(mMenuBtn.getVisibility() == View.GONE));

    private MenuDialog.OnDateClickListener onDateClickListener = () -> {
        // Toggles the date view in MainActivity; this item is offered only on the main reel.
        MainActivity act = (MainActivity) getActivity();
        if (act != null) {
            act.showDateView(!act.getDateShowState());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTouchMenu(MenuEvent event) {
        // The new visibility is saved right away so onViewCreated restores it next time.
        mMenuBtn.setVisibility(event.isShow() ? View.VISIBLE : View.GONE);
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("menu_touch", mMenuBtn.getVisibility() == View.VISIBLE);

        if (mMenuDialog != null) {
            mMenuDialog.changeUI();
        }
    }

    @OnClick(R.id.mMenuBtn)
    public void onViewClicked() {
        showMenu();
    }

    public void changeEditStatus() {
        // While the date view is open in MainActivity, edit mode cannot be toggled.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getDateShowState()) {
            return;
        }
        LogUtils.show(TAG, "mMediaType : " + mMediaType + " Edit : " + mReelBAdapter.getEditStatus() + " select : " + mSelectedList.size());
        // Grid B's edit status is the one every grid follows, so all four switch together.
        boolean status = mReelBAdapter.getEditStatus();
        mReelBAdapter.setEdit(!status);
        mReelCAdapter.setEdit(!status);
        mReelDAdapter.setEdit(!status);
        if (isMainReel()) {
            mReelMAdapter.setEdit(!status);
        }

        // Leaving edit mode clears the selection and unchecks every item in all grids, but only
        // when the selection passes isNotNull.
        if (!mReelBAdapter.getEditStatus()) {
            if (GeneralUtils.isNotNull(mSelectedList)) {
                mSelectedList.clear();

                for (LocalMedia media : mReelBAdapter.getData()) {
                    media.setChecked(false);
                }

                for (LocalMedia media : mReelCAdapter.getData()) {
                    media.setChecked(false);
                }

                for (LocalMedia media : mReelDAdapter.getData()) {
                    media.setChecked(false);
                }

                if (isMainReel()) {
                    for (LocalMedia media : mReelMAdapter.getData()) {
                        media.setChecked(false);
                    }
                }
            }
        }

        FragmentActivity activity = getActivity();
        // The hosting screen shows or hides its edit controls, with onlyVideo deciding which
        // actions apply.
        if (activity instanceof MainActivity && !((MainActivity) activity).getDateShowState()) {
            ((MainActivity) activity).showEdit(!status, onlyVideo());
        } else if (activity instanceof FolderDetailActivity) {
            ((FolderDetailActivity) activity).showEdit(!status, onlyVideo(), mSelectedList.size());
        }

        if (mFragment != null) {
            mFragment.showEdit(!status, mSelectedList.size());
        }
    }

    public void selectAll(boolean status) {
        // The selection is rebuilt from grid B alone, so the other grids only mirror the checked
        // flags.
        mSelectedList.clear();
        for (LocalMedia media : mReelBAdapter.getData()) {
            media.setChecked(status);
            if (status) {
                mSelectedList.add(media);
            }
        }
        mReelBAdapter.notifyDataSetChanged();

        for (LocalMedia media : mReelCAdapter.getData()) {
            media.setChecked(status);
        }
        mReelCAdapter.notifyDataSetChanged();

        for (LocalMedia media : mReelDAdapter.getData()) {
            media.setChecked(status);
        }
        mReelDAdapter.notifyDataSetChanged();

        if (isMainReel()) {
            for (LocalMedia media : mReelMAdapter.getData()) {
                media.setChecked(status);
            }
            mReelMAdapter.notifyDataSetChanged();
        }

        FragmentActivity activity = getActivity();
        // Only FolderDetailActivity receives the new count here.
        if (activity instanceof FolderDetailActivity) {
            ((FolderDetailActivity) activity).showSelectCount(mSelectedList.size());
        }
    }

    private void changeDateRow(int row) {
        // mRow is set before the visible grid is checked, so the current-row flag compares against
        // the new row.
        mRow = row;

        RecyclerView rv = null;
        boolean isCurrentRow = false;

        if (mReelBRv.getVisibility() == View.VISIBLE) {
            rv = mReelBRv;
            isCurrentRow = true;
        } else if (mReelCRv.getVisibility() == View.VISIBLE) {
            rv = mReelCRv;
            isCurrentRow = mRow == 5;
        } else if (mReelDRv.getVisibility() == View.VISIBLE) {
            rv = mReelDRv;
            isCurrentRow = mRow == 6;
        } else if (mReelMRv.getVisibility() == View.VISIBLE) {
            rv = mReelMRv;
            isCurrentRow = mRow == 7;
        }

        changeRowAnim(rv, false, 1f, isCurrentRow);

        // Only rows 6 and 7 are reached through the day and month items, and each brings in its
        // own grid.
        if (mRow == 6) {
            changeRowAnim(mReelDRv, true, 0f, false);
        } else if (mRow == 7) {
            changeRowAnim(mReelMRv, true, 0f, false);
        }
        SharedPrefManager.getInstance().getSharedPrefInit().saveInt(mRowType, mRow);
    }

    public void delMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            // Album media are removed without a dialog; other media ask first, with a title that
            // depends on whether videos are shown.
            if (isAlbum) {
                mPresenter.delAlbumMedia(mAlbumId, mSelectedList);
            } else {
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setTitle(mMediaType == 2 ?
                        getResources().getString(R.string.delete_video_dialog_title) :
                        getResources().getString(R.string.delete_img_dialog_title))
                        .setMessage(getResources().getString(R.string.delete_tips))
                        .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                        .setOnSureClickListener((dialog, msg) -> {
                            dialog.dismiss();
                            mPresenter.delMedia(mSelectedList);
                        });

                builder.create().show();
            }
        } else {
            showMessage(mMediaType == 2 ?
                    getResources().getString(R.string.delete_dialog_select_video) :
                    getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    public void shareMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            // A copy is shared, so later selection changes do not alter what is being shared.
            shareImage(new ArrayList<>(mSelectedList));
        } else {
            showMessage(getResources().getString(R.string.share_select));
        }
    }

    public void moveMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            // The move list is sent as a sticky event, so MoveActivity still receives it after it
            // starts and registers.
            startActivity(new Intent(getActivity(), MoveActivity.class));
            EventBus.getDefault().postSticky(new MoveEvent(mSelectedList));
        } else {
            showMessage(mMediaType == 2 ?
                    getResources().getString(R.string.delete_dialog_select_video) :
                    getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    public void makePhoto() {
        makePhoto(mSelectedList);
    }

    public ArrayList<LocalMedia> getSelectMedia() {
        // Returns the live selection list itself, so changes made by a caller show up here.
        return mSelectedList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollTop(ScrollEvent event) {
        // Only scroll events for the reel tab move the grids, and all four return to the start.
        if (event.getType() == MainActivity.TAG_REEL) {
            mReelBRv.smoothScrollToPosition(0);
            mReelCRv.smoothScrollToPosition(0);
            mReelDRv.smoothScrollToPosition(0);
            mReelMRv.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIgnoreEvent(IgnoreEvent event) {
        // Changes to ignored media reload through the same path as the first load.
        getMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOriginalEvent(OriginalEvent event) {
        getMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRestoreEvent(RestoreEvent event) {
        // Only vaults restore; the chain continues in getOriginalPathSuccess and ends in
        // originalMediaSuccess.
        if (isVault) {
            if (GeneralUtils.isNotNull(mSelectedList)) {
                mPresenter.getOriginalPath(mVaultName, mSelectedList);
            } else {
                showMessage(mMediaType == 2 ?
                        getResources().getString(R.string.delete_dialog_select_video) :
                        getResources().getString(R.string.delete_dialog_select_image));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshAlbumEvent(RefreshAlbumEvent event) {
        if (isAlbum) {
            // Only the favourites album reloads on a generic album refresh.
            if (mAlbumId == Constants.ALBUM_LIKE_ID) {
                getMedia();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getImportAlbumEvent(ImportAlbumEvent event) {
        if (isAlbum) {
            getMedia();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReloadEvent(ReloadEvent event) {
        // Deleted paths are removed from every grid; a grid left empty clears all grids through
        // setEmptyView.
        if (event.isDelete() && GeneralUtils.isNotNull(event.getDelPath())) {
            delLocalMedia(event.getDelPath(), mReelBAdapter);
            delLocalMedia(event.getDelPath(), mReelCAdapter);
            delLocalMedia(event.getDelPath(), mReelDAdapter);
            if (isMainReel()) {
                delLocalMedia(event.getDelPath(), mReelMAdapter);
            }
        } else if (event.isMove() || event.isCreate()) {
            if (isFolder) {
                // The folder receiving the moved media puts them at the front of each grid; any
                // other folder drops the moved paths.
                if (mFolderPath.equals(event.getMovePath())) {
                    mReelBAdapter.addData(0, event.getOutMediaList());
                    mReelCAdapter.addData(0, event.getOutMediaList());
                    mReelDAdapter.addData(0, event.getOutMediaList());
                    if (isMainReel()) {
                        mReelMAdapter.addData(0, event.getOutMediaList());
                    }
                } else {
                    delLocalMedia(event.getDelPath(), mReelBAdapter);
                    delLocalMedia(event.getDelPath(), mReelCAdapter);
                    delLocalMedia(event.getDelPath(), mReelDAdapter);
                    if (isMainReel()) {
                        delLocalMedia(event.getDelPath(), mReelMAdapter);
                    }
                }
            }

            // Renamed media keep their place and get their new path and id; any move or create
            // then ends edit mode.
            renameLocalMedia(event.getMap(), mReelBAdapter);
            renameLocalMedia(event.getMap(), mReelCAdapter);
            renameLocalMedia(event.getMap(), mReelDAdapter);
            if (isMainReel()) {
                renameLocalMedia(event.getMap(), mReelMAdapter);
            }
            if (mReelBAdapter.getEditStatus()) {
                changeEditStatus();
            }
        } else if (event.isReload()) {
            // A plain reload repeats the original load for this view.
            getMedia();
        }
    }

    /**
     * An iterator is used so items can be dropped during the loop. Once a grid becomes empty,
     * setEmptyView clears every grid together.
     */
    private void delLocalMedia(List<String> delPath, MediaReelAdapter adapter) {
        if (delPath != null) {
            Iterator<LocalMedia> iterator = adapter.getData().iterator();
            while (iterator.hasNext()) {
                LocalMedia item = iterator.next();
                if (delPath.contains(item.getPath())) {
                    iterator.remove();
                }
            }

            adapter.notifyDataSetChanged();
            if (adapter.getData().isEmpty()) {
                setEmptyView();
            }
        }
    }

    private void renameLocalMedia(HashMap<String, LocalMedia> map, MediaReelAdapter adapter) {
        if (map != null) {
            // Entries are matched by their old path and updated in place, so position and checked
            // state stay the same.
            for (LocalMedia media : adapter.getData()) {
                if (map.containsKey(media.getPath())) {
                    LocalMedia entry = map.get(media.getPath());
                    if (entry != null) {
                        media.setPath(entry.getPath());
                        media.setId(entry.getId());
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaMsgEvent(MediaMsgEvent event) {
        // The media info setting reaches only grids B and C.
        mReelBAdapter.setShowMediaMsg(event.isShow());
        mReelCAdapter.setShowMediaMsg(event.isShow());
    }

}
