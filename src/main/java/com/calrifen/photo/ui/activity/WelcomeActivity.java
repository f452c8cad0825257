/*
 * Splash screen that may show an advert image and then closes itself. onCreate moves the logo down
 * and builds an AdvertRo from the intent extras. showAdvert is also a WelcomeContract.View method,
 * so it can be reached outside onCreate; getBaseUrlSuccess hands control to the presenter's
 * getSplashAdvert. Once Glide has loaded the image, the skip label appears and a countdown of
 * about three seconds starts. A failed load opens MainActivity instead. The countdown's end, the
 * skip label and close() each finish the screen, and mJumpTimerStarted lets onResume restart the
 * countdown after onPause cancelled it.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.realm.AdvertRo;
import com.calrifen.photo.contract.WelcomeContract;
import com.calrifen.photo.presenter.WelcomePresenter;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.GlideApp;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {

    @BindView(R.id.mSkipTv)
    TextView mSkipTv;
    @BindView(R.id.mAdvertImg)
    ImageView mAdvertImg;
    @BindView(R.id.mLogoImg)
    ImageView mLogoImg;

    private WelcomePresenter mPresenter;
    private JumpCountDownTimer mJumpTimer;
    /**
     * Set to true only when the advert image has loaded, so onResume never starts a countdown for
     * a screen that has no advert.
     */
    private boolean mJumpTimerStarted;
    /**
     * The advert currently shown; the click handler reads its link.
     */
    private AdvertRo mAdvertRo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 100 ms beyond three seconds make the first tick show 3: about 3100 / 1000 = 3, then
        // 2100 gives 2 and 1100 gives 1. With exactly 3000, the first tick would fall just under
        // and show 2.
        mJumpTimer = new JumpCountDownTimer(3100, 1000);
        RelativeLayout.LayoutParams logoImgParams = (RelativeLayout.LayoutParams) mLogoImg.getLayoutParams();
        // Top margin is a quarter of the screen height; for example, a 1920 px screen gives 480
        // px.
        logoImgParams.setMargins(0, getScreenHeight() / 4, 0, 0);
        mLogoImg.setLayoutParams(logoImgParams);
        //获取广告数据
        String title = getIntent().getStringExtra("title");
        String image = getIntent().getStringExtra("image");
        String imageFold = getIntent().getStringExtra("imageFold");
        String link = getIntent().getStringExtra("link");
        // An advert is built only when title, image and link are all present; the folded image is
        // optional and falls back to the main image.
        if (GeneralUtils.isNotNull(title) && GeneralUtils.isNotNull(image) && GeneralUtils.isNotNull(link)) {
            mAdvertRo = new AdvertRo();
            mAdvertRo.setAdvertTitle(title);
            mAdvertRo.setAdvertImage(image);
            mAdvertRo.setAdvertImageFold(GeneralUtils.isNotNull(imageFold) ? imageFold : image);
            mAdvertRo.setAdvertLink(link);
        }
        if (null != mAdvertRo) {
            showAdvert(mAdvertRo);
        }
    }

    @Override
    protected BasePresenter bindPresenter() {
        mPresenter = new WelcomePresenter(this);
        return mPresenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the countdown so onFinish cannot close this screen while it is in the
        // background; onResume starts it again.
        stopJumpTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer.start begins again from the full 3100 ms, so returning from the WebView
        // opened by an advert tap restarts the count rather than resuming it.
        if (mJumpTimerStarted && null != mJumpTimer) {
            mJumpTimer.start();
        }
    }

    @Override
    public void getBaseUrlSuccess() {
        // The advert request starts only after the presenter reports that the base URL is ready.
        mPresenter.getSplashAdvert();
    }

    @Override
    public void showAdvert(AdvertRo advertRo) {
        mAdvertRo = advertRo;
        GlideApp.with(this)
                .load(advertRo.getAdvertImage())
                .centerCrop()
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image skips the countdown and goes straight to MainActivity;
                        // returning false leaves Glide's own failure handling on the target in
                        // place.
                        startMainActivity();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The skip label and countdown appear only once the image is actually on
                        // screen.
                        mSkipTv.setVisibility(View.VISIBLE);
                        mJumpTimerStarted = true;
                        mJumpTimer.start();
                        return false;
                    }
                })
                .into(mAdvertImg);

    }

    @Override
    public void startMainActivity() {
        // Opens MainActivity with login set to false and removes the splash from the back stack.
        // The fade transition is applied after finish so it covers the closing animation.
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("login", false));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void close() {
        // Closes the splash with the same fade but without opening another screen.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.mAdvertImg, R.id.mSkipTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSkipTv:
                // Cancelling first stops any further onTick or onFinish calls on a screen that is
                // already finishing.
                stopJumpTimer();
                finish();
                break;
            case R.id.mAdvertImg:
                // A tap on the advert does nothing unless a non-empty link exists; the splash
                // stays underneath the WebView.
                if (null != mAdvertRo && GeneralUtils.isNotNull(mAdvertRo.getAdvertLink())) {
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("link", mAdvertRo.getAdvertLink()));
                }
                break;
        }
    }

    private void stopJumpTimer() {
        if (null != mJumpTimer) {
            mJumpTimer.cancel();
        }
    }

    /**
     * Timer callbacks can run after the activity is gone, so both callbacks check isDestroyed
     * before touching views.
     */
    private class JumpCountDownTimer extends CountDownTimer {
        /***
         *
         * @param millisInFuture 总的时长
         * @param countDownInterval 时间间隔 (隔多久之后执行 onTick)
         */
        JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (!isDestroyed()) {
                // Shows the remaining whole seconds in the welcome_skip text; for example, 2100 ms
                // left gives "2".
                mSkipTv.setText(String.format(getResources().getString(R.string.welcome_skip), String.valueOf(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (!isDestroyed()) {
                // Shows 0 and finishes the screen; it does not start MainActivity itself.
                mSkipTv.setText(String.format(getResources().getString(R.string.welcome_skip), "0"));
                finish();
            }
        }
    }
}
