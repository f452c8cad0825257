/*
 * Presenter that checks login and registration input and then sends it through LoginModel,
 * reporting results to LoginContract.View. The checks run in a fixed order, and only the first
 * empty or mismatched field produces a message, so no request is made. While a request is running,
 * the view is disabled with setEnable(false). Both callbacks enable it again, but only when the
 * view is still attached. A successful login stores the user's details in shared preferences
 * before the view is told. Request Disposables are added to mCompositeDisposable.
 */
package com.calrifen.photo.presenter;

import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.param.LoginParam;
import com.calrifen.photo.bean.param.RegisterParam;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.LoginContract;
import com.calrifen.photo.model.LoginModel;
import com.calrifen.photo.utils.DeviceIDUtils;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private LoginModel mLoginModel;

    public LoginPresenter(LoginContract.View view) {
        attachView(view);
        mLoginModel = new LoginModel();
    }

    @Override
    public void login(String mobile, String password) {
        // TextUtils.isEmpty treats null and "" alike. If both fields are empty, only the mobile
        // prompt appears.
        if (TextUtils.isEmpty(mobile)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_mobile));
        } else if (TextUtils.isEmpty(password)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_password));
        } else {
            LoginParam loginParam = new LoginParam();
            loginParam.setMobile(mobile);
            loginParam.setPassword(password);
            // The device id from DeviceIDUtils is sent with the mobile and password.
            loginParam.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
            if (isViewAttached()) {
                getView().setEnable(false);
            }
            Disposable disposable = mLoginModel.login(loginParam,
                    new CallBack<BaseResponse<LoginBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<LoginBean> data) {
                            if (isViewAttached()) {
                                // Seven keys are written from the result. The writes happen only
                                // while the view is attached, so a login that completes after
                                // detach stores nothing.
                                SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                                sharedPrefInit.saveString("userId",data.getResult().getUser_id());
                                sharedPrefInit.saveString("userToken",data.getResult().getToken());
                                sharedPrefInit.saveString("mobile",data.getResult().getMobile());
                                sharedPrefInit.saveString("nick_name",data.getResult().getNick_name());
                                sharedPrefInit.saveString("headImgUrl",data.getResult().getHeadimgurl());
                                sharedPrefInit.saveString("user_level",data.getResult().getLevel());
                                sharedPrefInit.saveString("user_level_prc",data.getResult().getLevel_prc());
                                // The view receives the result first, then the server's message,
                                // and only then is input enabled again.
                                getView().loginSuccess(data.getResult());
                                getView().showMessage(data.getMsg());
                                getView().setEnable(true);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            if (isViewAttached()) {
                                getView().showMessage(errorMsg);
                                getView().setEnable(true);
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
    }

    @Override
    public void register(final String mobile, final String password, final String repassword) {
        // Checks run in the order mobile, password, repeated password, then equality, and each
        // stops at the first failure.
        if (TextUtils.isEmpty(mobile)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_mobile));
        } else if (TextUtils.isEmpty(password)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_password));
        } else if (TextUtils.isEmpty(repassword)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_input_password_again));
        } else if (!password.equals(repassword)) {
            if (isViewAttached())
                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_error_password));
        } else {
            // Both password copies are sent, along with the mobile and device id.
            RegisterParam loginParam = new RegisterParam();
            loginParam.setMobile(mobile);
            loginParam.setPassword(password);
            loginParam.setRepassword(repassword);
            loginParam.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
            if (isViewAttached()) {
                getView().setEnable(false);
            }
            Disposable disposable = mLoginModel.register(loginParam,
                    new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse data) {
                            if (isViewAttached()) {
                                getView().registerSuccess(mobile,password);
                                getView().showMessage(VSApplication.getInstance().getResources().getString(R.string.register_success));
                                getView().setEnable(true);
                            }
                        }

                        @Override
                        public void onFailure(int code, String errorMsg) {
                            if (isViewAttached()) {
                                // As with login, failure shows errorMsg and enables input again,
                                // with code unused.
                                getView().showMessage(errorMsg);
                                getView().setEnable(true);
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
    }
}
