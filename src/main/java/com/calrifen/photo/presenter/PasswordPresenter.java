/*
 * Changes the signed-in user's password through PasswordModel and reports the result to the
 * attached PasswordContract.View, and passes sign-out straight to LoginModel. The request carries
 * the user id and token read from VSApplication together with the old and new passwords. The
 * returned Disposable is added to the inherited mCompositeDisposable, and each callback checks
 * isViewAttached before touching the view.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ResetPwdParam;
import com.calrifen.photo.contract.PasswordContract;
import com.calrifen.photo.model.LoginModel;
import com.calrifen.photo.model.PasswordModel;

import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends BasePresenter<PasswordContract.View> implements PasswordContract.Presenter {

    private PasswordModel mPasswordModel;
    private LoginModel mLoginModel;

    public PasswordPresenter(PasswordContract.View view) {
        attachView(view);

        mPasswordModel = new PasswordModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void resetPassword(String oldPassword, String newPassword, String reNewPassword) {
        // Only the old and new passwords go into the request, next to the id and token taken from
        // VSApplication at call time.
        ResetPwdParam req = new ResetPwdParam();
        req.setUser_id(VSApplication.getUserId_2());
        req.setToken(VSApplication.getUserToken());
        req.setPre_password(oldPassword);
        req.setPassword(newPassword);

        // On success the view first shows the success string resource and then gets
        // resetPasswordSuccess; on failure it shows the server message as given.
        Disposable disposable = mPasswordModel.resetPassword(req, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (isViewAttached()) {
                    getView().showMessage(R.string.setting_password_success);
                    getView().resetPasswordSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message);
                }
            }
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void exitLogin() {
        // Delegates entirely to LoginModel, and no view callback follows.
        mLoginModel.exitLogin();
    }
}
