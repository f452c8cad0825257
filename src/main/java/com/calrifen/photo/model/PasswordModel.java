/*
 * Sends a password reset request built from ResetPwdParam, running it on the io scheduler and
 * reporting on the main thread through the given CallBack. The returned Disposable lets the caller
 * cancel the request.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ResetPwdParam;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.PasswordDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PasswordModel implements PasswordDataSource{

    @Override
    public Disposable resetPassword(final ResetPwdParam resetPwdParam, final CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).resetPassword(RetrofitUtil.getParams(resetPwdParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // The response wrapper is passed through without checking its code or
                        // result, so the caller decides whether the reset succeeded; transport
                        // errors arrive through onFailure instead.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }

                });
    }

}
