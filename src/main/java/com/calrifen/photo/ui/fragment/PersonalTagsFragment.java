/*
 * Shows a four-column grid of tags passed in through the fragment arguments under "preTag". A tap
 * on a tag becomes a SelectedTagEvent, carrying the current user id and the tag, followed by a
 * CloseSearchEvent on the default EventBus. The list is read in onCreate and the adapter is built
 * in onViewCreated. The data is pushed into the adapter in onActivityCreated and again whenever a
 * ShowTagsEvent arrives.
 */
package com.calrifen.photo.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PersonalTagAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PreTagBean;
import com.calrifen.photo.bean.event.CloseSearchEvent;
import com.calrifen.photo.bean.event.SelectedTagEvent;
import com.calrifen.photo.bean.event.ShowTagsEvent;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.DisplayUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalTagsFragment extends BaseFragment {

    @BindView(R.id.mShowTagRv)
    RecyclerView mShowTagRv;

    private PersonalTagAdapter mPreTagAdapter;
    /**
     * Starts as an empty list for when there are no arguments. When arguments exist but lack the
     * "preTag" key, getParcelableArrayList replaces it with null.
     */
    private ArrayList<PreTagBean> mPreTagList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here (and again in onViewCreated when the view is recreated) and unregistered
        // in onDestroyView, so events are received for as long as the view exists.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mPreTagList = bundle.getParcelableArrayList("preTag");
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_tag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The grid has four vertical columns. The screen width handed to the adapter is refreshed
        // later in onConfigurationChanged.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mShowTagRv.setLayoutManager(layoutManager);

        mPreTagAdapter = new PersonalTagAdapter(VSApplication.getInstance(), DisplayUtil.getScreenWidth(getActivity()), new ArrayList<>());
        mShowTagRv.setAdapter(mPreTagAdapter);
        // EventBus throws if the same subscriber registers twice. So this check matters on the
        // first view after onCreate, and it only registers when the view is recreated after
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPreTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked for null because the adapter's getItem returns null for a position
                // outside its data.
                PreTagBean preTagBean = mPreTagAdapter.getItem(position);
                if (preTagBean!=null) {
                    SelectedTagEvent tagEvent = new SelectedTagEvent();
                    tagEvent.setUserId(VSApplication.getUserId_2());
                    tagEvent.setTag(preTagBean.getTag());
                    // The selected tag is posted before the close request, so subscribers see the
                    // tag before the search closes.
                    EventBus.getDefault().post(tagEvent);
                    EventBus.getDefault().post(new CloseSearchEvent(true));
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so mPreTagAdapter already exists here.
        showTags();
    }

    /**
     * Replaces whatever the adapter shows with mPreTagList. Repeated calls from ShowTagsEvent
     * re-show the same list.
     */
    private void showTags() {
        mPreTagAdapter.setNewData(mPreTagList);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int screenWidth = DisplayUtil.getScreenWidth(getActivity());
        // Resizing is skipped when the fragment is not attached to a context.
        if (getContext() != null) {
            mPreTagAdapter.setSize(getContext(), screenWidth);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it updates the RecyclerView's adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getShowTagsEvent(ShowTagsEvent event) {
        showTags();
    }
}
