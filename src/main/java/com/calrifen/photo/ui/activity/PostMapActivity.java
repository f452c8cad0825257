/*
 * Hosts PostMapFragment in mMapContainer and passes it the title and userId from the launching
 * intent. It also receives an ArrayList of MarkerOptions as a sticky EventBus event and re-posts
 * its current list as sticky at the end of onCreate. Back presses go to BackHandlerHelper first
 * and reach the default behaviour only when that helper does not report them handled.
 */
package com.calrifen.photo.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.MarkerOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.ui.fragment.PostMapFragment;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostMapActivity extends BaseActivity {

    private ArrayList<MarkerOptions> mMarkerOptionList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_post_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register() runs on the main thread and the subscriber uses MAIN mode, so any stored
        // sticky marker list is delivered to getMediaList right away. mMarkerOptionList is
        // therefore set before the re-post below.
        EventBus.getDefault().register(this);
        String mTitle = getIntent().getStringExtra("title");
        // userId falls back to an empty string when the extra fails GeneralUtils.isNotNull, so the
        // fragment is never handed a value that failed that check.
        String userId = "";
        if (GeneralUtils.isNotNull(getIntent().getStringExtra("userId"))) {
            userId = getIntent().getStringExtra("userId");
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("title", mTitle);
        bundle.putString("userId", userId);
        PostMapFragment mFragment = new PostMapFragment();
        mFragment.setArguments(bundle);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier one, and the instance built above is discarded.
        if (savedInstanceState == null) transaction.add(R.id.mMapContainer, mFragment);
        // Unlike commit(), this does not throw if the activity's state was already saved.
        transaction.commitAllowingStateLoss();
        // Re-posting keeps the list as the sticky event for subscribers that register later.
        EventBus.getDefault().postSticky(mMarkerOptionList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMediaList(ArrayList<MarkerOptions> markerOptions) {
        LogUtils.show(TAG, "EventBus MarkerOptions : " + markerOptions.size());
        // A value that fails isNotNull is replaced by an empty list, so the field holds a list
        // once this method has run.
        if (GeneralUtils.isNotNull(markerOptions)) {
            this.mMarkerOptionList = markerOptions;
        } else {
            this.mMarkerOptionList = new ArrayList<>();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If BackHandlerHelper reports the press as handled, the activity is not closed.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

}
