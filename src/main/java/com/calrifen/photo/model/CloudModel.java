/*
 * Wraps three cloud API calls (the user index, a scrolling reel stream and a personal search).
 * Each one turns its parameter object into request parameters with RetrofitUtil.getParams, runs
 * the request on the io scheduler and delivers the result on the Android main thread. Every method
 * returns the Disposable of its subscription, so the caller can cancel a pending request. The
 * methods differ only in how they treat a successful transport response: one unwraps the result,
 * one checks it but forwards the whole wrapper, and one passes it through untouched.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.SearchBean;
import com.calrifen.photo.bean.bean.SearchResultBean;
import com.calrifen.photo.bean.param.ReelParam;
import com.calrifen.photo.bean.param.SearchParam;
import com.calrifen.photo.bean.response.ReelResp;
import com.calrifen.photo.bean.response.UserIndexResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.CloudDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CloudModel implements CloudDataSource{

    @Override
    public Disposable getUserIndex(BaseParam param, final CallBack<UserIndexResp> callBack) {
        // The service is created from the shared client on each call rather than held in a field.
        return RetrofitClient.getInstance().create(ApiServer.class).getUserIndex(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<UserIndexResp>>(){
                    @Override
                    public void onSuccess(BaseResponse<UserIndexResp> resp) {
                        // A response whose result is null counts as a failure, and the server's
                        // code and message are forwarded instead. So onSuccess only ever receives
                        // the unwrapped, non-null result.
                        if(resp.getResult() != null){
                            callBack.onSuccess(resp.getResult());
                        } else {
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Transport or server errors reported by RetrofitObserver reach the caller
                        // with the same code and message.
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable getScrollStream(ReelParam param, CallBack<BaseResponse<ReelResp>> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).getScrollStream(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ReelResp>>(){
                    @Override
                    public void onSuccess(BaseResponse<ReelResp> resp) {
                        // Unlike getUserIndex, this passes the whole wrapper on success and also
                        // guards against a null response. When resp is null, neither callback
                        // method is invoked.
                        if(resp != null && resp.getResult() != null){
                            callBack.onSuccess(resp);
                        } else if(resp != null){
                            callBack.onFailure(resp.getCode(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable doSearchPersonal(SearchParam param, final CallBack<BaseResponse<List<SearchBean<SearchResultBean>>>> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).doSearchPersonal(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<SearchBean<SearchResultBean>>>>(){
                    @Override
                    public void onSuccess(BaseResponse<List<SearchBean<SearchResultBean>>> resp) {
                        // There is no result check here: the wrapper is forwarded as received, so
                        // the caller must handle a null or empty list itself.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

}
