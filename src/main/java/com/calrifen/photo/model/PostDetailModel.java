/*
 * Fetches one post's details from the server and sends the current user id, token and post id as
 * parameters. Before the response reaches the callback on the main thread, a non-empty flag_url is
 * rewritten to a PNG path under the app's assets.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.PostDetailBean;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.PostDetailDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PostDetailModel implements PostDetailDataSource {
    @Override
    public Disposable getPostDetail(String postId, CallBack<BaseResponse<PostDetailBean>> callBack) {
        // The parameters are built by hand as a string map here, not from a BaseParam.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", VSApplication.getUserId_2());
        map.put("token", VSApplication.getUserToken());
        map.put("post_id", postId);
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .getPostDetail(RetrofitUtil.getParams(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<PostDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PostDetailBean> datas) {
                        if (GeneralUtils.isNotNull(datas.getResult().getFlag_url())) {
                            String path = datas.getResult().getFlag_url();
                            datas.getResult().setFlag_url("file:///android_asset/" + path + ".png");
                        }
                        callBack.onSuccess(datas);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Failure code and message are forwarded exactly as RetrofitObserver
                        // reports them.
                        callBack.onFailure(code, msg);
                    }
                });
    }
}
