/*
 * Shows the device's geotagged media as clustered markers on an AMap map, with a horizontal strip
 * of thumbnails for the tapped cluster. Once the map has loaded, a ClusterOverlay is built and the
 * presenter is asked for media of the current type; the presenter answers through showMarkers, and
 * a cluster tap moves the camera and fills the strip. A long press or the menu's select option
 * toggles an edit mode whose checked items live in mSelectedList and feed share, delete, move and
 * makePhoto. Menu filters and EventBus events rebuild the overlay and reload media, and scrolling
 * the strip pans the map to the leading item.
 */
package com.calrifen.photo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaMapPicAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.event.IgnoreEvent;
import com.calrifen.photo.bean.event.MapResetEvent;
import com.calrifen.photo.bean.event.MoveEvent;
import com.calrifen.photo.bean.event.OriginalEvent;
import com.calrifen.photo.bean.event.ReloadEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.MediaMapContract;
import com.calrifen.photo.presenter.MediaMapPresenter;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;
import com.calrifen.photo.ui.activity.MoveActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.MenuDialog;
import com.calrifen.photo.ui.widget.map.ClusterClickListener;
import com.calrifen.photo.ui.widget.map.ClusterItem;
import com.calrifen.photo.ui.widget.map.ClusterOverlay;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the map's load, click and location listener, as the overlay's
 * cluster listener and as the strip adapter's click and long-click listener.
 */
public class MediaMapFragment extends BaseFragment implements MediaMapContract.View, AMap.OnMapLoadedListener, AMap.OnMapClickListener, ClusterClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, AMap.OnMyLocationChangeListener {

    @BindView(R.id.mMapView)
    TextureMapView mMapView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mProgressTv)
    TextView mProgressTv;
    @BindView(R.id.mProgressLayout)
    RelativeLayout mProgressLayout;
    @BindView(R.id.mMapMenuLayout)
    LinearLayout mMapMenuLayout;
    @BindView(R.id.mLocationImg)
    ImageView mLocationImg;

    /**
     * Null until initAMap fetches it, and reset to null in onDestroyView so a recreated view
     * fetches the map again.
     */
    private AMap mAMap;
    /**
     * Created only in onMapLoaded, in changeShowType or on a reload event, so it is null before
     * the map has loaded.
     */
    private ClusterOverlay mClusterOverlay;
    private MediaMapPresenter mPresenter;
    private MediaMapPicAdapter mAdapter;
    /**
     * Media type filter sent on every load: 0 from show-all, 1 from image, 2 from video and 4 from
     * VR; reset to 0 each time the view is created.
     */
    private int mMimeType;// 显示的多媒体类型

    /**
     * Kept so onConfigurationChanged can restyle the menu while it is showing.
     */
    private MenuDialog mMenuDialog;

    //已选列表
    private ArrayList<LocalMedia> mSelectedList = new ArrayList<>();

    /**
     * Last fix from onMyLocationChange; null until the first fix, and the locate button does
     * nothing until then.
     */
    private LatLng mLocationLatLng;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_media_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new MediaMapPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration happens here and again, guarded, in onViewCreated, because onDestroyView
        // unregisters and a view rebuilt on the same fragment gets no new onCreate; the guard
        // avoids registering twice, which EventBus rejects.
        super.onCreate(savedInstanceState);
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view needs its lifecycle forwarded, and its onCreate must run before getMap in
        // initAMap; pause, resume, state saving and destroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        mMimeType = 0;
        //照片列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The strip stays hidden until a cluster is tapped.
        mRecyclerView.setVisibility(View.GONE);

        //按页停靠在起始位置
        GravityPagerSnapHelper helper = new GravityPagerSnapHelper(Gravity.START);
        // Each settle snaps an item to the start edge, and the scroll listener treats that item as
        // the leading one.
        helper.attachToRecyclerView(mRecyclerView);

        mAdapter = new MediaMapPicAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        initAMap();
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Disables zoom buttons, tilt and rotation, registers this fragment as listener and applies
     * the app's map style before moving to the saved place; if getMap returns null, none of this
     * is set up.
     */
    private void initAMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        if (mAMap != null) {
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setTiltGesturesEnabled(false);
            mAMap.getUiSettings().setRotateGesturesEnabled(false);
            mAMap.getUiSettings().setLogoBottomMargin(-50);//logo 移出可视区域

            mAMap.setOnMapLoadedListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnMyLocationChangeListener(this);

            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

            initPlace();
        }
    }

    /**
     * Only when both saved strings pass isNotNull does the camera animate to that point at zoom 5;
     * otherwise it only zooms to 5 around the current centre.
     */
    private void initPlace() {
        //获取保存的位置
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        String mLatitude = sharedPrefInit.getString("Latitude", "");
        String mLongitude = sharedPrefInit.getString("Longitude", "");
        if (GeneralUtils.isNotNull(mLatitude) && GeneralUtils.isNotNull(mLongitude)) {
            LatLng latLng = new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude));
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5.0f));
        } else {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(5.0f));
        }
    }

    @Override
    protected void initImmersionBar() {
        // Status bar font darkness follows the light or dark UI mode.
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(),0.1f).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The map and overlay are released together with the view.
        mMapView.onDestroy();
        if (mClusterOverlay != null) mClusterOverlay.onDestroy();
        mAMap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The style is fetched again so it follows the new configuration, and an open menu is
        // redrawn for the same reason.
        if (mAMap != null) mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        if (mMenuDialog != null && mMenuDialog.isShowing()) mMenuDialog.changeUI();
    }

    @Override
    public void onMapLoaded() {
        // Turns on the location layer with a transparent accuracy circle, so only the location
        // marker shows.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        //自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.showMyLocation(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

        //构造聚合类
        mClusterOverlay = new ClusterOverlay(getActivity(), mAMap, new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.footprint_cluster_size));
        // The overlay starts empty and must exist before getLocalMedia, because the presenter's
        // answer arrives in showMarkers, which adds to it.
        mClusterOverlay.setOnClusterClickListener(this);

        //获取多媒体
        mPresenter.getLocalMedia(mMimeType);
    }

    @Override
    public void onMyLocationChange(Location location) {
        mLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public boolean interceptBackPressed() {
        // Back is consumed in steps: first it leaves edit mode, next it hides a visible strip, and
        // only then does it return false so the host handles it.
        if (mAdapter.isEdit()) {
            changeEditStatus();
            return true;
        } else if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void showMarkers(List<ClusterItem> data) {
        // Markers are added only while nothing is selected, so an answer arriving during a
        // selection leaves the overlay and strip untouched.
        if (mSelectedList.isEmpty()) {
            //添加poi
            mClusterOverlay.addClusterItemList(data);
            //隐藏底部列表
            mRecyclerView.setVisibility(View.GONE);
            mAdapter.getData().clear();
            mSelectedList.clear();
        }
    }

    @Override
    public void delMediaSuccess() {
        changeEditStatus();
    }

    @Override
    public void showProgress(boolean show, String tips) {
        // The tips text is set whether the layer is shown or hidden.
        mProgressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressTv.setText(tips);
    }

    @Override
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems) {
        // Every item position goes into both a bounds builder and a list; the list feeds the area
        // test and supplies the first point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> lnt = new ArrayList<>();
        LogUtils.show(TAG, "size : " + clusterItems.size());
        for (ClusterItem c : clusterItems) {//把所有的marker位置集合起来
            builder.include(c.getPosition());
            lnt.add(c.getPosition());
            LogUtils.show(TAG, "LatLng : " + c.getPosition());
        }
        //判断集合的面积：小于一定范围放大到第一个点，否则显示整个范围
        float area = AMapUtils.calculateArea(lnt);
        LogUtils.show(TAG, "area : " + area);
        LatLngBounds latLngBounds = builder.build();
        // Example: a cluster of photos all taken at one spot has area 0, so the camera zooms to
        // the first point at level 17; items spread over a polygon of area 1000 or more are fitted
        // into the bounds with a padding of 150.
        if (area < 1000 && !lnt.isEmpty()) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lnt.get(0), 17f));
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150));
        }

        //显示多媒体列表
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia media;
        // Only items carrying a LocalMedia reach the strip, each unchecked so the new list starts
        // with no selection, matching the cleared mSelectedList.
        for (ClusterItem item : clusterItems) {
            media = item.getLocalMedia();
            if (media != null) {
                //非选择状态
                media.setChecked(false);
                list.add(media);
            }
        }
        mSelectedList.clear();
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(list);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //点击地图某个位置时触发
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode a tap toggles the item's check and keeps mSelectedList in step; the
        // activity header is refreshed unless the activity reports its date-show state.
        if (mAdapter.isEdit()) {
            LocalMedia media = mAdapter.getData().get(position);
            media.setChecked(!media.isChecked());
            mAdapter.notifyItemChanged(position);
            if (media.isChecked()) {
                mSelectedList.add(media);
            } else {
                mSelectedList.remove(media);
            }

            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (!mainActivity.getDateShowState()) {
                    //顶部标题栏、菜单按钮
                    mainActivity.showEdit(mAdapter.isEdit(), onlyVideo());
                }
            }
        } else {
            //查看图片
            ArrayList<LocalMedia> data = (ArrayList<LocalMedia>) mAdapter.getData();
            //注册需要的消息,放在跳转之前
            EventBus.getDefault().postSticky(data);
            // The sticky post holds the whole strip list for MediaDetailActivity, which is told
            // only the tapped index.
            Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press while not editing enters edit mode with this item as the only selection.
        // Returning true consumes the press, so no click follows on release.
        if (adapter instanceof MediaMapPicAdapter && !mAnim) {
            if (getActivity() != null) {
                LocalMedia media = (LocalMedia) adapter.getData().get(position);
                if (media != null) {
                    MediaMapPicAdapter mAdapter = (MediaMapPicAdapter) adapter;
                    if (!mAdapter.isEdit()) {
                        media.setChecked(true);
                        mSelectedList.clear();
                        mSelectedList.add(media);

                        changeEditStatus();
                    }
                }
            }
        }
        // The press is consumed even when mAnim is set or the strip is already in edit mode.
        return true;
    }

    @OnClick({R.id.mLocationImg, R.id.mMapMenuImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLocationImg:
                // Zooms to level 16 on the last fix; before any fix the tap is ignored.
                if (mLocationLatLng != null) mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng, 16.0f));
                break;
            case R.id.mMapMenuImg:
                //Dialog
                MenuDialog.Builder builder = new MenuDialog.Builder(getContext());
                // The select entry is offered only while the strip is showing, since edit mode
                // works on the strip's items.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    builder.setOnSelectClickListener(onSelectClickListener);
                }
                builder.setOnShowAllClickListener(onShowAllClickListener)
                    .setOnImageClickListener(onImageClickListener)
                    .setOnVideoClickListener(onVideoClickListener)
                    .setOnVRClickListener(onVRClickListener);
                // Kept in mMenuDialog for onConfigurationChanged.
                mMenuDialog = builder.create();
                mMenuDialog.show();
                break;
        }
    }

    private MenuDialog.OnSelectClickListener onSelectClickListener = new MenuDialog.OnSelectClickListener() {
        @Override
        public void onClick() {
            changeEditStatus();
        }
    };

    private MenuDialog.OnImageClickListener onImageClickListener = new MenuDialog.OnImageClickListener() {
        @Override
        public void onClick() {
            mMimeType = 1;
            changeShowType();
        }
    };

    private MenuDialog.OnVideoClickListener onVideoClickListener = new MenuDialog.OnVideoClickListener() {
        @Override
        public void onClick() {
            mMimeType = 2;
            changeShowType();
        }
    };

    private MenuDialog.OnVRClickListener onVRClickListener = new MenuDialog.OnVRClickListener() {
        @Override
        public void onClick() {
            mMimeType = 4;
            changeShowType();
        }
    };

    private MenuDialog.OnShowAllClickListener onShowAllClickListener = new MenuDialog.OnShowAllClickListener() {
        @Override
        public void onClick() {
            mMimeType = 0;
            changeShowType();
        }
    };

    /**
     * Leaving edit mode first also empties mSelectedList, which showMarkers needs before it adds
     * markers; the old overlay is destroyed so markers of the previous type vanish, and an empty
     * one takes its place before reloading with the new mMimeType.
     */
    private void changeShowType() {
        //切换多媒体显示类型
        if (mAdapter.isEdit()) {//退出编辑模式
            changeEditStatus();
        }
        //清除原有数据
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        //重新初始化
        mClusterOverlay = new ClusterOverlay(getActivity(), mAMap, new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.footprint_cluster_size));
        mClusterOverlay.setOnClusterClickListener(this);

        mPresenter.getLocalMedia(mMimeType);
    }

    private void changeEditStatus() {
        // While the host activity reports its date-show state the toggle is skipped, so edit mode
        // and selection stay as they are.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getDateShowState()) return;

        boolean nowEdit = mAdapter.isEdit();
        mAdapter.setEdit(!nowEdit);
        // Leaving edit mode clears the selection and unchecks every strip item; entering it keeps
        // whatever the caller already checked, such as the long-pressed item.
        if (!mAdapter.isEdit() && GeneralUtils.isNotNull(mSelectedList)) {
            mSelectedList.clear();
            for (LocalMedia m : mAdapter.getData()) m.setChecked(false);
        }

        //顶部标题栏、菜单按钮
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // The header gets the new edit state and whether the selection is a single item of
            // picture type 2.
            if (!mainActivity.getDateShowState()) mainActivity.showEdit(!nowEdit, onlyVideo());
        }
    }

    //分享照片
    public void shareMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            // A copy is passed, so later changes to mSelectedList do not alter the list being
            // shared.
            shareImage(new ArrayList<>(mSelectedList));
        } else {
            showMessage(getResources().getString(R.string.share_select));
        }
    }

    public void delMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            new CommonDialog.Builder(getActivity())
                .setTitle(getResources().getString(R.string.delete_img_dialog_title))
                .setMessage(getResources().getString(R.string.delete_tips))
                .setSureButton(getResources().getString(R.string.delete_dialog_sure))
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String negativeText) {
                        dialog.dismiss();
                        // On success the presenter calls delMediaSuccess, which toggles edit mode.
                        mPresenter.delMedia(mSelectedList);
                    }
                })
                .create().show();
        } else {
            showMessage(getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    public void moveMedia() {
        if (GeneralUtils.isNotNull(mSelectedList)) {
            Intent intent = new Intent(getActivity(), MoveActivity.class);
            // Posting after startActivity still works because a sticky event is kept for
            // subscribers that register later.
            startActivity(intent);
            EventBus.getDefault().postSticky(new MoveEvent(mSelectedList));
        } else {
            showMessage(getResources().getString(R.string.delete_dialog_select_image));
        }
    }

    public void makePhoto() {
        makePhoto(mSelectedList);
    }

    public void changeEdit() {
        changeEditStatus();
    }

    //是否仅选中了视频
    private boolean onlyVideo() {
        // True only for exactly one selected item whose picture type is 2; no selection or more
        // than one item gives false.
        return mSelectedList.size() == 1 && mSelectedList.get(0).getPictureType() == 2;
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // While the strip can still scroll right and the first visible item
                        // exists, that item is used; otherwise the last visible item is used if
                        // valid, else index 0. Example: items 0 to 5 with 4 and 5 on screen at the
                        // right end give firstVisible 4, but the map pans to item 5.
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                        LogUtils.show(TAG, "firstItemPosition : " + firstVisible + " lastItemPosition : " + lastVisible);

                        //不能再向右滑或第一个不可用时，取最后一个，否则取第一项
                        if(!(mRecyclerView.canScrollHorizontally(1) && mAdapter.getData().size() > firstVisible && mAdapter.getData().get(firstVisible) != null)) {
                            if(lastVisible >= 0 && mAdapter.getData().size() > lastVisible && mAdapter.getData().get(lastVisible) != null){
                                //最后一个
                                firstVisible = lastVisible;
                            }else{
                                firstVisible = 0;
                            }
                        }

                        LocalMedia localMedia = mAdapter.getData().get(firstVisible);
                        // A latitude or longitude of exactly 0 counts as no location, so the
                        // camera stays put.
                        if (localMedia != null && localMedia.getLatitude() != 0 && localMedia.getLongitude() != 0) {
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(localMedia.getLatitude(), localMedia.getLongitude())));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 在主线程接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIgnoreEvent(IgnoreEvent ignoreEvent) {
        // Reloads with the current type into the existing overlay, unlike getReloadEvent, which
        // rebuilds it first.
        mPresenter.getLocalMedia(mMimeType);
    }

    // 在主线程接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOriginalEvent(OriginalEvent originalEvent) {
        // Same reload as for IgnoreEvent, without rebuilding the overlay.
        mPresenter.getLocalMedia(mMimeType);
    }

    // 在主线程接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReloadEvent(ReloadEvent reloadEvent) {
        // Only a reload, delete, move or create flag triggers this; the steps match changeShowType
        // with the type unchanged.
        if (reloadEvent.isReload() || reloadEvent.isDelete() || reloadEvent.isMove() || reloadEvent.isCreate()) {
            if (mAdapter.isEdit()) {//退出编辑模式
                changeEditStatus();
            }
            if (mClusterOverlay != null) {
                mClusterOverlay.onDestroy();
            }
            //重新初始化
            mClusterOverlay = new ClusterOverlay(getActivity(), mAMap, new ArrayList<>(), getResources().getDimensionPixelSize(R.dimen.footprint_cluster_size));
            mClusterOverlay.setOnClusterClickListener(this);
            mPresenter.getLocalMedia(mMimeType);
        }
    }

    // 在主线程接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapResetEvent(MapResetEvent mapResetEvent) {
        // The overlay and selection are left as they are.
        initPlace();
        //隐藏底部列表
        mRecyclerView.setVisibility(View.GONE);
    }

}
