/*
 * Sends a report built from ReportParam through ApiServer.report on the io scheduler and hands the
 * success response, or the failure code and message, to the callback on the main thread, returning
 * a Disposable that can cancel the request.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ReportParam;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.ReportDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 举报界面，数据层
 */
public class ReportModel implements ReportDataSource {
    @Override
    public Disposable report(ReportParam param, final CallBack<BaseResponse> callBack) {
        // A new ApiServer proxy is created from the RetrofitClient singleton on every call, and
        // RetrofitUtil.getParams converts the param object into the form report takes.
        return RetrofitClient.getInstance().create(ApiServer.class)
                .report(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }
}
