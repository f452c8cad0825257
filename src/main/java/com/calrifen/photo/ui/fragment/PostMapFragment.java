/*
 * Shows the locations of a post's media on an AMap map, with a horizontal card list under it and
 * hand-off to an external navigation app. The marker options arrive as a sticky EventBus event and
 * are only stored. When the map finishes loading, each one becomes a marker and its snippet JSON
 * becomes a PostMediaBean card. The list and the markers are linked by index in both directions.
 * Settling the list opens a marker's info window, and building an info window scrolls the list to
 * that bean's position. Map lifecycle calls are forwarded to the MapView, and navigation needs
 * mEndLLPoint set by a marker tap or by there being exactly one marker.
 */
package com.calrifen.photo.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PostMapAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseFragment;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.ui.activity.ImageDetailActivity;
import com.calrifen.photo.ui.activity.PostNormalActivity;
import com.calrifen.photo.ui.activity.PublishNormalActivity;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for map loading, info windows, marker clicks and map clicks (all wired
 * in initAMap) and for card clicks from the adapter.
 */
public class PostMapFragment extends BaseFragment implements AMap.OnMapLoadedListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnMapClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mMapTitleTv)
    TextView mMapTitleTv;
    @BindView(R.id.mMapBackImg)
    ImageView mMapBackImg;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNavigationImg)
    ImageView mNavigationImg;
    @BindView(R.id.mNavigationLayout)
    RelativeLayout mNavigationLayout;

    @BindView(R.id.mAmapTv)
    TextView mAmapTv;
    @BindView(R.id.mAmapLineView)
    View mAmapLineView;
    @BindView(R.id.mBaiduMapTv)
    TextView mBaiduMapTv;
    @BindView(R.id.mBaiduMapLineView)
    View mBaiduMapLineView;
    @BindView(R.id.mGoogleMapTv)
    TextView mGoogleMapTv;
    @BindView(R.id.mGoogleMapLineView)
    View mGoogleMapLineView;

    /**
     * Shown as the header text only when non-empty.
     */
    private String mTitle;//标题
    /**
     * Never null once arguments exist; empty string when absent, and forwarded to the image detail
     * screen.
     */
    private String mUserId;
    private AMap mAMap;
    /**
     * Filled by the sticky event in getMediaList and read by showNavigation and onMapLoaded, so
     * the event must arrive before the view is built.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList;
    /**
     * Destination for every navigation URI; set by showNavigation for a single marker or by
     * onMarkerClick.
     */
    private LatLng mEndLLPoint;//终点经纬度
    /**
     * Refreshed by initNavigationMap each time the navigation sheet is opened.
     */
    private boolean isAmap, isBaiduMap, isGoogleMap;
    /**
     * Non-null only when hosted in one of the two activities checked in onAttach; the back button
     * then collapses the header instead of finishing the activity.
     */
    private TwoLevelHeader mTwoLevelHeader;
    private Marker mInfoWindowMarker;// 当前点击显示infowindow的marker对象

    private PostMapAdapter mPostMapAdapter;
    /**
     * Kept in the same order as mMarkerOptionList so a list position maps directly to a marker.
     */
    private List<Marker> mMarkerList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PostNormalActivity) {
            mTwoLevelHeader = ((PostNormalActivity) context).findViewById(R.id.mTwoLevelHeader);
        } else if (context instanceof PublishNormalActivity) {
            mTwoLevelHeader = ((PublishNormalActivity) context).findViewById(R.id.mTwoLevelHeader);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_post_map;
    }

    @Override
    protected BasePresenter bindPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .keyboardEnable(true).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky marker list before onViewCreated runs initView and
        // showNavigation.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mUserId = GeneralUtils.isNotNull(bundle.getString("userId")) ? bundle.getString("userId") : "";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregisters, but a fragment kept on the back stack can get a new view
        // without a new onCreate, so registration is restored here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The MapView must receive onCreate before getMap in initAMap is used.
        mMapView.onCreate(savedInstanceState);
        initAMap();
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAMap != null) {
            // Reapplies the custom style so the map follows the new configuration.
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    //初始化AMap对象
    private void initAMap() {
        if (mAMap == null) {
            //当前地图视角
            mAMap = mMapView.getMap();
        }

        if (mAMap != null) {
            UiSettings settings = mAMap.getUiSettings();
            //设置缩放控件的位置
            settings.setZoomPosition(1);
            //禁用旋转手势
            settings.setRotateGesturesEnabled(false);
            //禁用倾斜手势
            settings.setTiltGesturesEnabled(false);
            settings.setLogoBottomMargin(-50);//隐藏logo

            // 添加事件
            mAMap.setOnMapLoadedListener(this);
            //监听marker点击事件
            mAMap.setOnMarkerClickListener(this);
            //监听自定义infowindowadapter
            mAMap.setInfoWindowAdapter(this);

            //点击地图
            mAMap.setOnMapClickListener(this);

            //设置地图自定义样式
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    private void initView() {
        if (GeneralUtils.isNotNull(mTitle)) {
            mMapTitleTv.setText(mTitle);
        }

        // Must run before showNavigation, which reads the installed-app flags it sets.
        initNavigationMap();

        showNavigation();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPostMapAdapter = new PostMapAdapter();
        mPostMapAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mPostMapAdapter);

        // Snapping to the start edge makes the first visible card the one treated as selected when
        // scrolling stops.
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has settled, so a fling moves the map once rather than
                // on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mRecyclerView != null) {
                    //”start”是指，列表不能够向左滑动
                    LogUtils.show(TAG,"start : " + !mRecyclerView.canScrollHorizontally(-1));
                    //”end”是指，列表不能够向右滑动
                    LogUtils.show(TAG,"end : " + !mRecyclerView.canScrollHorizontally(1));
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    if (mLayoutManager instanceof LinearLayoutManager) {
                        //当前屏幕所看到的子项中最后一个item的Position
                        int lastItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                        //当前屏幕所看到的子项中第一个item的Position
                        int firstItemPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();

                        LogUtils.show(TAG,"firstItemPosition : " + firstItemPosition + " lastItemPosition : " + lastItemPosition);

                        // Example with 5 cards: after a swipe to the end the list cannot scroll
                        // right, first=3 and last=4, so card 4 is chosen; if neither index is
                        // valid, 0 is used.
                        int selectedPosition = firstItemPosition;
                        if (!mRecyclerView.canScrollHorizontally(1)
                                || mPostMapAdapter.getData().size() <= firstItemPosition
                                || mPostMapAdapter.getData().get(firstItemPosition) == null) {
                            if (mPostMapAdapter.getData().size() > lastItemPosition && mPostMapAdapter.getData().get(lastItemPosition) != null) {
                                selectedPosition = lastItemPosition;
                            } else {
                                selectedPosition = 0;
                            }
                        }

                        LogUtils.show(TAG,"selectedPosition : " + selectedPosition);

                        // The marker is taken at the same index as the card, which matches only
                        // while every snippet parsed to a bean, since showMarkers skips the
                        // others.
                        if (GeneralUtils.isNotNull(mMarkerList) && mMarkerList.size() > selectedPosition) {
                            //显示infowindow
                            if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
                                mInfoWindowMarker.hideInfoWindow();
                            }

                            mInfoWindowMarker = mMarkerList.get(selectedPosition);
                            mInfoWindowMarker.showInfoWindow();
                            // changeLatLng pans without changing the zoom level.
                            mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mInfoWindowMarker.getPosition()));
                        }
                    }
                }
            }
        });
    }

    private void initNavigationMap() {
        if (getContext() != null) {
            // Each flag decides whether that app's option and its divider line appear in the
            // navigation sheet.
            isAmap = GeneralUtils.isPackageInstalled(getContext(), "com.autonavi.minimap");
            isBaiduMap = GeneralUtils.isPackageInstalled(getContext(), "com.baidu.BaiduMap");
            isGoogleMap = GeneralUtils.isPackageInstalled(getContext(), "com.google.android.apps.maps");
        }
        mAmapTv.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mAmapLineView.setVisibility(isAmap ? View.VISIBLE : View.GONE);
        mBaiduMapTv.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mBaiduMapLineView.setVisibility(isBaiduMap ? View.VISIBLE : View.GONE);
        mGoogleMapTv.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
        mGoogleMapLineView.setVisibility(isGoogleMap ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.mMapBackImg,R.id.mNavigationImg, R.id.mNavigationLayout, R.id.mAmapTv, R.id.mBaiduMapTv, R.id.mGoogleMapTv, R.id.mNavigationCancelTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mMapBackImg:
                // Inside the two-level header, back collapses the header; otherwise it closes the
                // host activity.
                if (mTwoLevelHeader != null) {
                    mTwoLevelHeader.finishTwoLevel();
                } else if (getActivity() != null) {
                        getActivity().finish();
                }
                break;
            case R.id.mNavigationImg:
                // Installed apps are checked again because they may have been added or removed
                // since the view was built; the sheet opens only if at least one exists.
                initNavigationMap();
                if (isAmap || isBaiduMap || isGoogleMap) {
                    mNavigationLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mNavigationLayout:
                // Tapping the sheet's backdrop dismisses it.
                mNavigationLayout.setVisibility(View.GONE);
                break;
            case R.id.mAmapTv:
                try {
                    Uri navigation = Uri.parse("androidamap://route?sourceApplication=appName" +
                            "&slat=&slon=&sname=我的位置&dlat=" + mEndLLPoint.latitude +
                            "&dlon=" + mEndLLPoint.longitude + "&dname=目的地&dev=0&t=0");
                    startActivity(new Intent("android.intent.action.VIEW", navigation));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mBaiduMapTv:
                try {
                    Uri uri = Uri.parse("baidumap://map/direction?" +
                            "destination=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude + "&mode=driving");
                    startActivity(new Intent("android.intent.action.VIEW", uri));
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mGoogleMapTv:
                try {
                    Uri mUri = Uri.parse("google.navigation:q=" + mEndLLPoint.latitude + "," + mEndLLPoint.longitude);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    // Limiting the intent to this package keeps the system from offering other
                    // handlers of the scheme.
                    mIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mIntent);
                } catch (Exception e) {
                    ToastUtil.makeText(getResources().getString(R.string.post_map_navigation_error));
                    mNavigationLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                break;
            case R.id.mNavigationCancelTv:
                mNavigationLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The MapView is torn down together with the view it belongs to.
        mMapView.onDestroy();
        super.onDestroyView();
        // Pairs with the registration in onCreate or onViewCreated so a destroyed view gets no
        // further events.
        EventBus.getDefault().unregister(this);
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMediaList(ArrayList<MarkerOptions> markerOptionList) {
        LogUtils.show(TAG,"EventBus MarkerOptions : " + markerOptionList.size());
        if (GeneralUtils.isNotNull(markerOptionList))
            mMarkerOptionList = markerOptionList;
        else
            mMarkerOptionList = new ArrayList<>();
    }

    @Override
    public void onMapLoaded() {
        // Runs once the map has loaded, after the sticky list has normally been delivered during
        // onCreate.
        LogUtils.show(TAG,"onMapLoaded : " + mMarkerOptionList.size());

        showMarkers(mMarkerOptionList);
    }

    private void showMarkers(List<MarkerOptions> markerOptionList) {
        // The bounds grow to enclose every marker, and the camera then fits them with 150 px
        // padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<PostMediaBean> mediaBeanList = new ArrayList<>();
        // Clears old references so that list positions match this batch only.
        mMarkerList.clear();
        for (MarkerOptions markerOptions : markerOptionList) {
            // Sets the same drawable on every option, replacing any icon the sender set; the
            // option objects themselves are modified.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_others_marker));
            Marker marker = mAMap.addMarker(markerOptions);
            mMarkerList.add(marker);
            builder.include(markerOptions.getPosition());

            // The snippet carries the media as JSON; options whose snippet does not parse add a
            // marker but no card.
            PostMediaBean mediaBean = GsonHelper.toType(markerOptions.getSnippet(), PostMediaBean.class);
            if (mediaBean != null) {
                mediaBeanList.add(mediaBean);
            }
        }
        LatLngBounds bounds = builder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));

        // Replaces the card data in one step, so the list and markers are rebuilt together.
        mPostMapAdapter.setNewData(mediaBeanList);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        //infowinfow view
        View contentsView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_map_marker, mMapView, false);
        contentsView.setBackgroundResource(android.R.color.transparent);
        //图片
        ImageView mImageView = contentsView.findViewById(R.id.mMarkerImg);
        // The marker title is used as the image source and is drawn cropped to a circle.
        GlideApp.with(this).load(marker.getOptions().getTitle()).apply(RequestOptions.circleCropTransform()).into(mImageView);

        // Side effect: showing any window with a valid bean reveals the card list and scrolls it
        // to that bean's stored position.
        PostMediaBean mediaBean = GsonHelper.toType(marker.getOptions().getSnippet(), PostMediaBean.class);
        if (mediaBean != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // The bounds check keeps a stale or large position from scrolling past the end of the
            // adapter.
            if (mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() > mediaBean.getPosition())
                mRecyclerView.scrollToPosition(mediaBean.getPosition());
        }
        return contentsView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null is enough because getInfoWindow already supplies the whole window view.
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //显示infowindow
        marker.showInfoWindow();

        double endLatitude = marker.getOptions().getPosition().latitude;
        double endLongitude = marker.getOptions().getPosition().longitude;
        // Any tapped marker becomes the destination, and the navigation icon appears even when
        // there are several markers.
        mEndLLPoint = new LatLng(endLatitude, endLongitude);

        mNavigationImg.setVisibility(View.VISIBLE);


        // Only markers with media data are tracked, so onMapClick can later close their window.
        if (GeneralUtils.isNotNull(marker.getOptions().getSnippet())) {
            //设置当前infowindow显示的marker
            mInfoWindowMarker = marker;
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the open window, hides the cards and restores the icon state,
        // so one marker gets its destination back and several hide the icon.
        if (mInfoWindowMarker != null && mInfoWindowMarker.isInfoWindowShown()) {
            mInfoWindowMarker.hideInfoWindow();

            mRecyclerView.setVisibility(View.GONE);
            showNavigation();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到大图界面
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        // The whole card list and the tapped index are sent so the detail screen can page from
        // that card.
        intent.putParcelableArrayListExtra("imageList", (ArrayList) mPostMapAdapter.getData());
        intent.putExtra("position", position);
        intent.putExtra("type", "type_post");
        intent.putExtra("userId", mUserId);
        startActivity(intent);
        if (getActivity() != null)
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 展示导航
     */
    private void showNavigation() {
        // Navigation is offered up front only for exactly one marker; INVISIBLE keeps its layout
        // space. With 3 markers the icon stays hidden until a marker is tapped.
        if (mMarkerOptionList.size() == 1) {
            mNavigationImg.setVisibility(isAmap || isBaiduMap || isGoogleMap ? View.VISIBLE : View.INVISIBLE);
            double endLatitude = mMarkerOptionList.get(0).getPosition().latitude;
            double endLongitude = mMarkerOptionList.get(0).getPosition().longitude;
            mEndLLPoint = new LatLng(endLatitude, endLongitude);
        } else {
            mNavigationImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Back first closes an open navigation sheet and returns true; otherwise it returns false
        // and leaves the press to the caller.
        if (mNavigationLayout.getVisibility() == View.VISIBLE) {
            mNavigationLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }
}
