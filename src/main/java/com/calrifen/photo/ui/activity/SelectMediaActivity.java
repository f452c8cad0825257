/*
 * Lets the user pick local media from a grid page, a folder page or clusters on a map, then hands
 * the picks on. onCreate reads the extras, seeds the selection, sets up the map and its strip, and
 * shows tab 0. The media pages are built in setMediaType only after storage permission is granted.
 * Every check or uncheck, from the map strip or the preview, goes through checkMedia. checkMedia
 * keeps mSelectMap and mSelectList in step and broadcasts a MediaSelectEvent, so other pages
 * update their own items. selectDone either posts the picks as a SelectMediaEvent or starts a
 * publishing screen, and then closes.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.SelectMediaMapAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.ChangeRowFragment;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.CloseSelectEvent;
import com.calrifen.photo.bean.event.MediaAlbumEvent;
import com.calrifen.photo.bean.event.MediaSelectEvent;
import com.calrifen.photo.bean.event.SelectChangeEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.SelectMediaContract;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.presenter.SelectMediaPresenter;
import com.calrifen.photo.ui.fragment.PubMediaFolderFragment;
import com.calrifen.photo.ui.fragment.PubMediaReelFragment;
import com.calrifen.photo.ui.widget.map.ClusterClickListener;
import com.calrifen.photo.ui.widget.map.ClusterItem;
import com.calrifen.photo.ui.widget.map.ClusterOverlay;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.BackHandlerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 选择媒体（发布前）：全部 / 相册 / 地图三个标签，照片 / 视频 / 全景类型切换。
 * Extras: "selectType" 1|2|4, "single" locks that type, "singleType" one tap picks one item, "publish" hands the
 * selection back as a SelectMediaEvent (else it opens the publish page itself with "pub"), "head", "businessCount",
 * "LocalMedia" the items already chosen. The selection keeps its own copies keyed by path, numbered 1..n in order.
 */
@RuntimePermissions
public class SelectMediaActivity extends BaseActivity implements SelectMediaContract.View, ClusterClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mMapRv)
    RecyclerView mMapRv;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mSelectLayout)
    LinearLayout mSelectLayout;
    @BindView(R.id.mMapSelectLayout)
    LinearLayout mMapSelectLayout;
    @BindView(R.id.mAlbumNameTv)
    TextView mAlbumNameTv;
    @BindView(R.id.mAlbumTitleLayout)
    RelativeLayout mAlbumTitleLayout;
    @BindView(R.id.mMenuLayout)
    RelativeLayout mMenuLayout;
    @BindView(R.id.mMapMenuLayout)
    RelativeLayout mMapMenuLayout;
    @BindView(R.id.mShowLayout)
    LinearLayout mShowLayout;
    @BindView(R.id.mArrowBar)
    ProgressBar mArrowBar;
    @BindView(R.id.mCloseImg)
    ImageView mCloseImg;
    @BindView(R.id.mSelectImg)
    ImageView mSelectImg;
    @BindView(R.id.mSelectBaseLayout)
    RelativeLayout mSelectBaseLayout;
    @BindView(R.id.mAllTabTv)
    TextView mAllTabTv;
    @BindView(R.id.mAlbumTabTv)
    TextView mAlbumTabTv;
    @BindView(R.id.mMapTabTv)
    TextView mMapTabTv;
    @BindView(R.id.mMapLayout)
    RelativeLayout mMapLayout;
    @BindView(R.id.mPhotoImg)
    ImageView mPhotoImg;
    @BindView(R.id.mVideoImg)
    ImageView mVideoImg;
    @BindView(R.id.mPanoramaImg)
    ImageView mPanoramaImg;
    @BindView(R.id.mProImg)
    ImageView mProImg;
    @BindView(R.id.mMapPhotoImg)
    ImageView mMapPhotoImg;
    @BindView(R.id.mMapVideoImg)
    ImageView mMapVideoImg;
    @BindView(R.id.mMapPanoramaImg)
    ImageView mMapPanoramaImg;
    @BindView(R.id.mMapProImg)
    ImageView mMapProImg;
    @BindView(R.id.mMediaFrameLayout)
    FrameLayout mMediaFrameLayout;

    //已选媒体，键为路径
    public HashMap<String, LocalMedia> mSelectMap = new HashMap<>();
    /**
     * Holds the same objects as mSelectMap in selection order. The item at position i carries
     * number i + 1.
     */
    private ArrayList<LocalMedia> mSelectList = new ArrayList<>();

    private SelectMediaPresenter mPresenter;
    private SelectMediaMapAdapter mMapAdapter;
    private ClusterOverlay mClusterOverlay;
    /**
     * Both stay null until storage permission is granted and setMediaType runs; showTab checks
     * this.
     */
    private Fragment mReelFragment, mFolderFragment;
    private int mTab;// 0全部，1相册，2地图
    private int mPictureType;// 1图片，2视频，4全景
    /**
     * Only passed on, to the fragments and to the publishing screens.
     */
    private int mBusinessCount;
    /**
     * mAlbumShow tells whether the folder page has an album open, as last reported by a
     * MediaAlbumEvent.
     */
    private boolean mFromPublish, mSingleType, isHead, mAlbumShow;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_media;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new SelectMediaPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).titleBarMarginTop(R.id.mSelectBaseLayout).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mFromPublish = getIntent().getBooleanExtra("publish", false);
        mSingleType = getIntent().getBooleanExtra("singleType", false);
        isHead = getIntent().getBooleanExtra("head", false);
        mPictureType = getIntent().getIntExtra("selectType", 1);
        mBusinessCount = getIntent().getIntExtra("businessCount", 0);
        ArrayList<LocalMedia> selectedList = getIntent().getParcelableArrayListExtra("LocalMedia");
        if (selectedList != null) {
            for (LocalMedia media : selectedList) {
                // Passed-in items become the selection itself and are numbered in the order given;
                // three items get 1, 2 and 3.
                media.setChecked(true);
                mSelectList.add(media);
                media.setNum(mSelectList.size());
                mSelectMap.put(media.getPath(), media);
            }
        }

        // "single" 锁定类型，不显示类型菜单；从发布页面来时不能转去专业发布
        boolean single = getIntent().getBooleanExtra("single", false);
        mMenuLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        mMapMenuLayout.setVisibility(single ? View.GONE : View.VISIBLE);
        mProImg.setVisibility(mFromPublish ? View.GONE : View.VISIBLE);
        mMapProImg.setVisibility(mFromPublish ? View.GONE : View.VISIBLE);
        mSelectImg.setVisibility(mSingleType ? View.GONE : View.VISIBLE);

        // The map view needs its lifecycle forwarded. onResume, onPause, onSaveInstanceState and
        // onDestroy below do the rest.
        mMapView.onCreate(savedInstanceState);
        mMapRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mMapAdapter = new SelectMediaMapAdapter(this, mSingleType);
        mMapAdapter.setOnItemClickListener(this);
        mMapAdapter.setOnItemChildClickListener(this);
        mMapRv.setAdapter(mMapAdapter);
        mMapRv.setVisibility(View.GONE);

        // No fragment exists yet, so only the tab views change here. setMediaType calls showTab
        // again once the pages exist.
        showTab(0);
        // The generated dispatcher calls setMediaType at once if storage access is held. Otherwise
        // it asks for access and calls it on grant, or one of the two denial handlers.
        SelectMediaActivityPermissionsDispatcher.setMediaTypeWithPermissionCheck(this);
    }

    /**
     * (Re)creates both media fragments for the current type; any earlier ones are removed.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void setMediaType() {
        mPhotoImg.setSelected(mPictureType == 1);
        mMapPhotoImg.setSelected(mPictureType == 1);
        mVideoImg.setSelected(mPictureType == 2);
        mMapVideoImg.setSelected(mPictureType == 2);
        mPanoramaImg.setSelected(mPictureType == 4);
        mMapPanoramaImg.setSelected(mPictureType == 4);

        Bundle bundle = new Bundle();
        bundle.putInt("pictureType", mPictureType);
        bundle.putBoolean("singleType", mSingleType);
        bundle.putBoolean("publish", mFromPublish);
        bundle.putBoolean("head", isHead);
        bundle.putInt("businessCount", mBusinessCount);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every attached ChangeRowFragment is removed in the same transaction that adds the new
        // pair, so the swap happens in one commit.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChangeRowFragment) transaction.remove(fragment);
        }
        mReelFragment = new PubMediaReelFragment();
        mReelFragment.setArguments(bundle);
        mFolderFragment = new PubMediaFolderFragment();
        mFolderFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the change go through even after the state has been saved,
        // at the cost of not keeping it in that saved state.
        transaction.add(R.id.mMediaFrameLayout, mReelFragment).add(R.id.mMediaFrameLayout, mFolderFragment).commitAllowingStateLoss();

        // The new folder page starts with no album open. Markers of the old type are dropped, so
        // the map reloads for the new type.
        mAlbumShow = false;
        clearMarkers();
        // Applies show and hide to the new fragments for the tab in use.
        showTab(mTab);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void mediaTypeDenied() {
        // Both denial paths send the user to the permission settings.
        openPermissionSetting(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void mediaTypeNeverAsk() {
        openPermissionSetting(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    /**
     * 地图显示自己的位置
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void checkLocation() {
        // Shows the user's own position on the map once location access is granted.
        mMapView.getMap().setMyLocationEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the generated code can call setMediaType, checkLocation or the
        // denial handlers.
        SelectMediaActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.mMenuLayout, R.id.mSelectImg, R.id.mAllTabTv, R.id.mAlbumTabTv, R.id.mMapTabTv, R.id.mPhotoImg,
            R.id.mVideoImg, R.id.mPanoramaImg, R.id.mProImg, R.id.mMapPhotoImg, R.id.mMapVideoImg, R.id.mMapPanoramaImg,
            R.id.mMapProImg, R.id.mAlbumSelectImg, R.id.mCloseDetailImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMenuLayout:
                // Toggles the type menu; the close icon's selected state follows it.
                mShowLayout.setVisibility(mShowLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                mCloseImg.setSelected(mShowLayout.getVisibility() == View.VISIBLE);
                break;
            case R.id.mSelectImg:
                selectDone(false);
                break;
            case R.id.mAllTabTv:
                showTab(0);
                break;
            case R.id.mAlbumTabTv:
                showTab(1);
                break;
            case R.id.mMapTabTv:
                showTab(2);
                break;
            case R.id.mPhotoImg:
            case R.id.mMapPhotoImg:
                changeType(1);
                break;
            case R.id.mVideoImg:
            case R.id.mMapVideoImg:
                changeType(2);
                break;
            case R.id.mPanoramaImg:
            case R.id.mMapPanoramaImg:
                changeType(4);
                break;
            case R.id.mProImg:
            case R.id.mMapProImg:
                //专业发布
                PubBean pubBean = new PubBean();
                pubBean.setBusinessCount(mBusinessCount);
                // Professional publishing starts with only the business count, not the current
                // selection.
                startActivity(new Intent(this, PublishProActivity.class).putExtra("pub", pubBean));
                close();
                break;
            case R.id.mAlbumSelectImg:
                // This activity also receives the event it posts, through getMediaAlbumEvent.
                EventBus.getDefault().post(new MediaAlbumEvent(false, ""));
                break;
            case R.id.mCloseDetailImg:
                close();
                break;
        }
    }

    private void showTab(int tab) {
        mTab = tab;
        mAllTabTv.setSelected(tab == 0);
        mAlbumTabTv.setSelected(tab == 1);
        mMapTabTv.setSelected(tab == 2);
        mShowLayout.setVisibility(View.GONE);
        mCloseImg.setSelected(false);
        // The album title shows only on the album tab, and only while an album is open.
        mAlbumTitleLayout.setVisibility(tab == 1 && mAlbumShow ? View.VISIBLE : View.GONE);
        mMediaFrameLayout.setVisibility(tab == 2 ? View.GONE : View.VISIBLE);
        mMapLayout.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
        // 没有存储权限前还没有页面
        if (mReelFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (tab == 0) transaction.show(mReelFragment);
            else transaction.hide(mReelFragment);
            if (tab == 1) transaction.show(mFolderFragment);
            else transaction.hide(mFolderFragment);
            transaction.commitAllowingStateLoss();
            // showMap builds the overlay only when there is none, so later visits keep the loaded
            // markers until clearMarkers runs.
            if (tab == 2) showMap();
        }
    }

    /**
     * 普通用户只发一种类型，全景不与其他类型混合：这两种情况换类型时清空已选
     */
    private void changeType(int type) {
        mShowLayout.setVisibility(View.GONE);
        mCloseImg.setSelected(false);
        // Choosing the type already shown does nothing.
        if (type != mPictureType) {
            // For example, a user who is not a normal user can switch from photos (1) to videos
            // (2) and keep the photos. Switching to or from panoramas (4) clears the picks for
            // everyone.
            if (VSApplication.isNormalUser() || type == 4 || mPictureType == 4) {
                mSelectMap.clear();
                mSelectList.clear();
            }
            mPictureType = type;
            // Rebuilds both pages for the new type, going through the permission check again.
            SelectMediaActivityPermissionsDispatcher.setMediaTypeWithPermissionCheck(this);
        }
    }

    private void showMap() {
        if (mClusterOverlay == null) {
            // Starts empty; markers arrive page by page through showMarkers.
            mClusterOverlay = new ClusterOverlay(this, mMapView.getMap(), new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.footprint_cluster_size));
            mClusterOverlay.setOnClusterClickListener(this);
            mArrowBar.setVisibility(View.VISIBLE);
            // Asks for page 0. showMarkers keeps asking for the next page while isFirst is true,
            // and the progress bar stays up until the last page.
            mPresenter.loadGPSMedia(0, mPictureType, mSelectMap);
            // Location access is asked for only when the overlay is built.
            SelectMediaActivityPermissionsDispatcher.checkLocationWithPermissionCheck(this);
        }
    }

    @Override
    public void showMarkers(int page, boolean isFirst, List<ClusterItem> clusterItems) {
        // Pages that arrive after clearMarkers, from a type change or destroy, are dropped.
        if (mClusterOverlay == null) return;
        mClusterOverlay.addClusterItemList(clusterItems);
        // isFirst：还有下一页
        if (isFirst) {
            mPresenter.loadGPSMedia(page, mPictureType, mSelectMap);
        } else {
            mArrowBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearMarkers() {
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
            // Setting it to null makes the next showMap build a new overlay and reload.
            mClusterOverlay = null;
        }
        mArrowBar.setVisibility(View.GONE);
        mMapRv.setVisibility(View.GONE);
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        List<LocalMedia> list = new ArrayList<>();
        for (ClusterItem item : clusterItems) {
            // Items without local media are skipped.
            if (item.getLocalMedia() != null) list.add(item.getLocalMedia());
        }
        // The strip's objects are not the selection's own copies, so their check state and numbers
        // are copied from the map.
        syncChecked(list);
        mMapAdapter.setNewData(list);
        mMapRv.setVisibility(View.VISIBLE);
    }

    private void syncChecked(List<LocalMedia> list) {
        for (LocalMedia media : list) {
            LocalMedia selected = mSelectMap.get(media.getPath());
            media.setChecked(selected != null);
            // For example, a path picked third shows 3; an item that is not picked gets 0.
            media.setNum(selected != null ? selected.getNum() : 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LocalMedia media = mMapAdapter.getItem(position);
        if (media == null) return;
        // In single-type mode, one tap picks just this item and closes, leaving mSelectList as it
        // is.
        if (mSingleType) {
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.add(media);
            EventBus.getDefault().post(new SelectMediaEvent(false, isHead, list));
            close();
        } else {
            checkMedia(media);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LocalMedia media = mMapAdapter.getItem(position);
        if (media != null) checkMedia(media);
    }

    /**
     * 选中或取消：取消后其余项重新编号；各页面凭 MediaSelectEvent 更新自己的列表
     */
    public void checkMedia(LocalMedia media) {
        // remove returns the stored copy when the path was already picked, which makes this call
        // an uncheck.
        LocalMedia selected = mSelectMap.remove(media.getPath());
        if (selected != null) {
            selected.setChecked(false);
            mSelectList.remove(selected);
            // The rest are renumbered in order. Removing b from a1, b2, c3 gives a1, c2.
            for (int i = 0; i < mSelectList.size(); i++) {
                mSelectList.get(i).setNum(i + 1);
            }
        } else {
            // 视频1个，全景9个，照片会员24张、其他9张
            int max = media.getPictureType() == 2 ? 1 : media.getPictureType() == 4 || !VSApplication.isVipUser() ? 9 : 24;
            int count = 0;
            for (LocalMedia item : mSelectList) {
                if (item.getPictureType() == media.getPictureType()) count++;
            }
            if (count >= max) {
                showMessage(String.format(getResources().getString(R.string.media_select_max_photo), max));
                return;
            }
            // 另存一份，页面里的对象由页面自己编号
            Parcel parcel = Parcel.obtain();
            // The round trip through a Parcel makes a separate object, so numbering it never
            // touches the page's own item.
            media.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            selected = LocalMedia.CREATOR.createFromParcel(parcel);
            // The parcel goes back to the pool once the copy is made.
            parcel.recycle();
            selected.setChecked(true);
            mSelectList.add(selected);
            selected.setNum(mSelectList.size());
            mSelectMap.put(selected.getPath(), selected);
        }
        // Sent for both check and uncheck. On uncheck, the number is the removed item's old one,
        // since renumbering touched only the rest.
        EventBus.getDefault().post(new MediaSelectEvent(selected.getPath(), media.getBucketId(), selected.getNum(), selected.isChecked()));
        // Refreshes the map strip so its badges match the renumbered selection.
        syncChecked(mMapAdapter.getData());
        mMapAdapter.notifyDataSetChanged();
    }

    public void changeNum(LocalMedia item) {
        LocalMedia selected = mSelectMap.get(item.getPath());
        // Changes only the stored copy's number, and does nothing for a path that is not picked.
        if (selected != null) selected.setNum(item.getNum());
    }

    public ArrayList<LocalMedia> getSelectMediaList() {
        // A new list, so callers cannot change the selection's order. The items are the same
        // objects.
        return new ArrayList<>(mSelectList);
    }

    /**
     * 完成选择：发布页面来的交回事件，否则进入发布（超长视频先剪辑）
     */
    private void selectDone(boolean detail) {
        if (mSelectList.isEmpty()) {
            showMessage(R.string.media_select_photo_please);
            return;
        }
        if (mFromPublish) {
            EventBus.getDefault().post(new SelectMediaEvent(detail, isHead, getSelectMediaList()));
        } else {
            LocalMedia video = null;
            for (LocalMedia media : mSelectList) {
                // If more than one video is picked, the last one in selection order decides.
                if (media.getPictureType() == 2) video = media;
            }
            // The limit is multiplied by 1000 before comparing it with getDuration. A longer video
            // goes to TrimmerActivity first.
            Intent intent = new Intent(this, video != null && video.getDuration() > Constants.USER_VIDEO_TIME * 1000 ? TrimmerActivity.class : PublishNormalActivity.class);
            PubBean pubBean = new PubBean();
            pubBean.setBusinessCount(mBusinessCount);
            startActivity(intent.putParcelableArrayListExtra("LocalMedia", getSelectMediaList()).putExtra("pub", pubBean));
        }
        // Reached for any non-empty selection, so this page closes after handing over or starting
        // the next screen.
        close();
    }

    private void close() {
        finish();
        // Closes with a fade-in and a slide out to the bottom.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_slide_out_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMediaAlbumEvent(MediaAlbumEvent event) {
        mAlbumShow = event.isShow();
        mAlbumNameTv.setText(event.getName());
        // The title shows only when an album is open and the album tab is in use.
        mAlbumTitleLayout.setVisibility(mAlbumShow && mTab == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 大图预览里的勾选
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectChangeEvent(SelectChangeEvent event) {
        // Goes through checkMedia, so checks from the preview get the same limits and numbering.
        if (event.getSelectMedia() != null) checkMedia(event.getSelectMedia());
    }

    /**
     * 大图预览里的完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseSelectEvent(CloseSelectEvent event) {
        // detail is true here; it reaches the SelectMediaEvent only when this page was opened from
        // publishing.
        selectDone(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 双指缩放切换行数
        for (FragmentOnTouchListener listener : VSApplication.onTouchListeners) {
            // Every registered listener sees each touch before normal dispatch, and their results
            // are ignored.
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Open fragments get back first; the page closes only if none handles it.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes drawing.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its own state with the activity's.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Before super: the views are unbound there.
        EventBus.getDefault().unregister(this);
        // The overlay is destroyed before the map it draws on.
        clearMarkers();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
