/*
 * Runs a four-page editor for one post. Each page is backed by one ProAdapterBean in mList and
 * shown through PublishProAdapter in a pager, but the adapter is only built once the presenter
 * answers with an advert link. A child click records its page and request code and opens
 * SelectMediaActivity. The chosen media comes back as a SelectMediaEvent, or through
 * TrimmerActivity for long videos, and is written into the matching bean. The presenter turns
 * mList, mPubBean, the latest location and the draft key into post data, which PublishService
 * uploads. Leaving the screen while isPause is true sends the same presenter call with false as
 * the third argument.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.PublishProAdapter;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.ProAdapterBean;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.PublishPostProgressEvent;
import com.calrifen.photo.bean.event.SelectMediaEvent;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.contract.PublishProContract;
import com.calrifen.photo.presenter.PublishProPresenter;
import com.calrifen.photo.service.LocationService;
import com.calrifen.photo.service.PublishService;
import com.calrifen.photo.service.RecordService;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.HeadTitleView;
import com.calrifen.photo.ui.widget.NoScrollViewPager;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class PublishProActivity extends BaseActivity implements PublishProContract.View {

    @BindView(R.id.mHeadTitleView)
    HeadTitleView mHeadTitleView;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;

    private PublishProPresenter mPresenter;

    private PublishProAdapter mAdapter;
    /**
     * Holder and page captured when the record button is tapped, kept until the permission check
     * calls checkRecord, which starts recording with them.
     */
    private PublishProAdapter.ViewHolder mRecordHolder;
    private int mRecordPosition;
    /**
     * Holds exactly four beans after initData, one per pager page. Publishing reads the title,
     * cover, video, tags and advert link from index 0, and the VR image and three images from
     * index 1.
     */
    private List<ProAdapterBean> mList = new ArrayList<>();
    /**
     * Post settings from the "pub" intent extra, replaceable through setPubBean; while it is null,
     * checkPublishData fails without any message.
     */
    private PubBean mPubBean;
    /**
     * Draft key from the intent; when present, setArtLink loads that draft into mList, and
     * exitPublish may replace it with the key returned after a pause save.
     */
    private String mKey;
    /**
     * Page and request code of the most recent child click; media events and trimmer results are
     * applied using these, so the stored target is whatever was clicked last.
     */
    private int mOnClickPosition, mOnClickRequestCode;
    //选择封面，视频，图片的id
    public final static int REQUEST_NEXT = 98, REQUEST_BACK = 99, REQUEST_COVER = 100, REQUEST_VR = 101,
            REQUEST_VIDEO = 102, REQUEST_IMAGE_FIRST = 103, REQUEST_IMAGE_SECOND = 104, REQUEST_IMAGE_THIRD = 105,
            REQUEST_TRIMMER_VIDEO = 106;
    /**
     * True until the publish button passes validation; while true, onPause posts with false and
     * exitPublish keeps the returned key instead of finishing.
     */
    private boolean isPause = true;

    //gaode
    private AMapLocation mAMapLocation;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_pro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before any media, location or progress event can arrive, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        //检查位置权限
        PublishProActivityPermissionsDispatcher.checkLocationWithPermissionCheck(this);

        //从上一个页面获取数据
        mPubBean = getIntent().getParcelableExtra("pub");
        mKey = getIntent().getStringExtra("key");

        initData();
        initListener();
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new PublishProPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).keyboardEnable(true).titleBar(R.id.mHeadTitleView).init();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order: first by the video player, then by hiding a visible tag
        // layout, then a visible link layout, hiding the keyboard each time; only when none
        // applies does the activity close.
        if (Jzvd.backPress()) {
            return;
        }

        if (mAdapter != null && mAdapter.getAddTagLayout() != null && mAdapter.getAddTagLayout().getVisibility() == View.VISIBLE) {
            mAdapter.hideTagLayout();
            hideSoftKeyboard();
            return;
        }

        if (mAdapter != null && mAdapter.getAddLinkLayout() != null && mAdapter.getAddLinkLayout().getVisibility() == View.VISIBLE) {
            mAdapter.getAddLinkLayout().setVisibility(View.GONE);
            hideSoftKeyboard();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //视频停掉
        Jzvd.releaseAllVideos();

        //录音停掉
        Intent intent = new Intent(this, RecordService.class);
        // Stopping RecordService ends any recording that is still running when the screen loses
        // focus.
        stopService(intent);

        hideSoftKeyboard();

        if (mAdapter != null)
            mAdapter.onAudioPause();

        LogUtils.show(TAG, "onPause : " + isPause);
        // Saves the current state through the presenter with false as the third argument on every
        // pause, until the publish button clears isPause.
        if (isPause)
            mPresenter.publishProPost(mList, mPubBean, false, mAMapLocation, mKey);
    }

    @Override
    protected void onDestroy() {
        // The adapter drops its own EventBus registration before the activity tears down.
        if (mAdapter != null)
            mAdapter.unregisterEventBus();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        //添加4条数据
        for (int i = 0; i < 4; i++) {
            // Beans start empty; the selection and draft callbacks fill them in place by index.
            ProAdapterBean bean = new ProAdapterBean();
            mList.add(bean);
        }
        // Tags and the art link are fetched here, and the adapter is only created in setArtLink,
        // so mAdapter stays null until the presenter answers; this is why several callbacks check
        // it first.
        mPresenter.getTags("0", "");
        mPresenter.checkArtLink();
        // Same header state onPageSelected sets for page 0, since the pager opens on that page.
        mHeadTitleView.hideRight(true, true);
    }

    private void initListener() {
        //右上角按钮点击
        mHeadTitleView.setOnRightTextClickListener(new HeadTitleView.OnRightTextClickListener() {
            @Override
            public void onTitleRightTextClick() {
                //检查发布数据
                if (checkPublishData(true)) {
                    // Cleared before posting so the onPause that follows does not post again, and
                    // exitPublish finishes the screen.
                    isPause = false;
                    // While an upload is still running, a tip is shown and the data goes through
                    // the same false-flag call used on pause rather than a new publish.
                    if (PublishService.isRunning) {
                        showMessage(getResources().getString(R.string.publish_edit_save_draft_tips));
                        mPresenter.publishProPost(mList, mPubBean, false, mAMapLocation, mKey);
                    } else {
                        //暂存草稿
                        if (mPresenter.getShowSaveDraft()) {
                            // Both dialog buttons post with true; they differ only in the flag
                            // passed to setSaveDraft, set before the post.
                            new CommonDialog.Builder(PublishProActivity.this)
                                    .setShowDraftCheckBox(true)
                                    .setMessage(getResources().getString(R.string.dialog_draft))
                                    .setSureButton(getResources().getString(R.string.dialog_draft_save))
                                    .setCancelButton(getResources().getString(R.string.dialog_draft_del))
                                    .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                                        @Override
                                        public void onSureClick(Dialog dialog, String content) {
                                            dialog.dismiss();
                                            mPresenter.setSaveDraft(true);
                                            mPresenter.publishProPost(mList, mPubBean, true, mAMapLocation, mKey);
                                        }
                                    })
                                    .setOnCancelClickListener(new CommonDialog.OnCancelClickListener() {
                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                            mPresenter.setSaveDraft(false);
                                            mPresenter.publishProPost(mList, mPubBean, true, mAMapLocation, mKey);
                                        }
                                    })
                                    .create().show();
                        } else
                            mPresenter.publishProPost(mList, mPubBean, true, mAMapLocation, mKey);
                    }
                }
            }
        });

        //页码改变
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //屏幕滑动时，视频停止
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int i) {
                // Each page shows its matching step image; only page 0 passes true as the first
                // hideRight argument, and pages 1 to 3 pass false.
                switch (i) {
                    case 0:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_01);
                        mHeadTitleView.hideRight(true, true);
                        break;
                    case 1:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_02);
                        mHeadTitleView.hideRight(false, true);
                        break;
                    case 2:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_03);
                        mHeadTitleView.hideRight(false, true);
                        break;
                    case 3:
                        mHeadTitleView.setTitleImage(R.drawable.publish_pro_step_04);
                        mHeadTitleView.hideRight(false, true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Validates one page before moving forward. Page 0 needs a title, a cover and a video, checked
     * in that order so only the first gap is reported.
     */
    private boolean checkData(int position) {
        if (position == 0) {
            if (GeneralUtils.isNull(mList.get(position).getTitle())) {
                showMessage(getResources().getString(R.string.publish_pro_check_title));
                return false;
            } else if (mList.get(position).getCover() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_cover));
                return false;
            } else if (mList.get(position).getVideo() == null) {
                showMessage(getResources().getString(R.string.publish_pro_check_video));
                return false;
            }
        } else if (mList.get(position).getVRImage() == null) {
            showMessage(getResources().getString(R.string.publish_pro_check_vr));
            return false;
        } else if (mList.get(position).getFirstImg() == null || mList.get(position).getSecondImg() == null || mList.get(position).getThirdImg() == null) {
            showMessage(getResources().getString(R.string.publish_pro_check_image));
            return false;
        }
        return true;
    }

    //检查发布数据
    private boolean checkPublishData(boolean showTips) {
        // Gates the publish button. It checks bean 0 for title, cover and video, and bean 1 for
        // the VR image and all three images; beans 2 and 3 are not checked. With showTips false,
        // it fails without a message.
        if (mPubBean == null)
            return false;
        if (GeneralUtils.isNull(mList.get(0).getTitle())) {
            if (showTips)
                showMessage(getResources().getString(R.string.publish_pro_check_title));
            return false;
        } else if (mList.get(0).getCover() == null) {
            if (showTips)
                showMessage(getResources().getString(R.string.publish_pro_check_cover));
            return false;
        } else if (mList.get(0).getVideo() == null) {
            if (showTips)
                showMessage(getResources().getString(R.string.publish_pro_check_video));
            return false;
        } else if (mList.get(1).getVRImage() == null || mList.get(1).getFirstImg() == null
                || mList.get(1).getSecondImg() == null || mList.get(1).getThirdImg() == null) {
            if (showTips)
                showMessage(getResources().getString(R.string.publish_pro_check_publish));
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful trimmer result is handled; an empty or missing list leaves the bean
        // unchanged, and the first item becomes the video of the page stored at click time.
        if (resultCode == RESULT_OK && requestCode == REQUEST_TRIMMER_VIDEO) {
            ArrayList<LocalMedia> selectList = data.getParcelableArrayListExtra("LocalMedia");
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            mList.get(mOnClickPosition).setVideo(media);
            //更新adapter
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread after SelectMediaActivity posts its choice; only the first
     * selected item is used, and it is routed by the request code saved in onChildClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSelectMediaEvent(SelectMediaEvent event) {
        ArrayList<LocalMedia> selectList = event.getSelectList();
        if (GeneralUtils.isNotNull(selectList)) {
            LocalMedia media = selectList.get(0);
            switch (mOnClickRequestCode) {
                case REQUEST_COVER:
                    mList.get(mOnClickPosition).setCover(media);
                    //更新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_VR:
                    mList.get(mOnClickPosition).setVRImage(media);
                    // The VR image and each of the three images also store a location the
                    // presenter reads from the image's EXIF data at its path.
                    mList.get(mOnClickPosition).setVRLocation(mPresenter.getImageExifLocation(media.getPath()));
                    //更新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
                // Duration is compared with the constant times 1000. For example, if the constant
                // were 60, the limit would be 60000: a 75000 clip goes to TrimmerActivity, while a
                // 60000 clip is stored as is.
                case REQUEST_VIDEO:
                    //超过限定时长才剪辑
                    if (media.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                        Intent intent = new Intent(this, TrimmerActivity.class);
                        LogUtils.show(TAG, "onActivityResult : " + selectList.size());
                        intent.putParcelableArrayListExtra("LocalMedia", selectList);
                        intent.putExtra("postType", "mix");
                        intent.putExtra("pub", mPubBean);
                        // The trimmed clip returns through onActivityResult with
                        // REQUEST_TRIMMER_VIDEO and lands on the same mOnClickPosition.
                        startActivityForResult(intent, REQUEST_TRIMMER_VIDEO);
                    } else {
                        mList.get(mOnClickPosition).setVideo(media);
                        //更新adapter
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_IMAGE_FIRST:
                    mList.get(mOnClickPosition).setFirstImg(media);
                    mList.get(mOnClickPosition).setFirstLocation(mPresenter.getImageExifLocation(media.getPath()));
                    //更新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_IMAGE_SECOND:
                    mList.get(mOnClickPosition).setSecondImg(media);
                    mList.get(mOnClickPosition).setSecondLocation(mPresenter.getImageExifLocation(media.getPath()));
                    //更新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_IMAGE_THIRD:
                    mList.get(mOnClickPosition).setThirdImg(media);
                    mList.get(mOnClickPosition).setThirdLocation(mPresenter.getImageExifLocation(media.getPath()));
                    //更新adapter
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void setPubBean(PubBean mPubBean) {
        this.mPubBean = mPubBean;
    }

    @Override
    public void refreshData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPreTag(List<String> list) {
        // Preset tags go on bean 0 and are also saved locally by the presenter.
        mList.get(0).setNormalTags(list);
        //保存预设标签到本地
        mPresenter.savePreTagLocal(list);
        // Tags may arrive before setArtLink has created the adapter, so the refresh is skipped
        // until then; the data stays in mList.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHistoryTag(List<String> list) {
        mList.get(0).setHistoryTags(list);

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPublishBtnEnable(boolean hasEnable) {
        mHeadTitleView.setRightEnabled(hasEnable);
    }

    /**
     * Updates only the bean; unlike setArtLink, it neither rebuilds the adapter nor refreshes the
     * pager.
     */
    public void setLink(String art_link) {
        mList.get(0).setAdvertLink(art_link);
    }

    @Override
    public void setArtLink(String art_link) {
        mList.get(0).setAdvertLink(art_link);
        // Each call builds a new adapter over the same mList, registers it for events and attaches
        // it to the pager, so the pages are recreated with the given link.
        mAdapter = new PublishProAdapter(this, mList, art_link);
        mAdapter.registerEventBus();
        mViewPager.setAdapter(mAdapter);

        //recording.
        mAdapter.setOnRecordingListener(new PublishProAdapter.OnRecordingListener() {
            @Override
            public void onRecordClick(PublishProAdapter.ViewHolder holder, int position) {
                // Stored here because the permission check may finish later in
                // onRequestPermissionsResult, which reaches checkRecord without these arguments.
                mRecordHolder = holder;
                mRecordPosition = position;
                //检查发录音的权限
                PublishProActivityPermissionsDispatcher.checkRecordWithPermissionCheck(PublishProActivity.this);
            }
        });

        //点击事件
        mAdapter.setOnChildClickListener(new PublishProAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int position, int requestCode) {
                LogUtils.show(TAG, "position : " + position + " requestCode : " + requestCode);
                // Saved before opening any screen so the later SelectMediaEvent or trimmer result
                // knows which bean and which field to fill.
                mOnClickPosition = position;
                mOnClickRequestCode = requestCode;
                switch (requestCode) {
                    case REQUEST_COVER:
                    case REQUEST_IMAGE_FIRST:
                    case REQUEST_IMAGE_SECOND:
                    case REQUEST_IMAGE_THIRD:
                        // Cover and the three images open the picker with selectType 1, video with
                        // 2 and VR with 4, each in single-selection mode.
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true)
                                .putExtra("singleType", true).putExtra("selectType", 1));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_VIDEO:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true)
                                .putExtra("singleType", true).putExtra("selectType", 2));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_VR:
                        startActivity(new Intent(PublishProActivity.this, SelectMediaActivity.class).putExtra("publish", true).putExtra("single", true)
                                .putExtra("singleType", true).putExtra("selectType", 4));
                        overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.activity_fade_out);
                        break;
                    case REQUEST_NEXT:
                        //检查数据
                        if (checkData(position)) {
                            // The next page is shown only after the current one validates, and any
                            // recording is stopped while changing pages.
                            mViewPager.setCurrentItem(position + 1);

                            Intent intent = new Intent(PublishProActivity.this, RecordService.class);
                            stopService(intent);
                        }
                        break;
                    case REQUEST_BACK:
                        // Going back skips validation and also stops any recording.
                        mViewPager.setCurrentItem(position - 1);

                        Intent intent = new Intent(PublishProActivity.this, RecordService.class);
                        stopService(intent);
                        break;
                }
            }
        });

        // The draft is loaded only after the adapter exists, so the presenter can fill the same
        // mList objects the pages display.
        if (GeneralUtils.isNotNull(mKey)) {
            mPresenter.getDraft(mKey, mList);
        }
    }

    @Override
    public void publishPost(String postData) {
        LogUtils.show(TAG, "postData : " + postData);
        //后台上传
        Intent intent = new Intent(this, PublishService.class);
        // Uploading happens in PublishService with the serialized data; the screen itself finishes
        // when a PublishPostProgressEvent arrives.
        intent.putExtra("postData", postData);
        startService(intent);
    }

    @Override
    public void exitPublish(String key) {
        LogUtils.show(TAG, "exitPublish : " + isPause);
        // After a pause save, the returned key is kept so later saves pass it along. After a
        // publish started from the button, the screen closes instead.
        if (isPause)
            mKey = key;
        if (!isPause)
            finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the dispatcher, which matches the location and record request codes.
        PublishProActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs after the record permissions are held; it does nothing if no holder was captured or the
     * adapter is not built yet.
     */
    public void checkRecord() {
        //开始录音
        if (mAdapter != null && mRecordHolder != null)
            mAdapter.startRecording(mRecordHolder, mRecordPosition);
    }

    /**
     * Behaves exactly like recordNeverAsk: both send the user to permission settings for
     * microphone and storage read access.
     */
    void recordDenied() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.RECORD_AUDIO);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(list);
    }

    void recordNeverAsk() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.RECORD_AUDIO);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPermissionSetting(list);
    }

    /**
     * Starts LocationService once location permission is held; fixes come back as AMapLocation
     * events to getLocationMessage.
     */
    void checkLocation() {
        //开启位置定位服务
        startService(new Intent(this, LocationService.class));
    }

    /**
     * Any progress event from the upload shows the publishing message, hides the keyboard and
     * closes the editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPublishProgress(PublishPostProgressEvent event) {
        showMessage(getResources().getString(R.string.publishing));
        //关闭键盘
        hideSoftKeyboard();
        finish();
    }

    /**
     * Keeps only the latest fix, which each publishProPost call passes to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocationMessage(AMapLocation aMapLocation) {
        mAMapLocation = aMapLocation;
    }
}
