/*
 * Sends a version-update request that identifies the app by type ANDROID and its current version
 * code, then forwards the UpdateResp or the failure code and message to the callback on the main
 * thread.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.UpdateParam;
import com.calrifen.photo.bean.response.UpdateResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.UpdateVersionDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本更新，数据层
 */
public class UpdateVersionModel implements UpdateVersionDataSource {

    @Override
    public Disposable getUpdateVersion(final CallBack<UpdateResp> callBack) {

        UpdateParam param = new UpdateParam();
        param.setApp_type("ANDROID");
        // The version code is sent as a string, so 12 becomes "12"; RetrofitUtil.getParams then
        // converts the filled UpdateParam for ApiServer.getUpdateVersion.
        param.setVersion_code(String.valueOf(VSApplication.getVersionCode()));

        // Returns the subscription's Disposable so the caller can cancel the request;
        // RetrofitObserver chooses between onSuccess and onFailed, and both are delivered on the
        // main thread.
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .getUpdateVersion(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<UpdateResp>() {
                    @Override
                    public void onSuccess(UpdateResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }
}
