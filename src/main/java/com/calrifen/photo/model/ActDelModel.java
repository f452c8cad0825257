/*
 * Sends the two account-deletion requests to fixed endpoints through the ApiServer obtained from
 * RetrofitClient: one to check whether the account can be removed, and one to unsubscribe. Both
 * methods build the same form map and log it. Each runs the call on the IO scheduler, delivers the
 * result on the Android main thread, and forwards the observer's onSuccess or onFailed to the
 * caller's CallBack. Each returns the Disposable, so a caller can cancel a pending request.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ActDelParam;
import com.calrifen.photo.bean.response.ActDelResp;
import com.calrifen.photo.bean.response.CheckActDelResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.model.source.ActDelDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ActDelModel implements ActDelDataSource {

    @Override
    public Disposable checkUnsubscribe(ActDelParam param, CallBack<CheckActDelResp> callBack) {

        // The body is a string map with two entries: "_method" is always "PUT", and "result" holds
        // the whole ActDelParam serialized to JSON, so every field of param travels inside that
        // one entry.
        HashMap<String, String> hashMap = new HashMap<>();
        //在请求信息中添加json形式的参数
        hashMap.put("_method", "PUT");
        hashMap.put("result", GsonHelper.toJson(param));
        LogUtils.show("RetrofitClient", "--> Params " + GsonHelper.toJson(hashMap));
        LogUtils.show("RetrofitClient", "--> Params " + GsonHelper.toJson(param));

        // subscribeOn(io) runs the HTTP call off the main thread, and observeOn(mainThread) makes
        // the CallBack methods run on the UI thread, so callers may update views inside them.
        return RetrofitClient.getInstance().create(ApiServer.class)
                .checkUnsubscribe("http://open.app-server.example/checkunsubscribe", hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<CheckActDelResp>() {
                    @Override
                    public void onSuccess(CheckActDelResp response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // The code and message given to onFailed are passed to the caller
                        // unchanged.
                        callBack.onFailure(code, errorMsg);
                    }
                });
    }

    @Override
    public Disposable unsubscribe(ActDelParam param, CallBack<ActDelResp> callBack) {
        // The map layout is the same as in checkUnsubscribe; only the endpoint and the response
        // type differ.
        HashMap<String, String> hashMap = new HashMap<>();
        //在请求信息中添加json形式的参数
        hashMap.put("_method", "PUT");
        hashMap.put("result", GsonHelper.toJson(param));
        LogUtils.show("RetrofitClient", "--> Params " + GsonHelper.toJson(hashMap));
        LogUtils.show("RetrofitClient", "--> Params " + GsonHelper.toJson(param));

        return RetrofitClient.getInstance().create(ApiServer.class)
                .unsubscribe("http://open.app-server.example/unsubscribe", hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<ActDelResp>() {
                    @Override
                    public void onSuccess(ActDelResp response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        callBack.onFailure(code, errorMsg);
                    }
                });
    }
}
