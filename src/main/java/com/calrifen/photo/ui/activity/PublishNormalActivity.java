/*
 * Drives a screen for composing a media post: an editable list of photos and videos, a title and
 * body header with a small map, an end-page title, description and tags in a footer, an optional
 * voice clip, an external link and visibility switches. onCreate builds the adapters, header and
 * footer, then either asks PublishNormalPresenter to load a draft by key or calls init with the
 * intent's media. The presenter reports back through the contract's View methods, and EventBus
 * subscribers receive picked media, recorder updates, delete and publish-progress signals and
 * location fixes. publishNormalPost gathers all UI state into mPubBean for the presenter. The
 * isPause flag decides whether onPause saves a draft and whether exitPublish finishes the screen.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PublishPicAdapter;
import com.calrifen.photo.adapter.PublishPicSortAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.CountryAreaBean;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PostMediaBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.AudioEvent;
import com.calrifen.photo.bean.event.PublishDeleteEvent;
import com.calrifen.photo.bean.event.PublishPostProgressEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.PublishNormalContract;
import com.calrifen.photo.presenter.PublishNormalPresenter;
import com.calrifen.photo.service.LocationService;
import com.calrifen.photo.service.PublishService;
import com.calrifen.photo.service.RecordService;
import com.calrifen.photo.ui.fragment.PostMapFragment;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.SwitchButton;
import com.calrifen.photo.ui.widget.VoiceLineView;
import com.calrifen.photo.ui.widget.video.OrientationSensorListener;
import com.calrifen.photo.ui.widget.video.VideoPlayer;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.BackHandlerHelper;
import com.calrifen.photo.utils.DisplayUtil;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;
import com.calrifen.photo.utils.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 普通多媒体发表页面
 */
@RuntimePermissions
public class PublishNormalActivity extends BaseActivity
        implements PublishNormalContract.View, BaseQuickAdapter.OnItemClickListener, GeocodeSearch.OnGeocodeSearchListener,
        BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter {

    /**
     * Whole editing layer; its alpha falls as the two-level header is pulled down, so the map page
     * beneath shows through.
     */
    @BindView(R.id.mPostPublishBaseLayout)
    RelativeLayout mPostPublishBaseLayout;
    @BindView(R.id.mPublishTv)
    TextView mPublishTv;

    //第一次Layout
    private RelativeLayout mPostTitleLayout;// 所有元素
    private EditText mTitleEdit;// 标题
    private EditText mContentEdit;
    private ImageView mSaveRadioImg;
    private View mTitleLine, mContentLine;

    /**
     * Lives inside the list header, so it scrolls with the media; it stays hidden until
     * showMarkers finds at least one marker.
     */
    private TextureMapView mMapView;
    private TextView mPostTimeTv;
    private ImageView mLocationImg;// 定位标志
    private ImageView mFlagImg;// 城市标志
    private TextView mPostCityTv;// 城市

    /**
     * Main vertical media list; the title header and end-page footer are attached to its adapter
     * as header and footer views.
     */
    @BindView(R.id.mImageRv)
    RecyclerView mImageRv;
    @BindView(R.id.mVoiceLineView)
    VoiceLineView mVoiceLineView;//录音波动条
    @BindView(R.id.mChronometer)
    Chronometer mChronometer;//录音显示时间
    @BindView(R.id.mRadioBar)
    ProgressBar mRadioBar;//录音进度
    @BindView(R.id.mHistoryTagLayout)
    LinearLayout mHistoryTagLayout;//最近标签Layout
    @BindView(R.id.mTagHistoryLayout)
    TagContainerLayout mTagHistoryLayout;//最近标签
    @BindView(R.id.mSelectedLayout)
    LinearLayout mSelectedLayout;//选中Layout
    @BindView(R.id.mTagSelectedLayout)
    TagContainerLayout mTagSelectedLayout;//选中
    @BindView(R.id.mTagNormalLayout)
    TagContainerLayout mTagNormalLayout;//热门
    @BindView(R.id.mPlayRadioTv)
    TextView mPlayRadioTv;//播放录音
    @BindView(R.id.mDelRadioTv)
    TextView mDelRadioTv;//删除录音
    @BindView(R.id.mAddBtnLayout)
    LinearLayout mAddBtnLayout;
    @BindView(R.id.mAddMoreTv)
    TextView mAddMoreTv;
    @BindView(R.id.mMoreTriangleImg)
    ImageView mMoreTriangleImg;// 三角形
    /**
     * Opens the sort panel; deleteMedia and setTypeSelectedCount show it only while the list holds
     * two or more items.
     */
    @BindView(R.id.mSortImg)
    ImageView mSortImg;// 编辑图片按钮
    @BindView(R.id.mBottomLayout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.mTwoLevelHeader)
    TwoLevelHeader mTwoLevelHeader;
    @BindView(R.id.mRadioImg)
    ImageView mRadioImg;//录音
    @BindView(R.id.mInputTagEdit)
    EditText mInputTagEdit;
    @BindView(R.id.mRadioLayout)
    RelativeLayout mRadioLayout;//录音Layout
    @BindView(R.id.mAllChronometer)
    Chronometer mAllChronometer;//音频总时长
    @BindView(R.id.mEditTagLayout)
    RelativeLayout mEditTagLayout;//添加标签Layout
    /**
     * Three-column grid that reorders a copy of the media; mAdapter receives the new order only
     * when the sort is confirmed.
     */
    @BindView(R.id.mSortRv)
    RecyclerView mSortRv;//排序列表
    @BindView(R.id.mSortLayout)
    RelativeLayout mSortLayout;//编辑图片排序
    @BindView(R.id.mSortTipsTv)
    TextView mSortTipsTv;
    @BindView(R.id.mEditLinkLayout)
    RelativeLayout mEditLinkLayout;//编辑外链
    @BindView(R.id.mInputLinkEdit)
    EditText mInputLinkEdit;//输入外链
    @BindView(R.id.mLinkCancelTv)
    TextView mLinkCancelTv;//取消输入外链
    @BindView(R.id.mEditMoreLayout)
    RelativeLayout mEditMoreLayout;//添加更多按钮Layout
    @BindView(R.id.mFriendSwitch)
    SwitchButton mFriendSwitch;//仅好友可见

    @BindView(R.id.mInputTagDoneTv)
    TextView mInputTagDoneTv;//添加标签
    @BindView(R.id.mAddLinkCheckTv)
    TextView mAddLinkCheckTv;//预览添加链接
    @BindView(R.id.mAddLinkDoneTv)
    TextView mAddLinkDoneTv;//添加链接
    @BindView(R.id.mMapSwitch)
    SwitchButton mMapSwitch;//隐藏地图模式

    @BindView(R.id.mPostBgImg)
    ImageView mPostBgImg;//背景图模式

    //商业账号转发机会
    @BindView(R.id.mBusinessCountLayout)
    RelativeLayout mBusinessCountLayout;//商业账号转发机会Layout
    @BindView(R.id.mBusinessCountTv)
    TextView mBusinessCountTv;//商业账号转发机会Count
    @BindView(R.id.mBusinessSwitch)
    SwitchButton mBusinessSwitch;//商业账号转发机会开关

    //第二次Layout
    private EditText mEndTitleEdit;//结束页标题
    private EditText mEndDescEdit;//结束页描述
    /**
     * Footer tag list that publishNormalPost sends; hideTagEditLayout fills it from
     * mTagSelectedLayout.
     */
    private TagContainerLayout mTagLayout;//标签
    /**
     * Refresh is switched on only by showMarkers, so the two-level map page can be pulled open
     * only once markers exist.
     */
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;//下拉刷新
    private View mEndTitleLine, mEndDescLine;//第二次Layout的底线

    /**
     * Taken lazily from mMapView in initView; showMarkers, the map switch and
     * onConfigurationChanged use it afterwards.
     */
    private AMap mAMap;//地图对象
    private GeocodeSearch mGeocodeSearch;
    /**
     * Markers last shown; the same list object is posted as a sticky event to PostMapFragment, and
     * onMapClick opens the map page only when it is non-empty.
     */
    private ArrayList<MarkerOptions> mMarkerOptionList = new ArrayList<>();

    private PublishPicAdapter mAdapter;
    private PublishPicSortAdapter mSortAdapter;
    private PublishNormalPresenter mPresenter;

    /**
     * Draft key. It comes from the intent's "key" extra, or is set by exitPublish after an
     * autosave, and is copied into mPubBean so later saves name the same draft.
     */
    private String mKey;
    /**
     * Must be non-null before init runs, because initView reads isMap() and getBusinessCount()
     * from it.
     */
    private PubBean mPubBean;
    /**
     * Post type reported by the presenter in setTypeSelectedCount; addMoreImage switches on it to
     * pick the media selector's mode.
     */
    private String mPostType;
    private int mMaxSelectedNum;

    /**
     * True while leaving the screen should save quietly: onPause saves a draft and exitPublish
     * keeps the returned key. The publish button sets it to false, so onPause skips the draft save
     * and exitPublish closes the screen.
     */
    private boolean isPause = true;
    /**
     * Link accepted with the done button; publishNormalPost sends this field rather than the text
     * box, and the cancel button resets it to an empty string.
     */
    private String mLink;
    /**
     * Last known screen width, compared on each portrait configuration change so sizes are
     * recomputed only when the width really changed.
     */
    private int mScreenWidth;

    @Override
    protected BasePresenter bindPresenter() {
        // A typed reference is kept because this class calls presenter methods that BasePresenter
        // does not declare.
        mPresenter = new PublishNormalPresenter(this);
        return mPresenter;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_normal;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons in the light UI mode, with a 0.1 alpha blend where dark icons are
        // not supported; keyboardEnable keeps the input panels above the soft keyboard.
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag stays set for the whole life of the activity, covering recording and
        // video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//用于保持屏幕常亮
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; every @Subscribe method below runs on the
        // main thread.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mOrientationSensorListener = new OrientationSensorListener();
        mScreenWidth = DisplayUtil.getScreenWidth(this);
        // Starts LocationService only after the location and storage permissions are granted;
        // fixes then arrive through getLocationMessage.
        PublishNormalActivityPermissionsDispatcher.checkLocationWithPermissionCheck(this);
        // Four colours per tag, passed one int[] per tag to TagContainerLayout.setTags; the normal
        // set uses the tag text colour in its third slot, the selected set uses white.
        mColorNormal = new int[]{
                ContextCompat.getColor(this, R.color.post_tag_show_bg),
                ContextCompat.getColor(this, R.color.post_tag_show_bg),
                ContextCompat.getColor(this, R.color.personal_tag_text_color),
                ContextCompat.getColor(this, R.color.post_tag_show_bg),
        };

        mColorSelected = new int[]{
                ContextCompat.getColor(this, R.color.post_tag_select_show_bg),
                ContextCompat.getColor(this, R.color.post_tag_select_show_bg),
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.post_tag_select_show_bg),
        };

        // Reverse-geocoding client; answers come back asynchronously in onRegeocodeSearched.
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        // Order matters: initListView creates mAdapter, which the header and footer are then added
        // to, and init reads views those steps create.
        initListView();
        initHeaderView(savedInstanceState);
        initFooterView();
        mKey = getIntent().getStringExtra("key");
        // With a draft key the presenter loads the saved post; otherwise the PubBean and the
        // picked media come straight from the intent.
        if (GeneralUtils.isNotNull(mKey)) {
            mPresenter.getDraft(mKey);
        } else {
            mPubBean = getIntent().getParcelableExtra("pub");
            init(getIntent().<LocalMedia>getParcelableArrayListExtra("LocalMedia"));
        }
    }

    @Override
    public void init(List<LocalMedia> localMedias) {
        initView();
        initSize();
        initListener();
        mPresenter.initTypeSelectedCount(localMedias);
        mPresenter.getMarkerOptions(mAdapter.getData());
        //获取艺术家链接
        if (VSApplication.isVipUser()) {
            mPresenter.checkArtLink();
        }
        mPresenter.getTags("0", "");
    }

    @Override
    public void setPubBean(PubBean pubBean) {
        mPubBean = pubBean;
    }

    @Override
    public void setPostMsg(String postTitle, String postContent, String endTitle, String endDesc, List<String> tagsList,
                           String link, boolean isOnlyFriend, boolean isShowMap) {
        // Restores a draft. Tags go to both the footer list and the tag editor so they agree when
        // the editor opens; the switches take the saved visibility and map choices.
        mTitleEdit.setText(postTitle);
        mContentEdit.setText(postContent);
        mEndTitleEdit.setText(endTitle);
        mEndDescEdit.setText(endDesc);
        mTagLayout.setTags(tagsList);
        mTagSelectedLayout.setTags(tagsList);
        mInputLinkEdit.setText(link);
        mFriendSwitch.setStatus(isOnlyFriend);
        mMapSwitch.setStatus(isShowMap);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (mScreenWidth != DisplayUtil.getScreenWidth(this)) {
                    mScreenWidth = DisplayUtil.getScreenWidth(this);
                    if (mAdapter != null) {
                        mAdapter.setSize(this, mScreenWidth);
                    }
                    if (mSortAdapter != null) {
                        int sortItemWidth = (mScreenWidth - getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                                - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 3) / 3;
                        mSortAdapter.setSize(sortItemWidth);
                    }
                    if (mMapView != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
                        params.height = (int) (mScreenWidth / 3f);
                        mMapView.setLayoutParams(params);
                    }
                }
                break;
        }

        // Runs on every configuration change, so the sort hint is re-offset under the current
        // cutout or status bar and the custom map style is applied again.
        initSize();
        if (mAMap != null) {
            mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());
        }
    }

    private void initListView() {
        //布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mImageRv.setLayoutManager(layoutManager);
        ArrayList<LocalMedia> mDataList = new ArrayList<>();
        mAdapter = new PublishPicAdapter(this, mDataList, DisplayUtil.getScreenWidth(this));
        //初始化拖动排序
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mImageRv);
        //开启拖动排序
        mAdapter.enableDragItem(itemTouchHelper);
        //设置adapter
        mImageRv.setAdapter(mAdapter);
        // The media list is drawn through a hardware layer.
        mImageRv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //点击
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        //拖动监听
        mAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only when a drag in the main list ends does the sort grid get a fresh copy of
                // the new order; its own drags then leave the main list unchanged until confirmed.
                mSortAdapter.setNewData(new ArrayList<LocalMedia>(mAdapter.getData()));
            }
        });

        // Grid item width is the screen width minus two 15dp side margins and three 10dp gaps,
        // split three ways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mSortRv.setLayoutManager(gridLayoutManager);
        int sortItemWidth = (DisplayUtil.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.base_margin_15dp) * 2
                - getResources().getDimensionPixelSize(R.dimen.base_margin_10dp) * 3) / 3;
        mSortAdapter = new PublishPicSortAdapter(mDataList, sortItemWidth);
        //初始化拖动排序
        final ItemDragAndSwipeCallback sortItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mSortAdapter);
        ItemTouchHelper sortItemTouchHelper = new ItemTouchHelper(sortItemDragAndSwipeCallback);
        sortItemTouchHelper.attachToRecyclerView(mSortRv);
        //开启拖动排序
        mSortAdapter.enableDragItem(sortItemTouchHelper);
        //设置adapter
        mSortRv.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(this);
    }

    /**
     * 第一次的Header
     */
    private void initHeaderView(Bundle savedInstanceState) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_publish_normal_head, mImageRv, false);
        mPostTitleLayout = headerView.findViewById(R.id.mPostTitleLayout);
        mTitleEdit = headerView.findViewById(R.id.mTitleEdit);
        mContentEdit = headerView.findViewById(R.id.mContentEdit);
        mSaveRadioImg = headerView.findViewById(R.id.mSaveRadioImg);
        mTitleLine = headerView.findViewById(R.id.mTitleLine);
        mContentLine = headerView.findViewById(R.id.mContentLine);
        mMapView = headerView.findViewById(R.id.mMapView);
        mPostTimeTv = headerView.findViewById(R.id.mPostTimeTv);
        mLocationImg = headerView.findViewById(R.id.mLocationImg);
        mFlagImg = headerView.findViewById(R.id.mFlagImg);
        mPostCityTv = headerView.findViewById(R.id.mPostCityTv);
        TextView mAddLinkTv = headerView.findViewById(R.id.mAddLinkTv);

        // 创建地图
        mMapView.onCreate(savedInstanceState);
        // The map and flag start hidden; showMarkers and onRegeocodeSearched reveal them when
        // there is data.
        mMapView.setVisibility(View.GONE);
        mFlagImg.setVisibility(View.GONE);
        mSaveRadioImg.setOnClickListener(this);
        mAddLinkTv.setOnClickListener(this);
        mAdapter.addHeaderView(headerView);
    }

    /**
     * 第二次的Footer
     */
    private void initFooterView() {
        // Builds the end-page footer with its title, description and tag list; its underline views
        // are styled in initView, so this must run before init.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_publish_normal_footer, mImageRv, false);
        mEndTitleEdit = footerView.findViewById(R.id.mEndTitleEdit);
        mEndDescEdit = footerView.findViewById(R.id.mEndDescEdit);
        mEndTitleLine = footerView.findViewById(R.id.mEndTitleLine);
        mEndDescLine = footerView.findViewById(R.id.mEndDescLine);
        mTagLayout = footerView.findViewById(R.id.mTagLayout);
        mAdapter.addFooterView(footerView);
        mAdapter.setFooterViewAsFlow(true);
    }

    /**
     * 初始化View属性
     */
    private void initView() {
        //外层背景
        if (AppUiMode.isLight()) {
            if (VSApplication.isNormalUser()) {    //普通用户
                mPostBgImg.setBackgroundResource(R.color.white);
                mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
                mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
                mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
                mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke);
            } else if (VSApplication.isVipUser()) {//艺术家
                mPostBgImg.setBackgroundResource(R.drawable.post_vip_bg);
                mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            } else {                    //商业用户
                mPostBgImg.setBackgroundResource(R.drawable.post_business_bg);
                mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
                mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            }
        } else {
            mPostBgImg.setBackgroundResource(R.color.background_normal);
            mTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mContentLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndTitleLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
            mEndDescLine.setBackgroundResource(R.drawable.shape_publish_post_stroke_dark);
        }

        // The four underline views are drawn with software layers.
        mTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mContentLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndTitleLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndDescLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mEndTitleEdit.getPaint().setFakeBoldText(true);
        mSmartRefreshLayout.setEnableRefresh(false);
        // TwoLevelHeader floor rate of 1 and refresh rate of 0.9; the existing comment on the next
        // line gives the latter's effect.
        mTwoLevelHeader.setFloorRate(1.f);
        mTwoLevelHeader.setRefreshRate(0.9f);//显示下拉高度为Header标准高度的0.9倍后，触发下拉刷新
        // Visibility follows whatever tags the lists already hold, which covers tags restored from
        // a draft.
        mTagLayout.setVisibility(mTagLayout.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        mHistoryTagLayout.setVisibility(View.GONE);
        mSaveRadioImg.setVisibility(View.INVISIBLE);
        mSelectedLayout.setVisibility(mTagSelectedLayout.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        // Play and delete appear only once a recording path is known.
        mPlayRadioTv.setVisibility(GeneralUtils.isNotNull(mAudioPath) ? View.VISIBLE : View.GONE);
        mDelRadioTv.setVisibility(GeneralUtils.isNotNull(mAudioPath) ? View.VISIBLE : View.GONE);
        mVoiceLineView.setVisibility(View.INVISIBLE);
        mAllChronometer.setText(getResources().getString(R.string.publish_edit_radio_time_all));
        // Hides the add-media buttons when the PubBean is flagged as a map post.
        mAddBtnLayout.setVisibility(mPubBean.isMap() ? View.GONE : View.VISIBLE);
        // Blocks typed spaces in tag input; see SpaceFilter.
        mInputTagEdit.setFilters(new InputFilter[]{new SpaceFilter()});

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setAllGesturesEnabled(false);//禁用所有手势
        // A negative bottom margin moves the map logo out of the small preview's visible area.
        mAMap.getUiSettings().setLogoBottomMargin(-50);//隐藏在左下角的logo

        //将地图的点击事件和InfoWindow的创建交给外部管理
        mAMap.setOnMapClickListener(this);
        mAMap.setInfoWindowAdapter(this);

        mAMap.setCustomMapStyle(VSApplication.getMapStyleOptions());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mMapView.getLayoutParams();
        // Map preview height is a third of the screen width, for example 1080 / 3 = 360 px.
        params.height = (int) (DisplayUtil.getScreenWidth(this) / 3f);
        mMapView.setLayoutParams(params);

        mPostTimeTv.setText(GeneralUtils.getRightNowDate("yyyy-MM-dd"));

        //商业转发次数
        if (VSApplication.isBusinessUser()) {
            mBusinessCountTv.setText(String.valueOf(mPubBean.getBusinessCount()));
            mBusinessSwitch.setStatus(false);
            mBusinessSwitch.setEnabled(mPubBean.getBusinessCount() == 0 ? false : true);
        } else {
            mBusinessCountTv.setText(String.valueOf(0));
            mBusinessSwitch.setStatus(false);
            mBusinessSwitch.setEnabled(true);
        }

        // Positions the triangle pointer after layout, when view offsets are known, and removes
        // the listener first so it runs once. Example: mAddBtnLayout left 40, mAddMoreTv left 20,
        // width 90 gives a start margin of 40 + 20 + 30 = 90.
        mAddMoreTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAddMoreTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mAddMoreTv.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreTriangleImg.getLayoutParams();
                params.setMarginStart(mAddBtnLayout.getLeft() + mAddMoreTv.getLeft() + mAddMoreTv.getWidth() / 3);
                mMoreTriangleImg.setLayoutParams(params);
            }
        });
    }

    /**
     * 获取刘海屏高度
     */
    private void initSize() {
        final View decorView = getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                final int height;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
                    height = cutout != null ? cutout.getSafeInsetTop() : 0;
                } else {
                    height = 0;
                }
                int topHeight = height == 0 ? ImmersionBar.getStatusBarHeight(PublishNormalActivity.this) : height;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSortTipsTv.getLayoutParams();
                params.setMargins(0, topHeight, 0, 0);
                mSortTipsTv.setLayoutParams(params);
            }
        });

    }

    private void initListener() {
        // 当布局中出现item被remove的情况时
        mImageRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoPlayer childVideoPlayer = view.findViewById(R.id.mVideoPlayer);
                if (childVideoPlayer == null) {//不是本item的
                    return;
                }
                //如果划出去，就清理列表
                if (Jzvd.CURRENT_JZVD != null && childVideoPlayer.jzDataSource != null && childVideoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        // Opening the map page stops video playback and the record service; returning true lets
        // the header open.
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                Jzvd.releaseAllVideos();
                stopService(new Intent(PublishNormalActivity.this, RecordService.class));
                return true;
            }
        });

        // Screen height is read once, so the fade below does not query it on every move.
        final int screenHeight = DisplayUtil.getScreenHeight(this);
        mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fade is linear over the screen height: with a 2000 px screen an offset of 600
                // gives alpha 0.7, and at 700 the alpha is 0.65, below 0.7, so the map preview is
                // set invisible.
                float alpha = 1 - offset / (float) screenHeight;
                if (mPostPublishBaseLayout != null) {
                    mPostPublishBaseLayout.setAlpha(alpha);
                }
                if (mMapView != null) {
                    mMapView.setVisibility(alpha < 0.7 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

        mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {//点击普通标签
                // Tapping or long-pressing any footer tag opens the tag editor with the keyboard
                // on its input.
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });

        mTagSelectedLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {//选中标签
                // Long-pressing a chosen tag removes it. If that tag is a hot tag, every hot tag
                // goes back to the normal colour, since at most one hot tag is highlighted at a
                // time; recent tags are then recoloured against the remaining set.
                String text1 = mTagSelectedLayout.getTagText(position);
                mTagSelectedLayout.removeTag(position);
                if (mTagNormalLayout.getTags().size() > 0) {
                    if (mTagNormalLayout.getTags().contains(text1)) {
                        setTagViewNormalColor(mTagNormalLayout);
                    }
                }
                setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                showTagLayout();
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });

        mTagNormalLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {//热门标签
                // A hot tag is toggled: tapping the selected one removes it, and tapping another
                // highlights it alone and replaces any other hot tag among the chosen ones. The
                // six-tag check comes first, so with six chosen even a tap on a chosen hot tag
                // only shows the limit message.
                if (mTagSelectedLayout.getTags().size() < 6) {
                    for (int i = 0; i < mTagSelectedLayout.getTags().size(); i++) {
                        //移除
                        if (mTagSelectedLayout.getTagText(i).equals(text)) {
                            mTagSelectedLayout.removeTag(i);
                            setTagViewNormalColor(mTagNormalLayout);
                            showTagLayout();
                            return;
                        }
                    }
                    setTagViewClickColor(position, mTagNormalLayout);
                    //移除已选中的其他热门标签
                    for (int i = mTagSelectedLayout.getTags().size() - 1; i >= 0; i--) {
                        String text1 = mTagSelectedLayout.getTagText(i);
                        if (mTagNormalLayout.getTags().contains(text1)) {
                            mTagSelectedLayout.removeTag(i);
                        }
                    }
                    // getTags returns a list that is appended to and then set back, which redraws
                    // the chosen tags with the new one at the end.
                    List<String> selectedTagList = mTagSelectedLayout.getTags();
                    selectedTagList.add(text);
                    mTagSelectedLayout.setTags(selectedTagList);
                    showTagLayout();
                } else {
                    showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

        mTagHistoryLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                //点击最近标签，已选中则移除，否则加入选中
                if (mTagSelectedLayout.getTags().size() < 6) {
                    for (int i = 0; i < mTagSelectedLayout.getTags().size(); i++) {
                        if (mTagSelectedLayout.getTagText(i).equals(text)) {
                            mTagSelectedLayout.removeTag(i);
                            setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                            showTagLayout();
                            return;
                        }
                    }
                    List<String> selectedTagList = mTagSelectedLayout.getTags();
                    selectedTagList.add(text);
                    mTagSelectedLayout.setTags(selectedTagList);
                    setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
                    showTagLayout();
                } else {
                    showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
                }
            }

            @Override
            public void onTagLongClick(int position, String tagText) {
            }

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });

        mInputTagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done label turns green once the input holds text and back to black when it
                // is cleared.
                if (s != null && GeneralUtils.isNotNull(s.toString())) {
                    mInputTagDoneTv.setTextColor(ContextCompat.getColor(PublishNormalActivity.this, R.color.green_normal));
                } else {
                    mInputTagDoneTv.setTextColor(ContextCompat.getColor(PublishNormalActivity.this, R.color.black_normal));
                }
            }
        });

        mInputTagEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME done action adds a tag only when the input is non-empty, but consumes
                // the action either way so the keyboard's default handling does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (GeneralUtils.isNotNull(mInputTagEdit.getText().toString())) {
                        addTag();
                    }
                    return true;
                }
                return false;
            }
        });

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer c) {
                // Elapsed whole seconds since the base set in startRecording, for example 5300 ms
                // gives 5. When it reaches RecordService.MAX_RECORD_TIME the timer stops and play
                // and delete appear.
                long time = SystemClock.elapsedRealtime() - c.getBase();
                int progress = (int) ((time) / 1000);
                LogUtils.show(TAG, "onChronometerTick : " + time + " progress : " + progress);
                mRadioBar.setProgress(progress);
                if (progress == RecordService.MAX_RECORD_TIME) {
                    mChronometer.stop();
                    mPlayRadioTv.setVisibility(View.VISIBLE);
                    mDelRadioTv.setVisibility(View.VISIBLE);
                }
            }
        });

        mBusinessSwitch.setOnSwitchListener(new SwitchButton.ButtonSwitchListener() {
            @Override
            public void click(boolean status) {
                LogUtils.show(TAG, "VSApplication.isNormalUser() : " + VSApplication.isNormalUser());
                LogUtils.show(TAG, "status : " + status);
                // Normal users may not switch this on: the attempt shows an explanation dialog
                // whose button opens an introduction page in WebViewActivity, and the switch is
                // forced back off.
                if (VSApplication.isNormalUser() && status) {
                    new CommonDialog.Builder(PublishNormalActivity.this)
                            .setMessage(getResources().getString(R.string.publish_edit_business_tips))
                            .setSureButton(getResources().getString(R.string.publish_edit_business_know))
                            .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                @Override
                                public void onSureClick(Dialog dialog, String verifyCode) {
                                    startActivity(new Intent(PublishNormalActivity.this, WebViewActivity.class).putExtra("link", "http://intro.example/introduce"));
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    mBusinessSwitch.setStatus(false);
                }
            }
        });

        mMapSwitch.setOnSwitchListener(new SwitchButton.ButtonSwitchListener() {
            @Override
            public void click(boolean status) {
                // The map shows only when the switch is on and markers exist. Otherwise the title
                // gains the status bar height on top of the 5dp margin, so it is not drawn under
                // the status bar.
                mMapView.setVisibility(status && mAMap.getMapScreenMarkers().size() > 0 ? View.VISIBLE : View.GONE);
                int topMargin = getResources().getDimensionPixelSize(R.dimen.base_margin_5dp);
                if (!status || mAMap.getMapScreenMarkers().size() <= 0) {
                    topMargin += ImmersionBar.getStatusBarHeight(PublishNormalActivity.this);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleEdit.getLayoutParams();
                params.setMargins(0, topMargin, 0, 0);
                mTitleEdit.setLayoutParams(params);
            }
        });

        mInputLinkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the link resets the flow to preview, so a changed link must be
                // previewed again before it can be accepted.
                mAddLinkCheckTv.setVisibility(View.VISIBLE);
                mAddLinkDoneTv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置标签热门的背景色
     */
    private void setTagViewClickColor(int position, TagContainerLayout tagLayout) {
        List<int[]> colorList = new ArrayList<>();
        for (int i = 0; i < tagLayout.getTags().size(); i++) {
            if (i != position) {
                colorList.add(mColorNormal);
            } else {
                colorList.add(mColorSelected);
            }
        }
        tagLayout.setTags(tagLayout.getTags(), colorList);
    }

    /**
     * Colour sets built in onCreate; the tag-colouring helpers below depend on them, so they must
     * not run earlier.
     */
    private int[] mColorNormal, mColorSelected;

    /**
     * 设置是否选中颜色
     *
     * @param selectedList
     */
    private void setTagViewSelectedColor(List<String> selectedList, TagContainerLayout tagContainerLayout) {
        List<int[]> colorList = new ArrayList<>();
        for (int i = 0; i < tagContainerLayout.getTags().size(); i++) {
            if (selectedList.contains(tagContainerLayout.getTagText(i))) {
                colorList.add(mColorSelected);
            } else {
                colorList.add(mColorNormal);
            }
        }
        tagContainerLayout.setTags(tagContainerLayout.getTags(), colorList);
    }

    /**
     * 设置标签热门的背景色
     */
    private void setTagViewNormalColor(TagContainerLayout tagLayout) {
        List<int[]> colorList = new ArrayList<>();
        for (int i = 0; i < tagLayout.getTags().size(); i++) {
            colorList.add(mColorNormal);
        }
        tagLayout.setTags(tagLayout.getTags(), colorList);
    }

    /**
     * Recorded clip path, set by the recorder's path event and emptied by delRadioFinish;
     * publishNormalPost sends it.
     */
    private String mAudioPath;
    /**
     * Video chosen among the media (picture type 2), set in setTypeSelectedCount and cleared when
     * that item is deleted; publishNormalPost sends it separately.
     */
    private LocalMedia mVideoMedia;

    private void deleteMedia(int position) {
        // An out-of-range position skips the removal, but the voice-button and sort-list refresh
        // below still run.
        if (position >= 0 && position < mAdapter.getData().size()) {
            if (mAdapter.getData().get(position).getPictureType() == 2) {
                mVideoMedia = null;
                Jzvd.releaseAllVideos();
            }
            mAdapter.remove(position);
            LogUtils.show(TAG, "mAdapter.getData().size() : " + mAdapter.getData().size() + " mMaxSelectedNum : " + mMaxSelectedNum);
            // Markers are recalculated from the remaining media, so the map follows deletions.
            mPresenter.getMarkerOptions(mAdapter.getData());
            // Forces a full rebind when the one remaining item is a video.
            if (mAdapter.getData().size() == 1 && mAdapter.getData().get(0).getPictureType() == 2) {
                mAdapter.notifyDataSetChanged();
            }
            mSortImg.setVisibility(mAdapter.getData().size() > 1 ? View.VISIBLE : View.GONE);
            // An open sort panel is closed once fewer than two items remain, since there is
            // nothing left to reorder.
            if (mSortLayout.getVisibility() == View.VISIBLE) {
                if (mAdapter.getData().size() < 2) {
                    mSortLayout.setVisibility(View.GONE);
                }
            }
        }

        // Business accounts lose the voice button when a single video is all that remains; every
        // other case shows it.
        if (VSApplication.isBusinessUser()
                && GeneralUtils.isNotNull(mAdapter.getData())
                && mAdapter.getData().size() == 1
                && mAdapter.getData().get(0).getPictureType() == 2) {
            mSaveRadioImg.setVisibility(View.INVISIBLE);
        } else {
            mSaveRadioImg.setVisibility(View.VISIBLE);
        }
        // The sort grid is resynced with a copy so it matches the main list after the removal.
        mSortAdapter.setNewData(new ArrayList<LocalMedia>(mAdapter.getData()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mHeadImg:
                startActivity(new Intent(this, UserMsgActivity.class));
                break;
            case R.id.mSaveRadioImg:
                mRadioLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mAddLinkTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                // VIP users get the link editor, with a different hint for experience accounts;
                // everyone else is sent to the introduction page in WebViewActivity.
                if (VSApplication.isVipUser()) {
                    mEditLinkLayout.setVisibility(View.VISIBLE);
                    if (VSApplication.isExperienceUser()) {
                        mInputLinkEdit.setHint(R.string.publish_edit_input_link_tVip_hint);
                    } else {
                        mInputLinkEdit.setHint(R.string.publish_edit_input_link_hint);
                    }
                    showSoftKeyboard(mInputLinkEdit);
                } else {
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("link", "http://intro.example/introduce"));
                }
                break;
        }
    }

    @OnClick({R.id.mAddImg, R.id.mAddLinkDoneTv, R.id.mAddLinkCheckTv, R.id.mAddTagCancelTv,
            R.id.mPlayRadioTv, R.id.mRadioLayout, R.id.mRadioImg, R.id.mDelRadioTv,
            R.id.mAddTagBgImg, R.id.mInputTagDoneTv, R.id.mLinkCancelTv, R.id.mAddTagTv, R.id.mAddMoreTv,
            R.id.mAddMoreBgImg, R.id.mPublishTv, R.id.mSortImg, R.id.mSortCancelTv, R.id.mSortSureTv,
            R.id.mMoreCancelTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mAddImg:
                addMoreImage();
                break;
            case R.id.mLinkCancelTv:
                // Cancel drops the accepted link, clears the input and puts the panel back in
                // preview mode.
                mLink = "";
                mEditLinkLayout.setVisibility(View.GONE);
                mAddLinkCheckTv.setVisibility(View.VISIBLE);
                mAddLinkDoneTv.setVisibility(View.GONE);
                mInputLinkEdit.setText("");
                hideSoftKeyboard();
                break;
            case R.id.mAddLinkCheckTv:
                // Preview needs text, opens the normalised link in WebViewActivity and then offers
                // the done button.
                String inputLink = mInputLinkEdit.getText().toString();
                if (inputLink.isEmpty()) {
                    showMessage(R.string.publish_edit_input_link_hint);
                    break;
                }
                startActivity(new Intent(this, WebViewActivity.class).putExtra("link", getInputLink()));
                mAddLinkCheckTv.setVisibility(View.GONE);
                mAddLinkDoneTv.setVisibility(View.VISIBLE);
                break;
            case R.id.mAddLinkDoneTv:
                // Done stores the normalised link; the text box keeps showing what was typed.
                mLink = getInputLink();
                mEditLinkLayout.setVisibility(View.GONE);
                hideSoftKeyboard();
                break;
            case R.id.mAddMoreTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                } else {
                    mEditMoreLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.mAddMoreBgImg:
            case R.id.mMoreCancelTv:
                mEditMoreLayout.setVisibility(View.GONE);
                break;
            case R.id.mAddTagTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                mEditTagLayout.setVisibility(View.VISIBLE);
                showSoftKeyboard(mInputTagEdit);
                break;
            case R.id.mInputTagDoneTv:
                addTag();
                break;
            case R.id.mRadioLayout:
                mRadioLayout.setVisibility(View.GONE);
                break;
            case R.id.mAddTagCancelTv:
            case R.id.mAddTagBgImg:
                hideTagEditLayout();
                break;
            case R.id.mRadioImg:
                // The generated dispatcher calls checkRecord only once RECORD_AUDIO is granted,
                // and otherwise recordDenied or recordNeverAsk.
                PublishNormalActivityPermissionsDispatcher.checkRecordWithPermissionCheck(PublishNormalActivity.this);
                break;
            case R.id.mDelRadioTv:
                // The delete button stays disabled until the presenter answers through
                // delRadioFinish, so it cannot be tapped twice mid-delete.
                mDelRadioTv.setEnabled(false);
                stopService(new Intent(this, RecordService.class));
                mPresenter.delRadio(mAudioPath);
                break;
            case R.id.mPlayRadioTv:
                if (GeneralUtils.isNotNull(mAudioPath)) {
                    Intent intent1 = new Intent(this, RecordService.class);
                    // Toggles playback: start_type 2 with the clip path plays it, and the service
                    // is stopped first so any earlier playback ends.
                    mPlayRadioTv.setSelected(!mPlayRadioTv.isSelected());
                    mPlayRadioTv.setText(mPlayRadioTv.isSelected() ? getResources().getString(R.string.publish_edit_radio_stop) : getResources().getString(R.string.publish_edit_radio_play));
                    if (mPlayRadioTv.isSelected()) {
                        stopService(intent1);
                        startService(intent1.putExtra("start_type", 2).putExtra("audio_path", mAudioPath));
                    } else {
                        stopService(intent1);
                    }
                }
                break;
            case R.id.mPublishTv:
                if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
                    mEditMoreLayout.setVisibility(View.GONE);
                }
                // Set before anything else so the onPause that follows leaving the screen does not
                // save a second draft, and so exitPublish finishes the activity.
                isPause = false;
                // While PublishService reports it is running, the post goes through the draft
                // route (false) with a message instead of being published.
                if (PublishService.isRunning) {
                    showMessage(getResources().getString(R.string.publish_edit_save_draft_tips));
                    publishNormalPost(false);
                } else {
                    // When the presenter asks for it, a dialog lets the user keep or drop the
                    // draft; both answers publish, differing only in the flag given to
                    // setSaveDraft.
                    if (mPresenter.getShowSaveDraft()) {
                        new CommonDialog.Builder(this)
                                .setShowDraftCheckBox(true)
                                .setMessage(getResources().getString(R.string.dialog_draft))
                                .setSureButton(getResources().getString(R.string.dialog_draft_save))
                                .setCancelButton(getResources().getString(R.string.dialog_draft_del))
                                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                    @Override
                                    public void onSureClick(Dialog dialog, String content) {
                                        dialog.dismiss();
                                        mPresenter.setSaveDraft(true);
                                        publishNormalPost(true);
                                    }
                                })
                                .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                    @Override
                                    public void onCancelClick(Dialog dialog) {
                                        dialog.dismiss();
                                        mPresenter.setSaveDraft(false);
                                        publishNormalPost(true);
                                    }
                                })
                                .create().show();
                    } else {
                        publishNormalPost(true);
                    }
                }
                break;
            case R.id.mSortImg:
                // The sort panel opens on a copy of the current media; cancel just closes it,
                // while confirm copies the grid's order back into the main list.
                toolBarAlpha(mSortLayout, true);
                mSortAdapter.setNewData(new ArrayList<LocalMedia>(mAdapter.getData()));
                break;
            case R.id.mSortCancelTv:
                toolBarAlpha(mSortLayout, false);
                break;
            case R.id.mSortSureTv:
                toolBarAlpha(mSortLayout, false);
                mAdapter.setNewData(new ArrayList<LocalMedia>(mSortAdapter.getData()));
                break;
        }
    }

    /**
     * 获取外链
     *
     * @return
     */
    private String getInputLink() {
        String link = mInputLinkEdit.getText().toString();
        if (!link.startsWith("http")) {
            link = "https://" + link;
        }
        return link;
    }

    /**
     * 添加更多图片
     */
    private void addMoreImage() {
        // Opens the media selector with the current list. Normal users choose one at a time, in
        // the mode for their post type (photo 1, vr 4, video 2); other accounts choose several in
        // mode 1 except for vr. With no media yet, both open mode 1 allowing several.
        List<LocalMedia> selectedList = mAdapter.getData();
        if (VSApplication.isNormalUser()) {
            if (GeneralUtils.isNotNull(selectedList)) {
                // mPostType values not listed here start no selector.
                switch (mPostType) {
                    case "photo":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", (ArrayList<LocalMedia>) selectedList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "vr":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", (ArrayList<LocalMedia>) selectedList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 4));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "video":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", (ArrayList<LocalMedia>) selectedList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 2));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                }
            } else {
                startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", false)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        } else {
            if (GeneralUtils.isNotNull(selectedList)) {
                switch (mPostType) {
                    case "multimedia":
                    case "photo":
                    case "video":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", (ArrayList<LocalMedia>) selectedList)
                                .putExtra("publish", true)
                                .putExtra("single", false)
                                .putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case "vr":
                        startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                                .putParcelableArrayListExtra("LocalMedia", (ArrayList<LocalMedia>) selectedList)
                                .putExtra("publish", true)
                                .putExtra("single", true)
                                .putExtra("selectType", 4));
                        // This branch opens the selector without the slide transition used by the
                        // others.
                        break;
                }
            } else {
                startActivity(new Intent(PublishNormalActivity.this, SelectMediaActivity.class)
                        .putExtra("publish", true)
                        .putExtra("single", false)
                        .putExtra("selectType", 1));
                overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
            }
        }
    }

    /**
     * Copies all screen state into mPubBean and hands it to the presenter. true is passed for a
     * real publish; false is what the autosave in onPause and the busy-service branch pass.
     */
    private void publishNormalPost(boolean isPublish) {
        //获取标题
        mPubBean.setPostTitle(mTitleEdit.getText().toString());
        mPubBean.setPostContent(mContentEdit.getText().toString());
        mPubBean.setEndTitle(mEndTitleEdit.getText().toString());
        mPubBean.setEndDesc(mEndDescEdit.getText().toString());
        //设置标签
        mPubBean.setTagsList(mTagLayout.getTags());
        mPubBean.setMediaList(mAdapter.getData());
        mPubBean.setVideo(mVideoMedia);
        mPubBean.setAudioPath(mAudioPath);
        mPubBean.setLink(mLink);
        //设置仅好友可见
        mPubBean.setOnlyFriend(mFriendSwitch.getSwitchStatus());
        //设置隐藏地图
        mPubBean.setShowMap(mMapSwitch.getSwitchStatus());
        //商业机会
        mPubBean.setBusiness(mBusinessSwitch.getSwitchStatus());
        //设置经纬度
        mPubBean.setLat(mAMapLocation != null ? String.valueOf(mAMapLocation.getLatitude()) : "");
        mPubBean.setLng(mAMapLocation != null ? String.valueOf(mAMapLocation.getLongitude()) : "");
        mPubBean.setKey(mKey);
        // Post type is worked out by the presenter from the final media and the type reported
        // earlier.
        mPubBean.setPostType(mPresenter.getPublishPostType(mAdapter.getData(), mPostType));
        mPresenter.publishPost(mPubBean, isPublish);
    }

    /**
     * Fixed when the activity is created, so every recording in one session uses this same file
     * name.
     */
    private String mAudioFileName = "audio_" + System.currentTimeMillis() + ".mp3";

    /**
     * 开始录音
     */
    private void startRecording() {
        mVoiceLineView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, RecordService.class);
        stopService(intent);
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mPlayRadioTv.setVisibility(View.GONE);
        mDelRadioTv.setVisibility(View.GONE);
        intent.putExtra("start_type", 1);
        intent.putExtra("audioFileName", mAudioFileName);
        startService(intent.putExtra("start_type", 1));
    }

    private SensorManager mSensorManager;
    private OrientationSensorListener mOrientationSensorListener;

    /**
     * 添加标签
     */
    private void addTag() {
        if (mTagSelectedLayout.getTags().size() >= 6) {
            showMessage(getResources().getString(R.string.publish_edit_tag_max_tips));
            return;
        }
        String tag = mInputTagEdit.getText().toString();
        if (GeneralUtils.isNull(tag)) {
            showMessage(getResources().getString(R.string.publish_edit_input_tag_please));
            return;
        } else if (GeneralUtils.length(tag) > 12) {
            showMessage(getResources().getString(R.string.publish_edit_tag_too_long));
            return;
        }
        if (mTagSelectedLayout.getTags().contains(tag)) {
            showMessage(getResources().getString(R.string.publish_edit_tag_same));
            return;
        }
        mTagSelectedLayout.addTag(tag);
        mInputTagEdit.setText("");
        //重新设置已经选中的背景
        setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagNormalLayout);
        setTagViewSelectedColor(mTagSelectedLayout.getTags(), mTagHistoryLayout);
        showTagLayout();
    }

    /**
     * Closing the editor copies the chosen tags to the footer only when there are some, so
     * removing every chosen tag leaves the footer's previous tags in place.
     */
    private void hideTagEditLayout() {
        mEditTagLayout.setVisibility(View.GONE);
        if (GeneralUtils.isNotNull(mTagSelectedLayout.getTags())) {
            mTagLayout.setTags(mTagSelectedLayout.getTags());
        }
        showTagLayout();
        hideSoftKeyboard();
    }

    /**
     * The footer tag list and the chosen-tag row are each shown only while they hold tags.
     */
    private void showTagLayout() {
        if (GeneralUtils.isNotNull(mTagLayout.getTags())) {
            mTagLayout.setVisibility(View.VISIBLE);
        } else {
            mTagLayout.setVisibility(View.GONE);
        }
        if (GeneralUtils.isNotNull(mTagSelectedLayout.getTags())) {
            mSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            mSelectedLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        LogUtils.show(TAG, "mSmartRefreshLayout.getState().isTwoLevel : " + mSmartRefreshLayout.getState().isTwoLevel);
        if (mSmartRefreshLayout.getState().isTwoLevel) {
            mTwoLevelHeader.finishTwoLevel();
            return;
        }
        if (Jzvd.backPress()) {
            return;
        }
        if (mSortLayout.getVisibility() == View.VISIBLE) {
            toolBarAlpha(mSortLayout, false);
            return;
        }
        if (mEditLinkLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mEditTagLayout.getVisibility() == View.VISIBLE) {
            hideTagEditLayout();
        } else if (mRadioLayout.getVisibility() == View.VISIBLE) {
            mRadioLayout.setVisibility(View.GONE);
        } else if (mEditMoreLayout.getVisibility() == View.VISIBLE) {
            mEditMoreLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request code and postType used when a too-long video is sent to TrimmerActivity.
     */
    public static final String TYPE_ADD_VIDEO = "add_video";
    public static final int REQUEST_NORMAL_TRIMMER_VIDEO = 190;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful trim is taken; its media list takes the same presenter path as a
        // normal pick.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_NORMAL_TRIMMER_VIDEO) {
                List<LocalMedia> mediaList = data.getParcelableArrayListExtra("LocalMedia");
                mPresenter.initTypeSelectedCount(mediaList);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // The accelerometer listener is registered while resumed and removed in onPause.
        if (mSensorManager != null && mOrientationSensorListener != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(mOrientationSensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        Jzvd.releaseAllVideos();
        if (mOrientationSensorListener != null) {
            mSensorManager.unregisterListener(mOrientationSensorListener);
        }
        hideSoftKeyboard();
        stopService(new Intent(this, RecordService.class));
        if (mChronometer != null) {
            mChronometer.stop();
            mPlayRadioTv.setSelected(false);
            mRadioImg.setSelected(false);
            mPlayRadioTv.setText(getResources().getString(R.string.publish_edit_radio_play));
        }
        LogUtils.show(TAG, "onPause : " + isPause);
        if (isPause) {
            publishNormalPost(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown; the EventBus subscription
        // ends after it.
        mMapView.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves map state into the same bundle that onCreate hands to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void setTypeSelectedCount(List<LocalMedia> mediaList, String postType, int maxSelectedNum) {
        mPostType = postType;
        mMaxSelectedNum = maxSelectedNum;
        mVideoMedia = null;
        if (GeneralUtils.isNotNull(mediaList)) {
            for (LocalMedia media : mediaList) {
                if (media.getPictureType() == 2) {
                    mVideoMedia = media;
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(mVideoMedia.getPath());
                        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        if (height != null && width != null) {
                            mVideoMedia.setHeight(Integer.parseInt(height));
                            mVideoMedia.setWidth(Integer.parseInt(width));
                        }
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            LogUtils.show(TAG, "retriever release : " + e.getMessage());
                        }
                    }
                }
            }
            // The new list replaces the adapter's data, and markers are rebuilt from it.
            mAdapter.setNewData(mediaList);
            mSortImg.setVisibility(mAdapter.getData().size() > 1 ? View.VISIBLE : View.GONE);
            mPresenter.getMarkerOptions(mAdapter.getData());
            // Normal users lose the voice button whenever a video is present, other accounts only
            // when that video is the sole item.
            if (VSApplication.isNormalUser()) {
                mSaveRadioImg.setVisibility(mVideoMedia != null ? View.INVISIBLE : View.VISIBLE);
            } else {
                mSaveRadioImg.setVisibility(mVideoMedia != null && mediaList.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void showMarkers(List<MarkerOptions> list) {
        if (GeneralUtils.isNotNull(list)) {
            LogUtils.show(TAG, "mAdapter.getHeaderLayoutCount() : " + mAdapter.getHeaderLayoutCount());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPostTitleLayout.getLayoutParams();
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.base_margin_15dp), 0, 0);
            mPostTitleLayout.setLayoutParams(params);
            mMapView.setVisibility(View.VISIBLE);
            mAMap.clear();
            mMarkerOptionList.clear();
            mMarkerOptionList.addAll(list);
            if (GeneralUtils.isNotNull(list)) {
                mSmartRefreshLayout.setEnableRefresh(true);
                // commitAllowingStateLoss lets the fragment swap go through even after state has
                // been saved.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Icons are cleared on the copies passed to the map fragment; the loop below adds
                // markers from list, whose elements are the same objects.
                for(MarkerOptions options:mMarkerOptionList){
                    options.icon(null);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", mTitleEdit.getText().toString());
                bundle.putString("userId", VSApplication.getUserId_2());
                PostMapFragment postMapFragment = new PostMapFragment();
                postMapFragment.setArguments(bundle);
                transaction.replace(R.id.mPublishMapContainer, postMapFragment);
                transaction.commitAllowingStateLoss();
                EventBus.getDefault().postSticky(mMarkerOptionList);

                MarkerOptions option = list.get(0);
                if (option != null) {
                    LatLonPoint latLonPoint = new LatLonPoint(option.getPosition().latitude, option.getPosition().longitude);
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP);
                    mGeocodeSearch.getFromLocationAsyn(query);
                }
                mMapView.setVisibility(View.VISIBLE);
                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Each marker's title is loaded as a circular 50 px image into an inflated marker
                // view, which becomes its icon. Bounds grow only as images load, and each load
                // re-animates the camera with 150 px padding to fit every marker loaded so far;
                // markers whose image fails keep their default look and are not fitted.
                for (final MarkerOptions options : list) {
                    final Marker marker = mAMap.addMarker(options);
                    final View markerView = LayoutInflater.from(this).inflate(R.layout.layout_post_map_marker, mMapView, false);
                    final ImageView mMarkerImg = markerView.findViewById(R.id.mMarkerImg);
                    GlideApp.with(this)
                            .load(options.getTitle())
                            .override(50, 50)
                            .apply(RequestOptions.circleCropTransform())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    mMarkerImg.setImageDrawable(resource);
                                    marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                                    builder.include(options.getPosition());
                                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
                                    return false;
                                }
                            }).into(mMarkerImg);
                }
            }
        } else {
            // Without markers the header drops below the status bar plus 15dp, and the map,
            // location icon, city and flag are all hidden.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPostTitleLayout.getLayoutParams();
            params.setMargins(0, ImmersionBar.getStatusBarHeight(PublishNormalActivity.this)+getResources().getDimensionPixelSize(R.dimen.base_margin_15dp), 0, 0);
            mPostTitleLayout.setLayoutParams(params);

            mMapView.setVisibility(View.GONE);
            mLocationImg.setVisibility(View.GONE);
            mPostCityTv.setVisibility(View.GONE);
            mFlagImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPreTag(List<String> tagList) {
        mTagNormalLayout.setTags(tagList);
        //保存本地
        mPresenter.savePreTagLocal(tagList);
        if (!mTagLayout.getTags().isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                String tag = tagList.get(i);
                if (mTagLayout.getTags().contains(tag)) {
                    setTagViewClickColor(i, mTagNormalLayout);
                }
            }
        }
    }

    @Override
    public void showHistoryTag(List<String> historyList) {
        mHistoryTagLayout.setVisibility(View.VISIBLE);
        mTagHistoryLayout.setTags(historyList);
    }

    @Override
    public void emptyTitle() {
        mImageRv.smoothScrollToPosition(0);
        showSoftKeyboard(mTitleEdit);
    }

    @Override
    public void setPublishBtnEnable(boolean enable) {
        mPublishTv.setEnabled(enable);
    }

    @Override
    public void delRadioFinish(boolean success) {
        mAudioPath = "";
        mRadioImg.setSelected(false);
        mDelRadioTv.setEnabled(true);
        mDelRadioTv.setVisibility(View.GONE);
        mPlayRadioTv.setVisibility(View.GONE);
        mChronometer.stop();
        mChronometer.setText(getResources().getString(R.string.publish_edit_radio_time));
        mAllChronometer.setText(getResources().getString(R.string.publish_edit_radio_time_all));
        mRadioBar.setProgress(0);
    }

    /**
     * 设置艺术家链接
     */
    @Override
    public void setArtLink(String link) {
        // A non-empty preset link is written in and the field is disabled, so it cannot be edited.
        if (GeneralUtils.isNotNull(link)) {
            mInputLinkEdit.setText(link);
            mInputLinkEdit.setEnabled(false);
        }
    }

    @Override
    public void publishPost(String pubBeanStr) {
        LogUtils.show(TAG, "publishPost : " + pubBeanStr);
        Intent intent = new Intent(this, PublishService.class);
        intent.putExtra("postData", pubBeanStr);
        startService(intent);
    }

    @Override
    public void exitPublish(String key) {
        LogUtils.show(TAG, "exitPublish : " + isPause);
        if (isPause) {
            mKey = key;
        }
        if (!isPause) {
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the main list and the sort grid open the same viewer. Every item becomes a
        // PostMediaBean using its local path for the image and thumbnail, and items of picture
        // type 2 are marked as video; the clicked position is passed unchanged.
        if (adapter instanceof PublishPicAdapter || adapter instanceof PublishPicSortAdapter) {
            List<PostMediaBean> videoList = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                LocalMedia localMedia = (LocalMedia) adapter.getData().get(i);
                PostMediaBean bean = new PostMediaBean();
                bean.setImageUrl(localMedia.getPath());
                bean.setThumbnail_image(localMedia.getPath());
                bean.setImageDesc(localMedia.getImageDesc());
                bean.setImageTitle(localMedia.getImageTitle());
                bean.setHeight(String.valueOf(localMedia.getHeight()));
                bean.setWidth(String.valueOf(localMedia.getWidth()));
                if (localMedia.getPictureType() == 2) {
                    bean.setItemType(2);
                    bean.setVideo(localMedia.getPath());
                    bean.setType("video");
                } else {
                    bean.setItemType(1);
                    bean.setType("photo");
                }
                videoList.add(bean);
            }
            Intent intent = new Intent(this, ImageDetailActivity.class);
            intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) videoList);
            intent.putExtra("position", position);
            intent.putExtra("type", "type_publish");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.show(TAG, "onItemChildClick position : " + position + " view.getId() : " + view.getId());
        // Only the row's delete icon acts; other child clicks are only logged.
        if (view.getId() == R.id.mDeleteImg) {
            LogUtils.show(TAG, "onItemClick mDeleteImg");
            deleteMedia(position);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        LogUtils.show(TAG, "RegeocodeResult : " + (regeocodeAddress != null ? regeocodeAddress.getCity() : null));
        String city = "";
        if ((regeocodeAddress != null && GeneralUtils.isNotNull(regeocodeResult.getRegeocodeAddress().getCity()))) {
            city = regeocodeResult.getRegeocodeAddress().getCity();
            String country = regeocodeResult.getRegeocodeAddress().getCountry();
            mPostCityTv.setText(city);
            if (GeneralUtils.isNotNull(country) && !country.equals("中国")) {
                Type type = new TypeToken<List<CountryAreaBean>>() {
                }.getType();
                List<CountryAreaBean> list = (List<CountryAreaBean>) GsonHelper.toType(GeneralUtils.getFromAssets(this, "country_area.txt"), type);
                if (list != null) {
                    for (CountryAreaBean bean : list) {
                        if (country.equals(bean.getName()) || country.equals(bean.getName_en())) {
                            String flagName = String.valueOf((Integer.parseInt(bean.getFlag_no())) + 1000) + ".png";
                            String flagUrl = "file:///android_asset/" + flagName;
                            LogUtils.show(TAG, "flagPath : " + flagUrl);
                            GlideApp.with(this)
                                    .load(flagUrl)
                                    .into(mFlagImg);
                            mFlagImg.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }
        }
        mLocationImg.setVisibility(GeneralUtils.isNotNull(city) ? View.VISIBLE : View.GONE);
        mPostCityTv.setVisibility(GeneralUtils.isNotNull(city) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (GeneralUtils.isNotNull(mMarkerOptionList)) {
            mTwoLevelHeader.openTwoLevel(true);
        }
    }

    //过滤空格输入
    private class SpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) return "";
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        List<LocalMedia> mediaList = event.getSelectList();
        LogUtils.show(TAG, "onActivityResult : " + mediaList.size());
        LocalMedia videoMedia = null;
        for (LocalMedia media : mediaList) {
            if (media.getPictureType() == 2) {
                videoMedia = media;
            }
        }
        if (videoMedia != null && videoMedia.getDuration() > (Constants.USER_VIDEO_TIME * 1000)) {
            Intent intent = new Intent(this, TrimmerActivity.class);
            intent.putExtra("LocalMedia", (Serializable) mediaList);
            intent.putExtra("postType", TYPE_ADD_VIDEO);
            startActivityForResult(intent, REQUEST_NORMAL_TRIMMER_VIDEO);
        } else {
            mPresenter.initTypeSelectedCount(mediaList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAudioPath(AudioEvent event) {
        // One event type carries several kinds of recorder message. Path events store the clip and
        // show its controls; stop events reset the play button and fill the bar after a completed
        // playback. Max events set the bar's range and total time, progress events move the bar
        // and timer, and decibel events drive the voice wave.
        if (event.getEventType() == event.getTypePath()) {
            mAudioPath = event.getAudioPath();
            LogUtils.show(TAG, "getPath : " + mAudioPath);
            if (GeneralUtils.isNotNull(mAudioPath)) {
                mPlayRadioTv.setVisibility(View.VISIBLE);
                mDelRadioTv.setVisibility(View.VISIBLE);
            }
        } else if (event.getEventType() == event.getTypeStop()) {
            LogUtils.show(TAG, "stop play audio");
            mPlayRadioTv.setSelected(false);
            mPlayRadioTv.setText(getResources().getString(R.string.publish_edit_radio_play));
            if (event.getStopType() == event.stopTypeCompletion()) {
                mRadioBar.setProgress(mRadioBar.getMax());
            }
        } else if (event.getEventType() == event.getTypeProgressMax()) {
            LogUtils.show(TAG, "set max progress : " + event.getProgressMax());
            mRadioBar.setMax(event.getProgressMax());
            mAllChronometer.setText(event.getProgressMaxTime());
        } else if (event.getEventType() == event.getTypeProgress()) {
            mRadioBar.setProgress(event.getProgress());
            mChronometer.setText(event.getProgressTime());
        } else if (event.getEventType() == event.getTypeDecibelProgress()) {
            LogUtils.show(TAG, "set Decibel : " + event.getDecibel());
            mVoiceLineView.setVolume(event.getDecibel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        showMessage(getResources().getString(R.string.publishing));
        hideSoftKeyboard();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMedia(PublishDeleteEvent event) {
        deleteMedia(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation event) {
        mAMapLocation = event;
    }

    private AMapLocation mAMapLocation;

    /**
     * 检查定位
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    void checkLocation() {
        startService(new Intent(this, LocationService.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the generated dispatcher can run the annotated method or its
        // denial handler.
        PublishNormalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 检查录音
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void checkRecord() {
        // Each granted tap toggles recording. Selecting starts it; deselecting stops the timer,
        // shows play and delete, hides the wave and stops the service.
        mRadioImg.setSelected(!mRadioImg.isSelected());
        if (mRadioImg.isSelected()) {
            startRecording();
        } else {
            mChronometer.stop();
            mPlayRadioTv.setVisibility(View.VISIBLE);
            mDelRadioTv.setVisibility(View.VISIBLE);
            mVoiceLineView.setVisibility(View.INVISIBLE);
            stopService(new Intent(PublishNormalActivity.this, RecordService.class));
        }
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO})
    void recordDenied() {
        List<String> mList = new ArrayList<>();
        mList.add(Manifest.permission.RECORD_AUDIO);
        mList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(mList);
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO})
    void recordNeverAsk() {
        List<String> mList = new ArrayList<>();
        mList.add(Manifest.permission.RECORD_AUDIO);
        mList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(mList);
    }
}
