/*
 * Drives a login screen with a register panel, where each form hands its text fields to the
 * presenter, plus an option to sign in through a separate travel app. onViewClicked switches
 * panels with toolBarAlpha, sends login or register input to LoginPresenter, or starts the travel
 * app for a result. The presenter calls back through loginSuccess, registerSuccess and setEnable.
 * A result from the travel app is stored in shared preferences and then takes the same
 * loginSuccess path, which posts a LoginEvent and closes the screen.
 */
package com.calrifen.photo.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calrifen.photo.R;
import com.calrifen.photo.base.BaseActivity;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.LoginContract;
import com.calrifen.photo.presenter.LoginPresenter;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;
import com.calrifen.photo.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：登录、注册
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    /**
     * Bound by LoginActivity_ViewBinding, which also gives the five clickable views onViewClicked
     * as their listener.
     */
    @BindView(R.id.mLoginAccountEdit)
    EditText mLoginAccountEdit;
    @BindView(R.id.mLoginPwdEdit)
    EditText mLoginPwdEdit;
    @BindView(R.id.mRegisterAccountTv)
    TextView mRegisterAccountTv;
    @BindView(R.id.mLoginAccountTv)
    TextView mLoginAccountTv;
    @BindView(R.id.mLoginLayout)
    RelativeLayout mLoginLayout;
    @BindView(R.id.mRegisterLayout)
    RelativeLayout mRegisterLayout;
    @BindView(R.id.mRegisterAccountEdit)
    EditText mRegisterAccountEdit;
    @BindView(R.id.mRegisterPwdEdit)
    EditText mRegisterPwdEdit;
    @BindView(R.id.mRegisterPwdAgainEdit)
    EditText mRegisterPwdAgainEdit;
    @BindView(R.id.mLoginTv)
    TextView mLoginTv;
    @BindView(R.id.mRegisterTv)
    TextView mRegisterTv;
    @BindView(R.id.mLoginTravel)
    RelativeLayout mLoginTravel;
    /**
     * Kept from bindPresenter so the click handler can call login and register.
     */
    private LoginPresenter mPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two switch links are HTML strings from resources, so markup in them is rendered.
        mRegisterAccountTv.setText(Html.fromHtml(getResources().getString(R.string.register_account)));
        mLoginAccountTv.setText(Html.fromHtml(getResources().getString(R.string.login_account)));
        // The travel sign-in entry is shown only when the package com.calrifen.travel is
        // installed.
        mLoginTravel.setVisibility(GeneralUtils.isPackageInstalled(this, "com.calrifen.travel") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected BasePresenter bindPresenter() {
        return mPresenter = new LoginPresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        //初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(AppUiMode.isLight(), 0.1f)
                .titleBar(R.id.mTitleImg)
                .init();
    }

    @OnClick({R.id.mRegisterAccountTv, R.id.mLoginAccountTv, R.id.mLoginTv, R.id.mRegisterTv, R.id.mLoginTravel})
    public void onViewClicked(View view) {
        // The register and login links toggle the two panels in opposite directions. The submit
        // buttons pass the raw field text to the presenter.
        switch (view.getId()) {
            case R.id.mRegisterAccountTv:
                toolBarAlpha(mLoginLayout, false);
                toolBarAlpha(mRegisterLayout, true);
                break;
            case R.id.mLoginAccountTv:
                toolBarAlpha(mLoginLayout, true);
                toolBarAlpha(mRegisterLayout, false);
                break;
            case R.id.mLoginTv:
                mPresenter.login(mLoginAccountEdit.getText().toString(), mLoginPwdEdit.getText().toString());
                break;
            case R.id.mRegisterTv:
                mPresenter.register(mRegisterAccountEdit.getText().toString(),
                        mRegisterPwdEdit.getText().toString(),
                        mRegisterPwdAgainEdit.getText().toString());
                break;
            case R.id.mLoginTravel:
                loginTravel();
                break;
        }
    }


    /**
     * 功能：跳转到旅程APP
     */
    private void loginTravel() {
        Intent intent = new Intent("view.speaker.travel", Uri.parse("travel://"));
        intent.setPackage("com.calrifen.travel");
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request 1001 is handled; any other result or request code does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String token = data.getStringExtra("token");
                    String userId = data.getStringExtra("userId");
                    String name = data.getStringExtra("name");//账号用昵称显示
                    String mobile = data.getStringExtra("mobile");//账号
                    String headImg = data.getStringExtra("headImg");//头像
                    String level = data.getStringExtra("level");//会员等级
                    String level_prc = data.getStringExtra("level_prc");

                    LogUtils.show(TAG, "userId : " + userId);
                    LogUtils.show(TAG, "name : " + name);
                    LogUtils.show(TAG, "mobile : " + mobile);
                    LogUtils.show(TAG, "level : " + level);
                    LogUtils.show(TAG, "level_prc : " + level_prc);

                    //保存到本地
                    SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                    // Each returned value is saved under its own preference key before the
                    // LoginBean is built. level and level_prc go only to preferences, not into the
                    // bean.
                    sharedPrefInit.saveString("userId", userId);
                    sharedPrefInit.saveString("userToken", token);
                    sharedPrefInit.saveString("mobile", mobile);
                    sharedPrefInit.saveString("nick_name", name);
                    sharedPrefInit.saveString("headImgUrl", headImg);
                    sharedPrefInit.saveString("user_level", level);
                    sharedPrefInit.saveString("user_level_prc", level_prc);

                    LoginBean loginBean = new LoginBean();
                    loginBean.setUser_id(userId);
                    loginBean.setHeadimgurl(headImg);
                    loginBean.setToken(token);
                    loginBean.setMobile(mobile);
                    loginBean.setNick_name(name);

                    // Reuses the presenter's success path, so the event, keyboard hiding and close
                    // happen the same way as for a password login.
                    loginSuccess(loginBean);
                    showMessage("登录成功");
                    break;
            }
        }
    }

    /**
     * 功能：登录成功之后回调
     */
    @Override
    public void loginSuccess(LoginBean loginBean) {
        //发通知
        LoginEvent loginEvent = new LoginEvent(true, loginBean);
        // Posted before finish, so subscribers learn of the login as this screen closes.
        EventBus.getDefault().post(loginEvent);
        //关闭窗口
        hideSoftKeyboard();
        finish();
        // The fade pair is set right after finish so it replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 功能：注册成功后切换登录
     */
    @Override
    public void registerSuccess(String account, String password) {
        // After registering, the login panel is shown and the register fields are cleared. The new
        // account and password are filled into the login form, leaving only the login tap.
        toolBarAlpha(mLoginLayout, true);
        toolBarAlpha(mRegisterLayout, false);

        mRegisterAccountEdit.setText("");
        mRegisterPwdEdit.setText("");
        mRegisterPwdAgainEdit.setText("");

        mLoginAccountEdit.setText(account);
        mLoginPwdEdit.setText(password);
    }

    @Override
    public void setEnable(boolean enable) {
        // Both submit buttons are switched together, so neither request can be sent while the
        // presenter holds them off.
        mLoginTv.setEnabled(enable);
        mRegisterTv.setEnabled(enable);
    }
}
