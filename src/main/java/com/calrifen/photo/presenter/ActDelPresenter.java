/*
 * Drives account deletion for the signed-in user, using ActDelModel for the server calls and
 * LoginModel for the local sign-out. The status query and the deletion request both carry the same
 * identity: the user id, the device id, the token and the fixed source "photo". The view gets the
 * status condition, a pass/fail flag for the deletion and the server message. This class does not
 * tie exitLogin to a successful deletion; the view decides when to call it.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ActDelParam;
import com.calrifen.photo.bean.response.ActDelResp;
import com.calrifen.photo.bean.response.CheckActDelResp;
import com.calrifen.photo.contract.ActDelContract;
import com.calrifen.photo.model.ActDelModel;
import com.calrifen.photo.model.LoginModel;
import com.calrifen.photo.utils.DeviceIDUtils;

import io.reactivex.disposables.Disposable;

public class ActDelPresenter extends BasePresenter<ActDelContract.View> implements ActDelContract.Presenter{

    private ActDelModel mActDelModel;
    private LoginModel mLoginModel;

    public ActDelPresenter(ActDelContract.View view) {
        attachView(view);
        mActDelModel = new ActDelModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void checkState() {
        // The parameters are built fresh on each call, so a token that changed since the last call
        // is picked up.
        ActDelParam actDelParam = new ActDelParam();
        actDelParam.setUser_id(VSApplication.getUserId_2());
        actDelParam.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        actDelParam.setToken(VSApplication.getUserToken());
        actDelParam.setSource("photo");

        Disposable disposable = mActDelModel.checkUnsubscribe(actDelParam, new CallBack<CheckActDelResp>() {
            @Override
            public void onSuccess(CheckActDelResp response) {
                if (isViewAttached()) {
                    // The condition is passed to the view unchanged; the view decides what it
                    // means.
                    getView().showState(response.getCondition());
                }
            }

            // A failed status query does nothing, so the view keeps whatever state it already
            // shows.
            @Override
            public void onFailure(int code, String msg) {

            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void delAccount() {
        ActDelParam actDelParam = new ActDelParam();
        actDelParam.setUser_id(VSApplication.getUserId_2());
        actDelParam.setDevice_id(DeviceIDUtils.getDeviceId(VSApplication.getInstance()));
        actDelParam.setToken(VSApplication.getUserToken());
        actDelParam.setSource("photo");

        Disposable disposable = mActDelModel.unsubscribe(actDelParam, new CallBack<ActDelResp>() {
            @Override
            public void onSuccess(ActDelResp response) {
                if (isViewAttached()) {
                    // The flag goes to the view before the message, on both success and failure.
                    getView().delAccountResult(true);
                    getView().showMessage(response.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().delAccountResult(false);
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void exitLogin() {
        // Only clears the local login through LoginModel; it makes no request of its own.
        mLoginModel.exitLogin();
    }
}
