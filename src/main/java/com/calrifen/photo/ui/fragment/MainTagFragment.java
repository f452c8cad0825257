/*
 * Hosts the main media screen: a top indicator with reel, scroll and, after login, cloud titles
 * decides which child fragment fills the container. Every switch goes through selectTab, which
 * hides all cached children and then shows or creates the one for the chosen key, animating
 * toolbar icons and the activity's cloud tag strip when the mode changes. Child fragments live in
 * one SparseArray keyed by TYPE_REEL, TYPE_SCROLL or cloud tag index plus 100. The presenter
 * supplies login data and the cloud tag list. EventBus events for login, tag selection and search
 * results drive cloud-mode changes from other screens.
 */
package com.calrifen.photo.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PreTagAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.bean.event.SelectedTagEvent;
import com.calrifen.photo.contract.MainTagContract;
import com.calrifen.photo.presenter.MainTagPresenter;
import com.calrifen.photo.ui.activity.LoginActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.SearchPersonalActivity;
import com.calrifen.photo.ui.activity.UserMsgActivity;
import com.calrifen.photo.ui.widget.ColorFlipPagerTitleView;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.TitleView;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.MaskTransformation;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTagFragment extends BaseFragment implements MainTagContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Mode codes used both as mSelectedTag values and as SparseArray keys for the two local modes;
     * cloud fragments use keys of 100 and above, so they never collide with these.
     */
    public static final int TYPE_REEL = 10;
    public static final int TYPE_SCROLL = 11;
    public static final int TYPE_CLOUD = 12;

    @BindView(R.id.mEditTitleView)
    TitleView mEditTitleView;
    @BindView(R.id.mMenuImg)
    ImageView mMenuImg;
    @BindView(R.id.mSearchImg)
    ImageView mSearchImg;
    @BindView(R.id.mDateLayout)
    RelativeLayout mDateLayout;
    @BindView(R.id.mHeadImg)
    ImageView mHeadImg;
    @BindView(R.id.mMagicReelIndicator)
    MagicIndicator mMagicReelIndicator;
    @BindView(R.id.mDayTv)
    TextView mDayTv;
    @BindView(R.id.mDateTv)
    TextView mDateTv;
    /**
     * Cache of created child fragments, so switching back to a mode shows the existing fragment
     * instead of rebuilding it. Keys are TYPE_REEL, TYPE_SCROLL or cloud index + 100, e.g. cloud
     * tag 2 is stored under 102.
     */
    private SparseArray<Fragment> mFragmentMap;
    private RecyclerView mCloudTagRv;//MainActivity中的云端标签列表，切换云端时执行显示/隐藏动画
    private FragmentManager mFragmentManager;
    private MainTagPresenter mPresenter;
    private PreTagAdapter mCloudTagAdapter;
    private FragmentContainerHelper mReelContainerHelper;
    /**
     * Current mode, one of the TYPE_ constants; it starts at 0, which matches none of them, so the
     * first selectTab(TYPE_REEL) still fades the date layout in.
     */
    public int mSelectedTag;
    /**
     * Index of the last shown cloud tag, restored when the user taps the cloud title again while
     * the tag list is already loaded.
     */
    private int mSelectedCloudTag;
    private int mIndicatorReelTag = 0;//指示器选中位置 0：reel；1：scroll；2：云
    private ArrayList<PreTagBean> mPreTagList;//预览图列表
    private boolean mCloud;//是否点击云端标签
    private MainActivity mAct;

    /**
     * The cloud tag list belongs to the activity's layout, not this fragment's, so it is looked up
     * here; with any host other than MainActivity it stays null and every use of it is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mAct = (MainActivity) context;
            mCloudTagRv = mAct.findViewById(R.id.mCloudTagRv);
        }
    }

    /**
     * Registers for events before the view exists, so login and tag events can arrive as soon as
     * the fragment is created; the child manager is used so the children are nested inside this
     * fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mFragmentMap = new SparseArray<>();
        mFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, so when the view is rebuilt for the same instance onCreate
        // does not run again and registration has to be restored here; the check avoids a
        // duplicate registration on the first pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is created even without a cloud list view, because showPreTag, selectTab and
        // the event handlers read and write its data in every case.
        mCloudTagAdapter = new PreTagAdapter();
        mCloudTagAdapter.setOnItemClickListener(this);
        if (mCloudTagRv != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mCloudTagRv.setLayoutManager(linearLayoutManager);
            mCloudTagRv.setAdapter(mCloudTagAdapter);
        }
        initMagicReelIndicator();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opening mode is the reel view; the login query is sent after it, and its answer arrives
        // later through setLoginMsg.
        selectTab(TYPE_REEL, 0);
        mPresenter.getLoginMsg();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main_tag;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MainTagPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.mTitleLayout).init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The indicator is rebuilt after a configuration change; the selected title is restored
        // from mIndicatorReelTag inside initMagicReelIndicator.
        initMagicReelIndicator();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreate and onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectTab(TYPE_CLOUD, position);
    }


    @OnClick({R.id.mDateLayout, R.id.mHeadImg, R.id.mMenuImg, R.id.mSearchImg})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mDateLayout:
                // The layout is disabled for 300 ms so that fast repeated taps cannot toggle the
                // date view several times in a row.
                mDateLayout.setEnabled(false);
                mDateLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDateLayout.setEnabled(true);
                    }
                }, 300);
                // The date view only belongs to the reel mode and only toggles once the reel
                // fragment exists; in other modes the tap does nothing beyond the short disable.
                if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null && getActivity() != null && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.showDateView(!mainActivity.getDateShowState());
                }
                break;
            case R.id.mHeadImg:
                startActivity(new Intent(getContext(), UserMsgActivity.class));
                break;
            case R.id.mMenuImg:
                // The menu is forwarded to whichever local child is showing; in cloud mode no
                // child is called.
                if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
                    MediaReelFragment mediaReelFragment = (MediaReelFragment) mFragmentMap.get(TYPE_REEL);
                    mediaReelFragment.showMenu();
                } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
                    MediaScrollFragment mediaScrollFragment = (MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL);
                    mediaScrollFragment.showMenu();
                }
                break;
            case R.id.mSearchImg:
                // The current cloud tag list is passed along as it stands, so it is null before
                // the tags have been loaded or after logout.
                startActivity(new Intent(getContext(), SearchPersonalActivity.class).putExtra("preTag", mPreTagList));
                if (getActivity() != null)
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    public void setLoginMsg(boolean status, LoginBean loginBean) {
        // The head image is only updated on success; a failed or logged-out result leaves whatever
        // image is already shown.
        if (status) {
            GlideApp.with(this).load(VSApplication.getUserHeadImage()).transform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(R.drawable.mask_head))).into(mHeadImg);
        }
    }


    @Override
    public void showPreTag(ArrayList<PreTagBean> tag) {
        mPreTagList = tag;
        mCloudTagAdapter.setNewData(tag);
        // mCloud means the user asked for the cloud view before tags were available; once they
        // arrive the first tag is opened and the request is cleared so later reloads do not switch
        // modes.
        if (mCloud) {
            mCloud = false;
            selectTab(TYPE_CLOUD, 0);
        }
    }

    /**
     * Builds the indicator from scratch each time it is called. The third title exists only when
     * logged in, so the title count is 2 or 3 and index 2 is always the cloud title when present.
     */
    private void initMagicReelIndicator() {
        final List<String> tagList = new ArrayList<>();
        tagList.add(getResources().getString(R.string.main_reel));
        tagList.add(getResources().getString(R.string.main_scroll));
        if (VSApplication.isLogin())
            tagList.add(getResources().getString(R.string.main_cloud));

        // A fresh helper is attached to each new navigator; title clicks and event handlers always
        // use the latest one.
        mReelContainerHelper = new FragmentContainerHelper();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tagList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(tagList.get(index));
                if (getContext() != null) {
                    titleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.text_color_normal));
                    titleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.green_main));
                }
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mAnim is raised by the cloud strip slide animations, so title taps are
                        // ignored for the 300 ms while the strip moves in or out.
                        if (!mAnim) {
                            LogUtils.show(TAG, "login status : " + VSApplication.isLogin() + " mPreTagList : " + mPreTagList);
                            // Index 2 can only be tapped when the cloud title was built. If the
                            // login state has changed since then, a dialog offers login instead of
                            // switching.
                            if (index == 2 && !VSApplication.isLogin()) {
                                new CommonDialog.Builder(getContext())
                                        .setMessage(R.string.main_cloud_login_status)
                                        .setSureButton(R.string.publish_login_go)
                                        .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                            @Override
                                            public void onSureClick(Dialog dialog, String inputStr) {
                                                dialog.dismiss();
                                                // The pending flag makes getLoginEvent select the
                                                // cloud title and request tags once login succeeds,
                                                // and showPreTag then opens the first tag.
                                                mCloud = true;
                                                startActivity(new Intent(getContext(), LoginActivity.class));
                                            }
                                        }).create().show();
                            } else {
                                mIndicatorReelTag = index;
                                // The indicator position is stored before switching so that a
                                // rebuilt indicator restores the same title.
                                mReelContainerHelper.handlePageSelected(index);
                                switch (index) {
                                    case 0:
                                        selectTab(TYPE_REEL, 0);
                                        break;
                                    case 1:
                                        selectTab(TYPE_SCROLL, 0);
                                        break;
                                    case 2:
                                        // Without a loaded tag list the switch is deferred: the
                                        // presenter request fills the list and showPreTag
                                        // completes the selection with tag 0.
                                        if (mPreTagList == null) {
                                            mCloud = true;
                                            mPresenter.getUserIndex();
                                        } else {
                                            selectTab(TYPE_CLOUD, mSelectedCloudTag);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (getContext() != null)
                    indicator.setColors(ContextCompat.getColor(getContext(), R.color.green_main));
                return indicator;
            }
        });
        mMagicReelIndicator.setNavigator(commonNavigator);
        mReelContainerHelper.attachMagicIndicator(mMagicReelIndicator);

        // Restores the saved title without animation, e.g. after a rotation or a login change
        // rebuilds the indicator.
        mReelContainerHelper.handlePageSelected(mIndicatorReelTag, false);
    }


    /**
     * 标签和宫格切换
     */
    private void selectTab(int type, int tagTypes) {
        // Playback is stopped before any child is hidden, so a video in the outgoing fragment does
        // not keep running in the background.
        Jzvd.releaseAllVideos();//释放所有视频
        // Transitions are decided by comparing the new type with the still-unchanged mSelectedTag.
        // Entering cloud slides the tag strip in, fades in head and search icons and fades out the
        // menu; leaving cloud does the reverse. Cloud-to-cloud switches skip both branches.
        if (type == TYPE_CLOUD && mSelectedTag != TYPE_CLOUD) {
            if (mAct != null)
                mAct.cloudTagStatus(true);
            showCloudTagLayout(mCloudTagRv);
            toolBarAlpha(mHeadImg, true);
            toolBarAlpha(mSearchImg, true);
            toolBarAlpha(mMenuImg, false);
        } else if (type != TYPE_CLOUD && mSelectedTag == TYPE_CLOUD) {
            if (mAct != null)
                mAct.cloudTagStatus(false);
            hideCloudTagLayout(mCloudTagRv);
            toolBarAlpha(mHeadImg, false);
            toolBarAlpha(mSearchImg, false);
            toolBarAlpha(mMenuImg, true);
        }
        // The date layout is visible only in reel mode. Leaving reel also closes the activity's
        // date view if it is open, so it is not left over another mode.
        if (type == TYPE_REEL && mSelectedTag != TYPE_REEL) {
            toolBarAlpha(mDateLayout, true);
        } else if (type != TYPE_REEL && mSelectedTag == TYPE_REEL) {
            toolBarAlpha(mDateLayout, false);
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.getDateShowState()) {
                    mainActivity.showDateView(false);
                }
            }
        }
        // Updated only after the transition checks above, which depend on the previous value.
        mSelectedTag = type;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // All cached children are hidden first, so after commit exactly one child is visible.
        hideFragments(transaction);
        int key = type;
        if (key == TYPE_CLOUD) {
            mSelectedCloudTag = tagTypes;
            // Each cloud tag gets its own cached fragment: tag index 3 maps to key 103. The
            // selection flags are reset and then set on one item, which is skipped when the index
            // is past the end of the data.
            key = tagTypes + 100;
            for (PreTagBean preTagBean : mCloudTagAdapter.getData()) preTagBean.setSelected(false);
            // When tagTypes is a valid index into the adapter's data, exactly one tag is marked
            // selected before the list is redrawn.
            if (tagTypes < mCloudTagAdapter.getData().size())
                mCloudTagAdapter.getData().get(tagTypes).setSelected(true);
            mCloudTagAdapter.notifyDataSetChanged();
            if (mCloudTagRv != null)
                mCloudTagRv.smoothScrollToPosition(tagTypes);
        }
        LogUtils.show(TAG, "index : " + type + " cloudIndex : " + tagTypes + " position : " + key);
        // A missing key creates the fragment once and caches it; a cached one is only shown, so
        // its state survives switching away and back.
        if (mFragmentMap.get(key) == null) {
            Bundle bundle = new Bundle();
            Fragment fragment;
            switch (key) {
                case TYPE_REEL:
                    bundle.putInt("type", 0);
                    bundle.putString("rowType", "reel_main_row");
                    fragment = new MediaReelFragment();
                    fragment.setArguments(bundle);
                    break;
                case TYPE_SCROLL:
                    bundle.putInt("type", 0);
                    fragment = new MediaScrollFragment();
                    fragment.setArguments(bundle);
                    break;
                default:
                    // Any key of 100 or above falls to the default branch; if the index has no
                    // adapter item the CloudFragment is created with an empty bundle.
                    PreTagBean preTagBean = mCloudTagAdapter.getItem(tagTypes);
                    if (preTagBean != null) {
                        bundle.putParcelable("preTag", preTagBean);
                        bundle.putString("userId", "0");
                    }
                    fragment = new CloudFragment();
                    fragment.setArguments(bundle);
                    break;
            }
            mFragmentMap.put(key, fragment);
            transaction.add(R.id.mMainTagContainer, mFragmentMap.get(key));
        } else {
            transaction.show(mFragmentMap.get(key));
        }
        // The state-loss variant lets the switch happen even when it is triggered by an event
        // after the activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only adds hide operations to the caller's transaction; the caller commits it.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < mFragmentMap.size(); i++) {
            if (mFragmentMap.valueAt(i) != null) {
                transaction.hide(mFragmentMap.valueAt(i));
            }
        }
    }

    /**
     * Drops a cached fragment so the next selectTab for that key builds a new one from the current
     * adapter item. A missing key does nothing, and the cache entry is cleared after the commit
     * call.
     */
    private void removeFragment(int key) {
        if (mFragmentMap.get(key) != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            hideFragments(transaction);
            transaction.remove(mFragmentMap.get(key));
            transaction.commitAllowingStateLoss();
            mFragmentMap.remove(key);
        }
    }

    private void showCloudTagLayout(final View view) {
        if (view != null) {
            // The strip starts one screen width to the right and slides to its resting position in
            // 300 ms; it becomes visible when the animation starts, so it is not shown in its old
            // place first.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", getScreenWidth(), 0);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    mAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnim = false;
                }
            });
            objectAnimator.start();
        }
    }

    private void hideCloudTagLayout(final View view) {
        if (view != null) {
            // Reverse slide to one screen width right; the view is set to GONE only when the
            // animation ends, so the slide stays visible.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, getScreenWidth());
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    mAnim = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mAnim = true;
                }
            });
            objectAnimator.start();
        }
    }

    /**
     * Edit title bar control: showing fades it in only if it was GONE, so repeated calls just
     * update the count; hiding always runs the fade-out.
     */
    void showEdit(boolean status, int sum) {
        if (status) {
            if (mEditTitleView.getVisibility() == View.GONE) {
                mEditTitleView.setVisibility(View.VISIBLE);
                setAlphaAnim(mEditTitleView, true);
            }
            showSelectCount(sum);
        } else {
            setAlphaAnim(mEditTitleView, false);
        }
    }

    /**
     * The title only changes while the bar is visible. A count of 0 uses the plain select text;
     * for example 3 is formatted into the count string.
     */
    void showSelectCount(int num) {
        if (mEditTitleView.getVisibility() == View.VISIBLE)
            mEditTitleView.setTitle(num == 0 ? getResources().getString(R.string.picture_selected_type_all) : String.format(getResources().getString(R.string.picture_selected_all_count), num));
    }

    /**
     * This and the next three actions are forwarded to the active local child; in cloud mode, or
     * before the child exists, the call does nothing.
     */
    public void delMedia() {
        if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
            ((MediaReelFragment) mFragmentMap.get(TYPE_REEL)).delMedia();
        } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
            ((MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL)).delMedia();
        }
    }

    public void shareMedia() {
        if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
            ((MediaReelFragment) mFragmentMap.get(TYPE_REEL)).shareMedia();
        } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
            ((MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL)).shareMedia();
        }
    }

    public void moveMedia() {
        if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
            ((MediaReelFragment) mFragmentMap.get(TYPE_REEL)).moveMedia();
        } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
            ((MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL)).moveMedia();
        }
    }

    public void makePhoto() {
        if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
            ((MediaReelFragment) mFragmentMap.get(TYPE_REEL)).makePhoto();
        } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
            ((MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL)).makePhoto();
        }
    }

    /**
     * Toggles edit mode on the active reel or scroll child, by the same forwarding rule as the
     * media actions above.
     */
    public void changeEdit() {
        if (mSelectedTag == TYPE_REEL && mFragmentMap.get(TYPE_REEL) != null) {
            ((MediaReelFragment) mFragmentMap.get(TYPE_REEL)).changeEditStatus();
        } else if (mSelectedTag == TYPE_SCROLL && mFragmentMap.get(TYPE_SCROLL) != null) {
            ((MediaScrollFragment) mFragmentMap.get(TYPE_SCROLL)).changeEditStatus();
        }
    }

    /**
     * Fills the date header with the day and month text.
     */
    void showDate(String day, String month) {
        mDayTv.setText(day);
        mDateTv.setText(month);
    }

    /**
     * Login state changes from any screen arrive here on the main thread; both branches end by
     * refreshing the head image and rebuilding the indicator, which adds or drops the cloud title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.isLogin()) {
            // If the user had asked for cloud before logging in, the cloud title is selected now,
            // and the fetched tags then open tag 0 through showPreTag.
            if (mCloud) {
                mIndicatorReelTag = 2;
                mReelContainerHelper.handlePageSelected(2, false);
            }
            mPresenter.getUserIndex();
        } else {
            // On logout every cloud-related value is reset, so a later login starts from tag 0
            // with a fresh list request.
            mSelectedCloudTag = 0;
            mPreTagList = null;
            mCloudTagAdapter.getData().clear();
            mCloudTagAdapter.notifyDataSetChanged();
            //如果退出登录，隐藏并移除所有CloudFragment
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // Keys are collected and removed after the loop, because removing from the SparseArray
            // while walking it by index would shift later entries and skip some.
            List<Integer> cloudList = new ArrayList<>();
            for (int i = 0; i < mFragmentMap.size(); i++) {
                int key = mFragmentMap.keyAt(i);
                if (key >= 100) {
                    transaction.hide(mFragmentMap.valueAt(i));
                    transaction.remove(mFragmentMap.valueAt(i));
                    cloudList.add(key);
                }
            }
            transaction.commitAllowingStateLoss();
            for (Integer key : cloudList) {
                mFragmentMap.remove(key);
            }
            //如果这个时候正在查看云端数据，切换到宫格数据
            if (mSelectedTag == TYPE_CLOUD) {
                // Falls back to the reel mode so the screen is not left on a cloud fragment that
                // was just removed.
                mIndicatorReelTag = 0;
                mReelContainerHelper.handlePageSelected(0, false);
                selectTab(TYPE_REEL, 0);
            }
        }
        setLoginMsg(loginEvent.isLogin(), loginEvent.getLoginBean());
        initMagicReelIndicator();
    }

    /**
     * Selects the cloud tag whose tag value matches the event, but only for the current user's id;
     * if no tag matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectedTag(SelectedTagEvent selectedTagEvent) {
        if (selectedTagEvent.getUserId().equals(VSApplication.getUserId_2())) {
            for (int i = 0; i < mCloudTagAdapter.getData().size(); i++) {
                if (mCloudTagAdapter.getData().get(i).getTag().equals(selectedTagEvent.getTag())) {
                    selectTab(TYPE_CLOUD, i);
                    break;
                }
            }
        }
    }

    /**
     * Handles a tag picked from search for the current user. An existing tag with the same name is
     * reopened with a fresh fragment; otherwise the tag is added as a cached entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSearchParam(PreTagBean preTagBean) {
        if (preTagBean.getUserId().equals(VSApplication.getUserId_2())) {
            for (int i = 0; i < mCloudTagAdapter.getData().size(); i++) {
                if (mCloudTagAdapter.getData().get(i).getName().equals(preTagBean.getName())) {
                    removeFragment(i + 100);
                    selectTab(TYPE_CLOUD, i);
                    return;
                }
            }
            // position is -1 for an empty list, which leads straight to the append branch. For a
            // non-empty list the null check on the last item guards the cache test.
            int position = mCloudTagAdapter.getData().size() - 1;
            PreTagBean posTagBean = position >= 0 ? mCloudTagAdapter.getData().get(position) : null;
            if (position < 0 || posTagBean != null) {
                // Only one cached search tag is kept at the end: with 3 tags and the last one
                // cached, index 2 is replaced, key 102 is dropped and tag 2 is reopened.
                if (posTagBean != null && posTagBean.isCache()) {//和预览图最后一个标签比对，如果是缓存标签，进行替换；否则，追加在后面
                    preTagBean.setCache(true);
                    mCloudTagAdapter.getData().set(position, preTagBean);
                    mCloudTagAdapter.notifyItemChanged(position);
                    removeFragment(position + 100);
                    selectTab(TYPE_CLOUD, position);
                } else {
                    preTagBean.setCache(true);
                    mCloudTagAdapter.addData(preTagBean);
                    // After appending, size + 99 is the new item's key: growing from 3 to 4 items
                    // gives key 103, index 3, so any stale fragment under that key is dropped
                    // before it is selected.
                    removeFragment(mCloudTagAdapter.getData().size() + 99);
                    selectTab(TYPE_CLOUD, mCloudTagAdapter.getData().size() - 1);
                }
            }
        }
    }


}
