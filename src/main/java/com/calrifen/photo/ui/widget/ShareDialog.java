/*
 * Shows a bottom-anchored dialog with a horizontal row of share targets and sends the configured
 * media to the chosen one. The Builder fills the media fields before the dialog is shown. show()
 * reads those fields to decide which SHARE_MEDIA entries to offer. A tap goes either to the Umeng
 * ShareAction, to an explicit multi-file send intent, or, for YNOTE, through a server permission
 * check to one of the in-app publish screens. Every path ends in dismiss(), which also drops any
 * pending check request.
 */
package com.calrifen.photo.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calrifen.photo.R;
import com.calrifen.photo.adapter.ShareAdapter;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.PubBean;
import com.calrifen.photo.bean.event.CheckMediaEvent;
import com.calrifen.photo.bean.response.CheckPublishResp;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.model.PublishPostModel;
import com.calrifen.photo.ui.activity.CheckMediaActivity;
import com.calrifen.photo.ui.activity.PublishNormalActivity;
import com.calrifen.photo.ui.activity.PublishProActivity;
import com.calrifen.photo.ui.activity.TrimmerActivity;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Built only through the nested Builder, since the constructor is private; each Builder owns
 * exactly one dialog instance.
 */
public class ShareDialog extends Dialog {
    private RecyclerView mShareRv;

    private ShareAction mShareAction;
    private UMWeb umWeb;
    private UMImage umImage;
    /**
     * Array form set through the Builder; the multi-image branches test it for null but the
     * explicit-intent branches send imageUris instead.
     */
    private UMImage[] umImages;
    /**
     * File URIs passed as EXTRA_STREAM in the explicit send intents; a null or single-element list
     * also keeps WEIXIN_CIRCLE in the target list.
     */
    private ArrayList<Uri> imageUris;

    /**
     * Local picks for in-app publishing; setting it also turns on toTravel, which adds YNOTE to
     * the targets.
     */
    private ArrayList<LocalMedia> mediaList;

    private boolean isVideo;
    private boolean toTravel;

    private String[] MIME_TYPE = {"video/*", "image/*"};

    private ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        // The single ShareAction is reused for every platform; each share method calls setPlatform
        // and withMedia on it again before share().
        mShareAction = new ShareAction(context);
        // The listener only reports the outcome with a log line and a toast; it never dismisses or
        // retries.
        mShareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.show(getClass().getSimpleName(), "onStart share : " + share_media.getName());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.makeText("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.show(getClass().getSimpleName(), "onError share : " + share_media.getName());
                ToastUtil.makeText("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.show(getClass().getSimpleName(), "cancel share : " + share_media.getName());
                ToastUtil.makeText("分享取消");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        // Created here rather than in the constructor, so dismiss() must null-check it when the
        // dialog is dismissed before its first show.
        mCompositeDisposable = new CompositeDisposable();

        mShareRv = findViewById(R.id.mShareRv);
        RelativeLayout mCancelLayout = findViewById(R.id.mBackgroundLayout);
        TextView mCancelTv = findViewById(R.id.mShareCancelTv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mShareRv.setLayoutManager(layoutManager);

        // Both the background layout and the cancel text close the dialog without sharing.
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Called first because the first super.show() runs onCreate, which creates the content
        // view and mShareRv; the window settings and adapter below depend on that.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Clearing the decor padding together with MATCH_PARENT width lets the sheet span the
            // full screen width.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }

        // Rebuilt on every show(), so Builder changes made between shows take effect. Example:
        // non-"google" channel, both clients installed, one image URI, not video, media list set
        // gives WEIXIN, WEIXIN_CIRCLE, QQ, SINA, YNOTE.
        List<SHARE_MEDIA> shareList = new ArrayList<>();
        if (!GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("google")) {
            if (isWeChartInstalled()) {
                shareList.add(SHARE_MEDIA.WEIXIN);
            }
        }
        if (!GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("google")) {
            // The moment target is offered only for a single or absent URI list and never for
            // video.
            if (isWeChartInstalled() && (imageUris == null || imageUris.size() == 1) && !isVideo) {
                shareList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }
        if (!GeneralUtils.getAppMetaData(getContext(), "PHOTO_CHANNEL").equals("google")) {
            if (isQQClientInstalled()) {
                shareList.add(SHARE_MEDIA.QQ);
            }
        }
        // SINA is skipped for video but, unlike the others, needs no installed-client check.
        if (!isVideo) {
            shareList.add(SHARE_MEDIA.SINA);
        }
        // YNOTE stands for in-app publishing here, not an external target; it appears only after
        // setMediaList was called.
        if (toTravel) {
            shareList.add(SHARE_MEDIA.YNOTE);
        }

        // Fallback width used when the window service is unavailable; the adapter uses the width
        // to size its items.
        int screenWidth = 1080;
        WindowManager wm = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth = outMetrics.widthPixels;// 屏幕宽度（像素）
        }

        ShareAdapter shareAdapter = new ShareAdapter(shareList, screenWidth);
        mShareRv.setAdapter(shareAdapter);

        // 分享选择
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item is the SHARE_MEDIA itself, so the switch maps each entry
                // straight to its handler.
                SHARE_MEDIA shareMedia = shareAdapter.getItem(position);
                if (shareMedia != null) {
                    switch (shareMedia) {
                        case WEIXIN://微信
                            shareWeChat();
                            break;
                        case WEIXIN_CIRCLE://朋友圈
                            shareWeChatMoment();
                            break;
                        case QQ://QQ
                            shareQQ();
                            break;
                        case SINA:// 新浪微博
                            shareSina();
                            break;
                        // Publishing is not started directly; checkPublish first asks the server
                        // and then continues asynchronously.
                        case YNOTE:// 普通发布
                            checkPublish(false);
                            break;
                        case WHATSAPP:// 专业发布
                            checkPublish(true);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The media fields are tried in a fixed priority: web link, then single image, then the
     * multi-file case. Only the first non-null one is sent.
     */
    private void shareWeChat() {
        if (isWeChartInstalled()) {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            if (umWeb != null) {
                mShareAction.withMedia(umWeb);
                mShareAction.share();
            } else {
                if (umImage != null) {
                    mShareAction.withMedia(umImage);
                    mShareAction.share();
                } else {
                    // The multi-file case bypasses ShareAction and starts the messaging app's
                    // share activity by explicit component with imageUris.
                    if (umImages != null) {
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        Intent shareIntent = new Intent();
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("*/*");
                        shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPE);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);//设置要分享的文件
                        getContext().startActivity(shareIntent);
                    }
                }
            }
        } else {
            ToastUtil.makeText(getContext().getResources().getString(R.string.share_no_wechart));
        }
        // Runs on every branch, including when the client is missing and after startActivity, so
        // the dialog never stays open after a tap.
        dismiss();
    }

    /**
     * Unlike shareWeChat, all three media kinds go through ShareAction, and share() is called even
     * if every media field is null.
     */
    private void shareWeChatMoment() {
        if (isWeChartInstalled()) {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (umWeb != null) {
                mShareAction.withMedia(umWeb);
            } else {
                if (umImage != null) {
                    mShareAction.withMedia(umImage);
                } else {
                    if (umImages != null) {
                        mShareAction.withMedias(umImages);
                    }
                }
            }
            mShareAction.share();
        } else {
            ToastUtil.makeText(getContext().getResources().getString(R.string.share_no_wechart));
        }
        dismiss();
    }

    /**
     * Same priority and explicit-intent fallback as shareWeChat, but aimed at the QQ client
     * package and activity.
     */
    private void shareQQ() {
        if (isQQClientInstalled()) {
            mShareAction.setPlatform(SHARE_MEDIA.QQ);
            if (umWeb != null) {
                mShareAction.withMedia(umWeb);
                mShareAction.share();
            } else {
                if (umImage != null) {
                    mShareAction.withMedia(umImage);
                    mShareAction.share();
                } else {
                    if (umImages != null) {
                        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                        Intent shareIntent = new Intent();
                        shareIntent.setComponent(comp);
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("*/*");
                        shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPE);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);//设置要分享的文件
                        getContext().startActivity(shareIntent);
                    }
                }
            }
        } else {
            ToastUtil.makeText(getContext().getResources().getString(R.string.share_no_qq));
        }
        dismiss();
    }

    /**
     * No installed-client check here; ShareAction is left to handle a missing client.
     */
    private void shareSina() {
        mShareAction.setPlatform(SHARE_MEDIA.SINA);
        if (umWeb != null) {
            mShareAction.withMedia(umWeb);
        } else {
            if (umImage != null) {
                mShareAction.withMedia(umImage);
            } else {
                // For the image array the app name is attached as text before the images.
                if (umImages != null) {
                    mShareAction.withText(getContext().getResources().getString(R.string.app_name));
                    mShareAction.withMedias(umImages);
                }
            }
        }
        mShareAction.share();
        dismiss();
    }

    /**
     * 分享至ViewSpeaker
     */
    private void shareCalriFen(int businessCount) {
        // An empty or missing media list stops here with a toast and leaves the dialog open.
        if (GeneralUtils.isNull(mediaList)) {
            ToastUtil.makeText(getContext().getResources().getString(R.string.media_select_photo_please));
            return;
        }

        ArrayList<LocalMedia> imageList = new ArrayList<>();
        ArrayList<LocalMedia> imageStartList = new ArrayList<>();
        ArrayList<LocalMedia> videoList = new ArrayList<>();
        ArrayList<LocalMedia> videoStartList = new ArrayList<>();
        ArrayList<LocalMedia> vrList = new ArrayList<>();
        ArrayList<LocalMedia> vrStartList = new ArrayList<>();
        // Splits the picks by picture type: 1, 2 and 4 each go to their own full list plus a start
        // list capped at six items. Any other type is dropped from both.
        for (LocalMedia localMedia : mediaList) {
            // Every item is unchecked before being handed on, whichever screen opens next.
            localMedia.setChecked(false);// 取消选中状态
            // 1 图片，2 视频，4 视角
            switch (localMedia.getPictureType()) {
                case 1:
                    imageList.add(localMedia);
                    if (imageStartList.size() < 6) {
                        imageStartList.add(localMedia);
                    }
                    break;
                case 2:
                    videoList.add(localMedia);
                    if (videoStartList.size() < 6) {
                        videoStartList.add(localMedia);
                    }
                    break;
                case 4:
                    vrList.add(localMedia);
                    if (vrStartList.size() < 6) {
                        vrStartList.add(localMedia);
                    }
                    break;
            }
        }

        boolean normal = false;
        boolean business = false;

        boolean onlyImage = false;
        boolean onlyVr = false;
        boolean checkVideo = true;

        int imageCount = imageList.size();
        int videoCount = videoList.size();
        int vrCount = vrList.size();

        // Image limit is 24 for VIP users and 9 otherwise; the normal and onlyImage rules below
        // both use it.
        int imageLimitCount = 24;
        if (VSApplication.isVipUser()) {// 会员图片不超过24张
        } else {// 非会员图片不超过9张
            imageLimitCount = 9;
        }

        // 普通用户
        if (imageCount > 0 && imageCount <= imageLimitCount && videoCount == 0 && vrCount == 0
                || (videoCount == 1 && imageCount == 0 && vrCount == 0)
                || (vrCount > 0 && vrCount <= 9 && videoCount == 0 && imageCount == 0)) {
            // A normal user may publish only one kind at a time: 1 to the limit of images, exactly
            // one video, or 1 to 9 VR items. Example: non-VIP with 10 images fails here because 10
            // > 9.
            normal = true;
        }

        // 视频不超过1条
        if (videoCount > 1) {
            // Two or more videos rule out the image-based business route; only onlyVr can still
            // qualify.
            checkVideo = false;
        }

        // 图片不超过上限，且不包含视角
        if (imageCount > 0 && (imageCount > imageLimitCount || vrCount > 0)) {
            // onlyImage is also true when there are no images at all. Example: 3 images and 1
            // video, no VR, gives onlyImage true and checkVideo true, so business is true.
            onlyImage = false;
        } else {
            onlyImage = true;
        }

        // 仅视角不超过9个，不包含视频和图片
        if (vrCount > 0 && vrCount <= 9 && videoCount == 0 && imageCount == 0) {
            // Same VR rule as the third normal case: 1 to 9 VR items and nothing else.
            onlyVr = true;
        } else {
            onlyVr = false;
        }

        // 商家用户
        if (onlyVr || (checkVideo && onlyImage)) {
            // Business users may mix up to the image limit of images with at most one video.
            // Example: non-VIP with 10 images gives onlyImage false and onlyVr false, so business
            // is false.
            business = true;
        }

        LogUtils.show("share", "isNormalUser : " + VSApplication.isNormalUser());
        LogUtils.show("share", "normal : " + normal);
        LogUtils.show("share", "checkVideo : " + checkVideo);
        LogUtils.show("share", "onlyImage : " + onlyImage);
        LogUtils.show("share", "onlyVr : " + onlyVr);
        LogUtils.show("share", "business : " + business);

        // 符合条件直接发布，否则进入媒体检查
        if ((VSApplication.isNormalUser() && normal) || (VSApplication.isBusinessUser() && business)) {
            // Reached only when the user type matches its own rule; otherwise the else branch
            // sends everything to the media check screen. The 1-based index records selection
            // order before the list is passed on.
            for (int i = 0; i < mediaList.size(); i++) {
                mediaList.get(i).setNum(i + 1);// 记录选择次序
            }

            Intent intent = new Intent();
            // 跳转裁剪
            LocalMedia videoMedia = null;
            // If several videos are present, the last one found decides the target screen.
            for (LocalMedia localMedia : mediaList) {
                if (localMedia.getPictureType() == 2) {
                    videoMedia = localMedia;
                }
            }
            if (videoMedia != null) {
                // Videos longer than Constants.USER_VIDEO_TIME times 1000 go to the trimmer first;
                // shorter ones and image-only picks go straight to the normal publish screen.
                if (videoMedia.getDuration() > Constants.USER_VIDEO_TIME * 1000) {
                    intent.setClass(getContext(), TrimmerActivity.class);
                } else {
                    intent.setClass(getContext(), PublishNormalActivity.class);
                }
            } else {
                intent.setClass(getContext(), PublishNormalActivity.class);
            }
            intent.putParcelableArrayListExtra("LocalMedia", mediaList);

            PubBean pubBean = new PubBean();
            // The count comes from the server's check response and is carried to the next screen
            // inside PubBean.
            pubBean.setBusinessCount(businessCount);
            intent.putExtra("pub", pubBean);

            getContext().startActivity(intent);
            dismiss();
        } else {
            CheckMediaEvent bean = new CheckMediaEvent();
            bean.setImageList(imageList);
            bean.setImageStartList(imageStartList);
            bean.setVideoList(videoList);
            bean.setVideoStartList(videoStartList);
            bean.setVrList(vrList);
            bean.setVrStartList(vrStartList);
            // Posted sticky, so CheckMediaActivity can receive the split lists after it starts and
            // registers.
            EventBus.getDefault().postSticky(bean);
            Intent intent = new Intent();
            PubBean pubBean = new PubBean();
            pubBean.setBusinessCount(businessCount);
            intent.putExtra("pub", pubBean);
            intent.setClass(getContext(), CheckMediaActivity.class);
            getContext().startActivity(intent);
            dismiss();
        }
    }

    private CompositeDisposable mCompositeDisposable;

    // 检查发布权限后进入发布
    private void checkPublish(boolean share) {
        // The screen's class name is passed to the model. The result arrives later, so each
        // callback first checks isShowing() and does nothing if the dialog was closed meanwhile.
        Disposable disposable = new PublishPostModel().checkPublish(getContext().getClass().getSimpleName(), new CallBack<CheckPublishResp>() {
            @Override
            public void onSuccess(CheckPublishResp resp) {
                if (isShowing()) {
                    if (share) {// 专业发布
                        sharePro();
                    } else {
                        // Normal publishing needs the server's business count; professional
                        // publishing ignores the response body.
                        shareCalriFen(resp.getBus_count());
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                if (isShowing()) {
                    ToastUtil.makeText(errorMsg);
                }
            }
        });
        // Tracked so dismiss() can clear the request before its callback runs.
        mCompositeDisposable.add(disposable);
    }

    private void sharePro() {
        // 去专业发布
        getContext().startActivity(new Intent(getContext(), PublishProActivity.class).putExtra("pub", new PubBean()));
        // Professional publishing gets an empty PubBean and skips the media-count rules above.
        dismiss();
    }

    @Override
    public void dismiss() {
        // clear() disposes pending requests but keeps the container usable, so checkPublish still
        // works if the dialog is shown again.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
        super.dismiss();
    }

    private boolean isWeChartInstalled() {
        // Scans every installed package and compares lowercase names to the client package. This
        // runs on each show() and on each tap.
        List<PackageInfo> packageInfos = VSApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String pn = packageInfos.get(i).packageName;
            if (pn.toLowerCase(Locale.ENGLISH).equals("com.tencent.mm")) {
                return true;
            }
        }
        return false;
    }

    private boolean isQQClientInstalled() {
        List<PackageInfo> packageInfos = VSApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            String pn = packageInfos.get(i).packageName;
            if (pn.toLowerCase(Locale.ENGLISH).equals("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setters write directly into the held dialog, so they must be called before show() to affect
     * which targets are offered.
     */
    public static class Builder {
        private final ShareDialog mDialog;

        public Builder(Activity context) {
            this(context, R.style.CommonDialog);
        }

        public Builder(Activity context, int themeResId) {
            mDialog = new ShareDialog(context, themeResId);
        }

        public Builder setMedia(UMWeb media) {
            mDialog.umWeb = media;
            return this;
        }

        public Builder setMedia(UMImage media) {
            mDialog.umImage = media;
            return this;
        }

        public Builder setMedia(UMImage[] medias) {
            mDialog.umImages = medias;
            return this;
        }

        public Builder setMedia(ArrayList<Uri> fileUris) {
            mDialog.imageUris = fileUris;
            return this;
        }

        public Builder setMediaList(ArrayList<LocalMedia> localMediaList) {
            mDialog.mediaList = localMediaList;
            // Having a local media list is what enables the YNOTE publishing target in show().
            mDialog.toTravel = true;
            return this;
        }

        public Builder isVideo(boolean isVideo) {
            mDialog.isVideo = isVideo;
            return this;
        }

        /**
         * Returns the same instance on every call rather than building a new dialog.
         */
        public ShareDialog create() {
            return mDialog;
        }
    }
}
