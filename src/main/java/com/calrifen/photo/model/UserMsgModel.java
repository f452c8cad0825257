/*
 * Wraps three user-profile calls to the server: fetching user info, setting a nickname and
 * uploading a head image. Each builds its request, runs it on the io scheduler and relays
 * RetrofitObserver's success result, or its failure code and message, to the given callback on the
 * main thread. Each also returns the subscription's Disposable so a caller can cancel the request.
 * The first two pass their param object through RetrofitUtil.getParams, while the upload sends a
 * multipart request instead.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.UserInfoBean;
import com.calrifen.photo.bean.param.SetNicknameParam;
import com.calrifen.photo.bean.param.UserInfoParam;
import com.calrifen.photo.bean.response.SetHeadResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.model.source.UserMsgDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserMsgModel implements UserMsgDataSource {
    @Override
    public Disposable getUserInfo(UserInfoParam param, final CallBack<BaseResponse<UserInfoBean>> callBack) {
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .getUserInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoBean> response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    @Override
    public Disposable setNickname(SetNicknameParam param, final CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .setNickname(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callBack.onSuccess(response);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    @Override
    public Disposable setHeadImage(File file, final CallBack<SetHeadResp> callBack) {

        // Text fields travel as RequestBody parts: "_method" set to "DELETE", plus the token and
        // user id, which are read from VSApplication each time this runs.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("_method", RetrofitUtil.convertToRequestBody("DELETE"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        // The image goes in its own part under the field name "file", and the map and the part are
        // passed side by side to ApiServer.setHeadImage.
        MultipartBody.Part part = RetrofitUtil.filesToMultipartBodyParts(file, "file");

        return RetrofitClient.getInstance()
                .create(ApiServer.class)
                .setHeadImage(map,part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<SetHeadResp>() {
                    @Override
                    public void onSuccess(SetHeadResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }
}
