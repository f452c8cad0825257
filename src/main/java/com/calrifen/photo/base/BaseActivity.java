/*
 * Base for the app's activities. onCreate inflates the layout a subclass names, binds its views
 * with ButterKnife, obtains its presenter and registers the activity in VSApplication's list, and
 * onDestroy undoes the binding, presenter and registration. In between, it supplies shared
 * helpers: toasts for BaseView messages, registration into VSApplication's global touch-listener
 * lists, keyboard control, fade and slide animations on any view, share dialogs, image cropping
 * with UCrop, and a prompt that leads to the app's system settings page. Both fade helpers use the
 * mAnim flag, which is true only while a fade is running.
 */
package com.calrifen.photo.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.ShareBean;
import com.calrifen.photo.bridge.file.FileStorageManager;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.ShareDialog;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.uimode.UiModeManager;
import com.calrifen.photo.uimode.intef.UiModeChangeListener;
import com.calrifen.photo.utils.LogUtils;
import com.calrifen.photo.utils.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, UiModeChangeListener {

    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    public final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    private BasePresenter mBasePresenter;
    /**
     * Set to true when a fade starts and to false when it ends, so a subclass can check whether a
     * fade is in progress.
     */
    protected boolean mAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //自动布局加载选择器
        UiModeManager.setInflaterFactor(getLayoutInflater());
        // The inflater setup just above runs before super.onCreate and setContentView, so the
        // layout inflated below already passes through it.
        super.onCreate(savedInstanceState);
        LogUtils.show(TAG, "onCreate!!! ");
        // The layout must be set before ButterKnife.bind, which looks up the views it injects in
        // this content.
        setContentView(setLayoutId());
        unbinder = ButterKnife.bind(this);
        // A subclass may return null here; onDestroy checks for that before detaching.
        mBasePresenter = bindPresenter();
        VSApplication.addActivity(this);
        initImmersionBar();
    }

    /**
     * Called once in onCreate after the views are bound.
     */
    protected abstract BasePresenter bindPresenter();

    protected abstract int setLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.show(TAG, "onDestroy!!! ");
        // unbinder is assigned in onCreate, so this line relies on onCreate having completed.
        unbinder.unbind();
        if (mBasePresenter != null) mBasePresenter.detachView();
        // Removes this activity from the global list, so the list holds no reference to it after
        // destruction.
        VSApplication.deleteActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard every time the activity leaves the foreground.
        hideSoftKeyboard();
    }

    /**
     * 初始化沉浸状态栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).init();   //所有子类都将继承这些相同的属性
    }

    @Override
    public void onUiModeChange() {
        // Uses a dark status-bar font in light mode and a light font otherwise.
        ImmersionBar.with(this).statusBarDarkFont(AppUiMode.isLight(), 0.1f).init();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.show(TAG, "UiMode onConfigurationChanged");
        // Re-reads the UI mode on every configuration change, such as a day or night switch.
        AppUiMode.refreshUiMode();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.makeText(message);
    }

    @Override
    public void showMessage(int message) {
        ToastUtil.makeText(getResources().getString(message));
    }

    /**
     * 注册触摸监听
     */
    public void registerFragmentOnTouchListener(FragmentOnTouchListener listener) {
        // The list is static in VSApplication and shared by all activities. A listener stays
        // referenced until it is unregistered, and adding the same one twice keeps two entries.
        VSApplication.onTouchListeners.add(listener);
    }

    /**
     * 注销触摸监听
     */
    public void unregisterFragmentOnTouchListener(FragmentOnTouchListener listener) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice needs
        // two calls.
        VSApplication.onTouchListeners.remove(listener);
    }

    /**
     * 注册时长触摸监听
     */
    public void registerFragmentOnTimeTouchListener(FragmentOnTouchListener listener) {
        // Goes into the separate time-touch list, which is independent of the list filled by
        // registerFragmentOnTouchListener.
        VSApplication.onTimeTouchListeners.add(listener);
    }

    /**
     * 注销时长触摸监听
     */
    public void unregisterFragmentOnTimeTouchListener(FragmentOnTouchListener listener) {
        VSApplication.onTimeTouchListeners.remove(listener);
    }

    /**
     * 关闭当前页面
     */
    public void goBack(View view) {
        // Takes a View to match a click-handler signature and behaves like pressing back.
        onBackPressed();
    }

    protected int getScreenWidth() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // Width in pixels of the default display, as reported by its metrics.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;//手机屏幕宽
    }

    protected int getScreenHeight() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;//手机屏幕高
    }

    /**
     * 显示软键盘
     */
    protected void showSoftKeyboard(EditText editText) {
        // A null field does nothing. Focus is requested first so the input method attaches to this
        // field when asked to show.
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            editText.findFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    //隐藏软键盘
    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden no matter which view has
        // focus.
        if (imm != null) imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 展示、隐藏Toolbar
     */
    protected boolean toolBarAlpha(final View view, boolean isShow) {
        // Fades over 300 ms. Showing makes the view visible at the start so the fade-in can be
        // seen, while hiding sets GONE only at the end so the fade-out plays first. The method
        // returns isShow unchanged, so a caller can store the new state in the same step.
        if (isShow) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
            oa.setDuration(300);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnim = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    mAnim = true;
                }

            });
            oa.start();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
            oa.setDuration(300);
            oa.addListener(new AnimatorListenerAdapter() {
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
            oa.start();
        }
        return isShow;
    }

    protected void shareImage(LocalMedia localMedia) {
        String imagePath = localMedia.getPath();
        File imageFile = new File(imagePath);
        UMImage umImage = new UMImage(BaseActivity.this, imageFile);
        // The same file serves as both the shared image and its thumbnail.
        umImage.setThumb(new UMImage(BaseActivity.this, imageFile));

        // 视频类型
        if (localMedia.getPictureType() == 2) {
            ArrayList<Uri> uriList = new ArrayList<Uri>();
            List<UMImage> umImageList = new ArrayList<UMImage>();
            ArrayList<LocalMedia> localMediaList = new ArrayList<LocalMedia>();
            umImageList.add(umImage);
            uriList.add(Uri.fromFile(new File(localMedia.getPath())));
            UMImage[] umImage1 = umImageList.toArray(new UMImage[0]);
            localMediaList.add(localMedia);
            new ShareDialog.Builder(BaseActivity.this)
                    .setMedia(umImage1)
                    .setMedia(uriList)
                    .setMediaList(localMediaList)
                    .isVideo(true)
                    .create().show();
        } else {
            new ShareDialog.Builder(BaseActivity.this)
                    .setMedia(umImage)
                    .create().show();
        }
    }

    protected void sharePost(ShareBean shareBean) {
        // The thumbnail comes from the bean's image URL, and the title, description and link also
        // come from the bean.
        UMImage image = new UMImage(this, shareBean.getShareImageUrl());
        UMWeb web = new UMWeb(shareBean.getShareLink());
        web.setTitle(shareBean.getTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareBean.getDesc());//描述
        new ShareDialog.Builder(BaseActivity.this)
                .setMedia(web)
                .create().show();
    }

    protected void showBottomLayout(View view) {
        // Y moves from -1, one view height above, to 0, so the view slides down into place over
        // 300 ms; visibility becomes VISIBLE right after the animation starts.
        TranslateAnimation toDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        toDownAnimation.setDuration(300);
        view.startAnimation(toDownAnimation);
        view.setVisibility(View.VISIBLE);
    }

    protected void hideBottomLayout(View view) {
        // The reverse of showBottomLayout: Y moves from 0 to -1, sliding up out of place, and GONE
        // is set right after the animation starts.
        TranslateAnimation toDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        toDownAnimation.setDuration(300);
        view.startAnimation(toDownAnimation);
        view.setVisibility(View.GONE);
    }

    protected void showEditLayout(View view) {
        // Y moves from +1, one view height below, to 0, so the view slides up into place.
        TranslateAnimation toDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        toDownAnimation.setDuration(300);
        view.startAnimation(toDownAnimation);
        view.setVisibility(View.VISIBLE);
    }

    protected void hideEditLayout(View view) {
        // Y moves from 0 to +1, so the view slides down out of place before being set to GONE.
        TranslateAnimation toDownAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        toDownAnimation.setDuration(300);
        view.startAnimation(toDownAnimation);
        view.setVisibility(View.GONE);
    }

    protected void setAlphaAnim(final View view, boolean isShow) {
        // Uses a 300 ms default, the same duration as toolBarAlpha.
        setAlphaAnim(view, isShow, 300);
    }

    protected void setAlphaAnim(final View view, boolean isShow, long time) {
        // A null view is ignored. Visibility changes in the same order as in toolBarAlpha, but the
        // duration comes from time and nothing is returned.
        if(view == null) return;
        if (isShow) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
            oa.setDuration(time);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnim = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                    mAnim = true;
                }

            });
            oa.start();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
            oa.setDuration(time);
            oa.addListener(new AnimatorListenerAdapter() {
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
            oa.start();
        }
    }

    protected void startUCrop(LocalMedia localMedia) {
        // The millisecond timestamp gives each call its own name of the form crop<millis>.jpg in
        // the image compress directory, so earlier crops are not overwritten.
        String destinationFileName = "crop" + System.currentTimeMillis() + ".jpg";
        Uri sourceUri = Uri.fromFile(new File(localMedia.getPath()));
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(FileStorageManager.getInstance().getImageCompressPath(), destinationFileName)));
        UCrop.Options options = new UCrop.Options();
        // 缩放、旋转
        options.setAllowedGestures(1, 3, 1);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setActiveWidgetColor(ActivityCompat.getColor(this, R.color.green_main));
        options.setFreeStyleCropMode(2);
        uCrop.withOptions(options);
        // Launches the UCrop screen for a result; it writes the cropped image to the destination
        // Uri given above.
        uCrop.start(BaseActivity.this);
    }

    protected void openPermissionSetting(List<String> deniedPermissions) {
        // The dialog lists the denied permissions, and its confirm button dismisses the dialog and
        // opens this app's page in system settings, where permissions can be granted by hand.
        new CommonDialog.Builder(this)
                .setPermissionMessage(deniedPermissions)
                .setSureButton(R.string.permission_to_setting)
                .setOnSureClickListener(new CommonDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick(Dialog dialog, String content) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: scheme plus the package name identifies this app's details
                        // page.
                        Uri uri = Uri.parse("package:" + VSApplication.getInstance().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).create().show();
    }
}
