/*
 * Shows local photos and videos as two horizontally scrolling staggered-grid rows that move in
 * step, and keeps a flat list of all loaded media for opening the detail or panorama screens.
 * After the view is created, a posted measurement works out the free height and hands it to the
 * presenter. The resulting layout comes back through setMediaVerticalBean, which sizes both rows;
 * only on the first pass does it attach the adapters and request media, which then arrives page by
 * page through showLocalMedia and setAllMedia. A long press or the menu toggles an edit mode
 * shared by both adapters, and mSelectedList holds the checked items that delete, share, move and
 * make-photo act on. EventBus events, subscribed for as long as the view exists, drive reloads,
 * path updates, removals, menu button visibility and the info overlay.
 */
package com.calrifen.photo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaReelAdapter;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaVerticalBean;
import com.calrifen.photo.bean.event.IgnoreEvent;
import com.calrifen.photo.bean.event.MediaMsgEvent;
import com.calrifen.photo.bean.event.MenuEvent;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.bean.event.OriginalEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bean.event.ScrollEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MediaVerticalContract;
import com.calrifen.photo.presenter.MediaVerticalPresenter;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;
import com.calrifen.photo.ui.activity.MoveActivity;
import com.calrifen.photo.ui.activity.PanoramaActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.DragFloatActionButton;
import com.calrifen.photo.ui.widget.MenuDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 向上向下滑动的图片视频界面
 */

public class MediaScrollFragment extends BaseFragment implements MediaVerticalContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.mTopRv)
    RecyclerView mTopRv;
    @BindView(R.id.mDownRv)
    RecyclerView mDownRv;
    @BindView(R.id.mMenuBtn)
    DragFloatActionButton mMenuBtn;//菜单按钮
    @BindView(R.id.mEmptyLayout)
    RelativeLayout mEmptyLayout;//空状态布局
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;//进度条布局
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;//进度条提示

    /**
     * Feeds mTopRv; its edit flag is read as the edit state of the whole screen, because
     * changeEditStatus always sets both adapters together.
     */
    private MediaReelAdapter mTopAdapter;//向上滚动图片视频适配器
    private MediaReelAdapter mDownAdapter;//向下滚动图片视频适配器
    /**
     * Last layout returned by the presenter; it is passed back on every getLocalMedia call so new
     * pages are split to match the current rows.
     */
    private MediaVerticalBean mVerticalBean;//两排图片视频mBean
    /**
     * Flat list of every loaded page, rebuilt from page 0 in setAllMedia; it is posted to the
     * detail screen so the user can swipe past a single row's items.
     */
    private ArrayList<LocalMedia> mAllMediaList = new ArrayList<>();//保存所有的图片视频
    /**
     * Holds the same LocalMedia objects the adapters show, so an item's checked flag and its
     * presence here change together in onItemClick.
     */
    private ArrayList<LocalMedia> mSelectedList = new ArrayList<>();//保存编辑状态下选中的图片视频
    private MediaVerticalPresenter mPresenter;//Presenter
    private MenuDialog mMenuDialog;//菜单dialog
    /**
     * Set from the "type" argument, then overwritten by the menu's image, video and show-all
     * entries before each reload.
     */
    private int mMediaType = 0;//0 : 全部  1 : 图片  2 : 视频

    private MainTagFragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the type stays 0, so both photos and videos are listed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMediaType = bundle.getInt("type", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so subscribers that touch bound views
        // only run while those views exist.
        EventBus.getDefault().register(this);
        mFragment = (MainTagFragment) getParentFragment();
        //获取存储的菜单按钮拖动状态
        mMenuBtn.setVisibility(SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("menu_touch", false) ? View.VISIBLE : View.GONE);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // Passes both rows to the host activity; the cast assumes this fragment is always
            // hosted by MainActivity.
            activity.setRecyclerView(mTopRv, mDownRv);
        }

        mTopAdapter = new MediaReelAdapter();
        mTopAdapter.openLoadAnimation(1);
        mTopAdapter.setOnItemClickListener(this);
        mTopAdapter.setOnItemLongClickListener(this);

        mDownAdapter = new MediaReelAdapter();
        mDownAdapter.openLoadAnimation(1);
        mDownAdapter.setOnItemClickListener(this);
        mDownAdapter.setOnItemLongClickListener(this);

        mTopRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //两排滚动的内容同步滚动
                if (recyclerView.getScrollState() != 0) {
                    mDownRv.scrollBy(dx, dy);
                }
            }
        });

        mDownRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //两排滚动的内容同步滚动
                if (recyclerView.getScrollState() != 0) {
                    mTopRv.scrollBy(dx, dy);
                }
            }
        });

        // true marks the first layout pass, so setMediaVerticalBean will also attach the adapters
        // and start loading media.
        initSize(true);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // The presenter gets this fragment as its view; the stored field is used directly for
        // loads, deletes and settings lookups throughout the class.
        mPresenter = new MediaVerticalPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        //设置状态栏文字以及颜色
        ImmersionBar.with(this).
                statusBarDarkFont(AppUiMode.isLight(), 0.1f).
                init();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_scroll;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // false re-lays out both rows for the new screen size without re-attaching adapters or
        // reloading media.
        initSize(false);
        if (mMenuDialog != null && mMenuDialog.isShowing()) {
            // Lets an open menu rebuild its own layout for the new orientation.
            mMenuDialog.changeUI();
        }
    }

    /**
     * 根据不同的分辨率设置不同的布局
     */
    private void initSize(boolean init) {
        if (getActivity() == null) {
            return;
        }
        final View decorView = getActivity().getWindow().getDecorView();
        // Posting to the decor view defers the measurement until after the current layout pass,
        // when root window insets and the cutout can be read.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached between posting and running.
                if (getActivity() == null) {
                    return;
                }
                int notch = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    if (displayCutout != null) {
                        // On API 28 and later, the top cutout inset is added back into the height
                        // below; on older versions it stays 0.
                        notch = displayCutout.getSafeInsetTop();
                    }
                }
                // Free height equals screen minus title bar, status bar, bottom tab and two item
                // margins, plus the cutout inset. Example: 2000 - 150 - 80 + 80 - 160 - 2*20 =
                // 1650 px. Here the cutout and status bar cancel out.
                int resetHeight = getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.detail_title_height) - ImmersionBar.getStatusBarHeight(getActivity()) + notch
                        - getResources().getDimensionPixelSize(R.dimen.main_tab_height) - getResources().getDimensionPixelSize(R.dimen.media_item_margin_top) * 2;

                LogUtils.show(TAG, "height : " + resetHeight);
                // The presenter receives both the full screen height and this free height and
                // answers through setMediaVerticalBean with the same init flag.
                mPresenter.getViewLayout(getScreenHeight(), resetHeight, init);
            }
        });
    }

    /**
     * 设置上下两排图片视频布局属性
     *
     * @param mediaVerticalBean 上下两排布局属性
     */
    @Override
    public void setMediaVerticalBean(MediaVerticalBean mediaVerticalBean, boolean init) {
        mVerticalBean = mediaVerticalBean;
        //设置向上滑动的图片布局
        if (mediaVerticalBean.getTopHeight() != 0 && mediaVerticalBean.getTopSpanCount() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTopRv.getLayoutParams();
            // The RecyclerView height is item height times rows. Example: height 300 and span
            // count 2 give a 600 px strip holding two horizontal rows.
            layoutParams.height = mediaVerticalBean.getTopHeight() * mediaVerticalBean.getTopSpanCount();
            mTopRv.setLayoutParams(layoutParams);
            // HORIZONTAL orientation turns each span into a row and makes the list scroll
            // sideways, which is why the scroll sync above forwards dx as well as dy.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(mediaVerticalBean.getTopSpanCount(), StaggeredGridLayoutManager.HORIZONTAL);
            mTopRv.setLayoutManager(staggeredGridLayoutManager);
            mTopAdapter.setHeight(getContext(), mediaVerticalBean.getTopHeight() * mediaVerticalBean.getTopSpanCount(), mediaVerticalBean.getTopSpanCount());
            // Adapters are attached only on the first pass; a configuration change swaps the
            // layout manager under the existing adapter.
            if (init) {
                mTopRv.setAdapter(mTopAdapter);
            }
        }
        //设置向下滑动的图片布局
        if (mediaVerticalBean.getDownHeight() != 0 && mediaVerticalBean.getDownSpanCount() != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDownRv.getLayoutParams();
            layoutParams.height = mediaVerticalBean.getDownHeight() * mediaVerticalBean.getDownSpanCount();
            mDownRv.setLayoutParams(layoutParams);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(mediaVerticalBean.getDownSpanCount(), StaggeredGridLayoutManager.HORIZONTAL);
            mDownRv.setLayoutManager(staggeredGridLayoutManager);
            mDownAdapter.setHeight(getContext(), mediaVerticalBean.getDownHeight() * mediaVerticalBean.getDownSpanCount(), mediaVerticalBean.getDownSpanCount());
            if (init) {
                mDownRv.setAdapter(mDownAdapter);
            }
        }
        if (init) {
            // Only the first layout triggers a load; later loads come from events and menu
            // choices, all using the current mMediaType and ignore set.
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        }
    }

    /**
     * 设置图片视频数据
     *
     * @param mediaVerticalBean 图片视频数据
     */
    @Override
    public void showLocalMedia(MediaVerticalBean mediaVerticalBean) {
        // Hides the empty state as soon as any page arrives; setEmptyView is the only path that
        // shows it again.
        mEmptyLayout.setVisibility(View.GONE);
        //第一页，直接设置新数据
        if (mediaVerticalBean.getPage() == 0) {
            mTopAdapter.setNewData(mediaVerticalBean.getTopImages());
            mDownAdapter.setNewData(mediaVerticalBean.getDownImages());
        } else {
            mTopAdapter.addData(mediaVerticalBean.getTopImages());
            mDownAdapter.addData(mediaVerticalBean.getDownImages());
        }
        LogUtils.show(TAG, "top  size : " + mTopAdapter.getData().size());
        LogUtils.show(TAG, "down size : " + mDownAdapter.getData().size());
    }

    /**
     * 设置所有图片数据
     *
     * @param page     第几页
     * @param localMes 图片数据
     */
    @Override
    public void setAllMedia(int page, ArrayList<LocalMedia> localMes) {
        // Mirrors showLocalMedia's paging rule for the flat list used by the detail screen.
        if (page == 0) {
            mAllMediaList.clear();
        }
        mAllMediaList.addAll(localMes);
    }

    /**
     * 删除图片或视频成功，结束编辑模式
     */
    @Override
    public void delMediaSuccess() {
        // Turns edit mode off, which also clears the selection and unchecks every item.
        changeEditStatus();
    }

    @Override
    public void showProgress(boolean showProgress, String text) {
        mProgressLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        mProgressTv.setText(text);
    }

    @Override
    public void setEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件，进入图片或视频的详情界面
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // mAnim, inherited, blocks taps while it is true, as does a detached fragment.
        if (getActivity() == null || mAnim) {
            return;
        }
        if (adapter instanceof MediaReelAdapter) {
            List<LocalMedia> localMedias = adapter.getData();
            LocalMedia localMedia = localMedias.get(position);
            //编辑状态
            if (((MediaReelAdapter) adapter).getEditStatus()) {
                //选中状态切换
                localMedia.setChecked(!localMedia.isChecked());
                adapter.notifyItemChanged(position);
                if (localMedia.isChecked()) {//选择
                    mSelectedList.add(localMedia);
                } else {//取消选择
                    // Unchecking removes the object from the selection, so the count sent to the
                    // parent tracks the checked items.
                    mSelectedList.remove(localMedia);
                }
                MainTagFragment parentFragment = (MainTagFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.showSelectCount(mSelectedList.size());
                }
            } else {
                //VR照片
                if (localMedia.getPictureType() == 4) {
                    startVRActivity(localMedia, mAllMediaList, localMedia.getPosition());
                } else {
                    //正常图片逻辑
                    EventBus.getDefault().postSticky(mAllMediaList);
                    Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
                    intent.putExtra("position", localMedia.getPosition());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        }
    }

    /**
     * 长按进入编辑模式
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Always returns true so the long press is consumed; it only acts outside edit mode.
        if (adapter instanceof MediaReelAdapter && !mAnim && getActivity() != null) {
            LocalMedia localMedia = (LocalMedia) adapter.getData().get(position);
            //选中该图片或视频，并改变编辑状态
            if (localMedia != null && !((MediaReelAdapter) adapter).getEditStatus()) {
                localMedia.setChecked(true);
                // Starting edit mode from a long press replaces any old selection with just the
                // pressed item.
                mSelectedList.clear();
                mSelectedList.add(localMedia);
                changeEditStatus();
            }
        }
        return true;
    }

    /**
     * 选中的是否只有视频
     *
     * @return 是否只有视频
     */
    private boolean onlyVideo() {
        // True only for exactly one selected item of type 2. One video gives true; a video plus an
        // image, or nothing selected, gives false.
        return mSelectedList.size() == 1 && mSelectedList.get(0).getPictureType() == 2;
    }

    /**
     * 开始VR功能，判断是否是第一次打开
     *
     * @param localMedia VR图
     * @param localMedias 图片视频集合，取消后进入详情界面时使用
     * @param position 当前图片位置
     */
    private void startVRActivity(LocalMedia localMedia, ArrayList<LocalMedia> localMedias, int position) {
        if (getActivity() == null) {
            return;
        }
        //不是第一次打开VR图
        if (mPresenter.getVRTipsSet()) {
            //直接开始VR图
            Intent intent = new Intent(getActivity(), PanoramaActivity.class);
            intent.putExtra("localMedia", localMedia);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            //第一次打开，显示弹窗
            new CommonDialog.Builder(getActivity())
                    .setShowVRCheckBox(true)
                    .setMessage(getResources().getString(R.string.dialog_vr))
                    .setSureButton(getResources().getString(R.string.dialog_vr_sure))
                    .setCancelButton(getResources().getString(R.string.dialog_vr_cancel))
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog, String checkText) {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), PanoramaActivity.class);
                                intent.putExtra("localMedia", localMedia);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    })
                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                            //传递图片视频集合，用于前后滑动
                            EventBus.getDefault().postSticky(localMedias);
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
                                intent.putExtra("position", position);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 拦截返回事件
     *
     * @return 是否拦截
     */
    @Override
    public boolean interceptBackPressed() {
        //编辑状态则返回，退出编辑状态
        if (mTopAdapter.getEditStatus()) {
            changeEditStatus();
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.mMenuBtn)
    public void onViewClicked() {
        showMenu();
    }

    /**
     * 显示菜单
     */
    void showMenu() {
        // The dialog is built once and reused; onConfigurationChanged and showTouchMenu only
        // refresh its UI.
        if (mMenuDialog == null) {
            mMenuDialog = new MenuDialog.Builder(getContext())
                    .setOnSelectClickListener(onSelectClickListener)
                    .setOnTouchClickListener(onTouchClickListener)
                    .setOnImageClickListener(onImageClickListener)
                    .setOnVideoClickListener(onVideoClickListener)
                    .setOnShowAllClickListener(onShowAllClickListener)
                    .create();
        }
        mMenuDialog.show();
    }

    /**
     * 切换编辑模式
     */
    void changeEditStatus() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // While the date display state is active, edit mode is not toggled at all and neither
            // host is told.
            if (activity.getDateShowState()) {
                return;
            }
            LogUtils.show(TAG, "mMediaType : " + mMediaType + " Edit : " + mTopAdapter.getEditStatus());
            boolean isEdit = mTopAdapter.getEditStatus();
            mTopAdapter.setEdit(!isEdit);
            mDownAdapter.setEdit(!isEdit);
            // When leaving edit mode with a selection, both the list and every checked flag in
            // both rows are cleared. Otherwise items left checked would show as selected on the
            // next entry.
            if (!mTopAdapter.getEditStatus() && GeneralUtils.isNotNull(mSelectedList)) {
                mSelectedList.clear();
                for (LocalMedia localMedia : mTopAdapter.getData()) {
                    localMedia.setChecked(false);
                }
                for (LocalMedia localMedia : mDownAdapter.getData()) {
                    localMedia.setChecked(false);
                }
            }
            // onlyVideo is read after any clearing, so leaving edit mode reports false.
            activity.showEdit(!isEdit, onlyVideo());
            MainTagFragment parentFragment = (MainTagFragment) getParentFragment();
            if (parentFragment != null) {
                parentFragment.showEdit(!isEdit, mSelectedList.size());
            }
        }
    }

    /**
     * 切换滑动菜单按钮显示
     *
     * @param menuEvent 滑动菜单按钮显隐事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTouchMenu(MenuEvent menuEvent) {
        // The event carries the requested state; the saved flag is taken from the resulting
        // visibility.
        mMenuBtn.setVisibility(menuEvent.isShow() ? View.VISIBLE : View.GONE);
        //存储
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("menu_touch", mMenuBtn.getVisibility() == View.VISIBLE);
        if (mMenuDialog != null) {
            mMenuDialog.changeUI();
        }
    }

    /**
     * 删除图片或视频
     */
    void delMedia() {
        // With nothing selected, the user gets a hint instead of a dialog; type 2 picks the video
        // wording and any other type the image wording.
        if (GeneralUtils.isNotNull(mSelectedList)) {
            new CommonDialog.Builder(getActivity())
                    .setTitle(mMediaType == 2 ? getResources().getString(R.string.delete_video_dialog_title) : getResources().getString(R.string.delete_img_dialog_title))
                    .setMessage(getResources().getString(R.string.delete_tips))
                    .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                        @Override
                        public void onSureClick(Dialog dialog, String checkText) {
                            dialog.dismiss();
                            // The live selection is handed over; delMediaSuccess then leaves edit
                            // mode, which clears it.
                            mPresenter.delMedia(mSelectedList);
                        }
                    })
                    .create().show();
        } else {
            showMessage(mMediaType == 2 ? getResources().getString(R.string.delete_dialog_select_video) : getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    /**
     * 发送图片或视频
     */
    void shareMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            // A copy is shared because changeEditStatus on the next line clears mSelectedList;
            // sharing the list itself would empty it.
            shareImage(new ArrayList<LocalMedia>(mSelectedList));
            changeEditStatus();
        } else {
            showMessage(getResources().getString(R.string.share_select));
        }
    }

    /**
     * 移动图片或视频
     */
    void moveMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            startActivity(new Intent(getActivity(), MoveActivity.class));
            //传递需要移动的图片或视频
            EventBus.getDefault().postSticky(new MoveEvent(mSelectedList));
        } else {
            showMessage(mMediaType == 2 ? getResources().getString(R.string.delete_dialog_select_video) : getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    /**
     * 转成照片
     */
    public void makePhoto() {
        // Delegates to the inherited list overload with the current selection.
        makePhoto(mSelectedList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIgnoreEvent(IgnoreEvent ignoreEvent) {
        // Any change to the ignore list triggers a full reload from page 0 with the current
        // filter.
        mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
    }

    /**
     * 重新加载图片视频
     *
     * @param originalEvent 原图事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOriginalEvent(OriginalEvent originalEvent) {
        mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReloadEvent(ReloadEvent reloadEvent) {
        // Delete is checked first, then move/create, then plain reload; an event flagged for more
        // than one is handled only by the first match.
        if (reloadEvent.isDelete()) {
            // Deleted paths are removed from both rows. If both rows become empty, the empty
            // layout is shown. The media is then reloaded so the full list matches the rows.
            delLocalMedia(reloadEvent.getDelPath(), mTopAdapter);
            delLocalMedia(reloadEvent.getDelPath(), mDownAdapter);
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        } else if (reloadEvent.isMove() || reloadEvent.isCreate()) {
            // Moved or created files keep their place in the rows; only their path and id are
            // updated, then edit mode is toggled off.
            renameLocalMedia(reloadEvent.getMap(), mTopAdapter);
            renameLocalMedia(reloadEvent.getMap(), mDownAdapter);
            changeEditStatus();
        } else if (reloadEvent.isReload()) {
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        }
    }

    private void delLocalMedia(List<String> pathList, MediaReelAdapter mediaReelAdapter) {
        // Removing through the iterator avoids a ConcurrentModificationException while filtering
        // the adapter's own list.
        Iterator<LocalMedia> localMediaIterator = mediaReelAdapter.getData().iterator();
        while (localMediaIterator.hasNext()) {
            LocalMedia localMedia = localMediaIterator.next();
            if (pathList.contains(localMedia.getPath())) {
                localMediaIterator.remove();
            }
        }
        mediaReelAdapter.notifyDataSetChanged();
        // Checks both rows, so after the first row is pruned the second may still hold items; the
        // check is only conclusive after the second call.
        if (mTopAdapter.getData().isEmpty() && mDownAdapter.getData().isEmpty()) {
            setEmptyView();
        }
    }

    private void renameLocalMedia(HashMap<String, LocalMedia> map, MediaReelAdapter mediaReelAdapter) {
        // A null map leaves the row untouched and skips the refresh.
        if (map == null) {
            return;
        }
        Iterator<LocalMedia> localMediaIterator = mediaReelAdapter.getData().iterator();
        while (localMediaIterator.hasNext()) {
            LocalMedia localMedia = localMediaIterator.next();
            // Entries are keyed by the old path; items not in the map, or mapped to null, are left
            // as they are.
            if (map.containsKey(localMedia.getPath())) {
                LocalMedia newMedia = map.get(localMedia.getPath());
                if (newMedia != null) {
                    localMedia.setPath(newMedia.getPath());
                    localMedia.setId(newMedia.getId());
                }
            }
        }
        mediaReelAdapter.notifyDataSetChanged();
    }

    //滚动到顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollTop(ScrollEvent event) {
        if (event.getType() == MainActivity.TAG_REEL) {
            // smoothScrollToPosition puts mTopRv in a non-idle state, so the scroll sync listener
            // carries mDownRv back as well.
            mTopRv.smoothScrollToPosition(0);
        }
    }

    /**
     * 切换图片视频信息显示
     *
     * @param mediaMsg 是否显示信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaMsgEvent(MediaMsgEvent mediaMsg) {
        // Both rows get the same flag so their overlays stay consistent.
        mTopAdapter.setShowMediaMsg(mediaMsg.isShow());
        mDownAdapter.setShowMediaMsg(mediaMsg.isShow());
    }

    /**
     * 选择编辑事件
     */
    private MenuDialog.OnSelectClickListener onSelectClickListener = new MenuDialog.OnSelectClickListener() {
        @Override
        public void onClick() {
            changeEditStatus();
        }
    };

    /**
     * 菜单滑动按钮显隐
     */
    private MenuDialog.OnTouchClickListener onTouchClickListener = new MenuDialog.OnTouchClickListener() {
        @Override
        public void onClick() {
            // Asks for the opposite of the current visibility. The event reaches this fragment's
            // own showTouchMenu, which applies and saves it.
            EventBus.getDefault().post(new MenuEvent(mMenuBtn.getVisibility() == View.GONE));
        }
    };

    /**
     * 查看所有图片
     */
    private MenuDialog.OnImageClickListener onImageClickListener = new MenuDialog.OnImageClickListener() {
        @Override
        public void onClick() {
            // 1 limits the list to images; the reload starts again from page 0.
            mMediaType = 1;
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        }
    };

    /**
     * 查看所有视频
     */
    private MenuDialog.OnVideoClickListener onVideoClickListener = new MenuDialog.OnVideoClickListener() {
        @Override
        public void onClick() {
            // 2 limits the list to videos; delete and move messages also switch to video wording
            // in this mode.
            mMediaType = 2;
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        }
    };

    /**
     * 查看所有图片和视频
     */
    private MenuDialog.OnShowAllClickListener onShowAllClickListener = new MenuDialog.OnShowAllClickListener() {
        @Override
        public void onClick() {
            // 0 restores the mixed list of images and videos.
            mMediaType = 0;
            mPresenter.getLocalMedia(mMediaType, mPresenter.getIgnoreSet(), mVerticalBean);
        }
    };

}
