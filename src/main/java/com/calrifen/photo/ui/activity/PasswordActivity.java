/*
 * Screen for changing the account password. When the confirm button is pressed, the three inputs
 * are read and handed to PasswordPresenter. A success callback triggers a logout, and the
 * LoginEvent reporting the logged-out state sends the user to LoginActivity and closes this
 * screen. The activity listens on the default EventBus from onCreate until onDestroy.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.contract.PasswordContract;
import com.calrifen.photo.presenter.PasswordPresenter;
import com.calrifen.photo.uimode.AppUiMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordActivity extends BaseActivity implements PasswordContract.View {

    @BindView(R.id.mOldPasswordExit)
    TextInputEditText mOldPasswordExit;
    @BindView(R.id.mNewPasswordExit)
    TextInputEditText mNewPasswordExit;
    @BindView(R.id.mSurePasswordExit)
    TextInputEditText mSurePasswordExit;

    private PasswordPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Keeps a typed reference as well as returning it, because later calls need
        // PasswordPresenter's own methods.
        mPresenter = new PasswordPresenter(this);
        return mPresenter;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleLayout)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is not sticky, so it must be registered before the logout posts its
        // LoginEvent or that event is missed. onDestroy undoes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including when it leaves for
        // LoginActivity.
        hideSoftKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void resetPasswordSuccess() {
        // Success does not simply close the screen. It logs the user out, and navigation then
        // follows from the LoginEvent handler.
        mPresenter.exitLogin();
    }

    /**
     * EventBus,退出登录后跳转登录页
     *
     * @param loginEvent 登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(LoginEvent loginEvent) {
        // Only the logged-out case acts. An event whose isLogin() is true is ignored.
        if (!loginEvent.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @OnClick(R.id.mSureTv)
    public void onViewClicked() {
        // No checks are made here. The presenter receives the old, new and confirm values as raw
        // strings, in that order.
        mPresenter.resetPassword(mOldPasswordExit.getText().toString(),mNewPasswordExit.getText().toString(),mSurePasswordExit.getText().toString());
    }
}
