/*
 * Requests invite data for sharing from the server and passes either the whole response or the
 * failure code and message to the callback on the main thread, returning a Disposable that can
 * cancel the call.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.ShareBean;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.model.source.ShareToFriendDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 分享到好友页，数据层。
 */
public class ShareToFriendsModel implements ShareToFriendDataSource {
    @Override
    public Disposable getInvite(final CallBack<BaseResponse<ShareBean>> callBack) {
        // The only field sent is "_method" with the value "DELETE"; the map is built afresh on
        // each call.
        HashMap<String,String> map = new HashMap<>();
        map.put("_method", "DELETE");
        // The network work runs on the io scheduler, and RetrofitObserver routes the result to
        // onSuccess or onFailed.
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .getInvite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<ShareBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareBean> response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }
}
