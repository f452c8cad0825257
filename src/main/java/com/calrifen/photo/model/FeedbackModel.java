/*
 * Sends user feedback to the server in two separate calls: uploadImage posts one file as a
 * multipart request, and sendFeedback posts the feedback form fields. Both run the request on the
 * io scheduler, report on the main thread through the given CallBack and return the subscription's
 * Disposable for cancellation.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.FeedbackParam;
import com.calrifen.photo.bean.response.UploadFileResp;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.json.GsonHelper;
import com.calrifen.photo.model.source.FeedbackDataSource;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.calrifen.photo.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackModel implements FeedbackDataSource{

    @Override
    public Disposable uploadImage(File file, final CallBack<UploadFileResp> callBack) {
        // The text fields travel as individual RequestBody form parts alongside the file part,
        // keyed by their field names.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("_method", RetrofitUtil.convertToRequestBody("DELETE"));
        // The device id is read from the application context at call time, so each upload carries
        // the current device's identifier.
        params.put("device_id", RetrofitUtil.convertToRequestBody(DeviceIDUtils.getDeviceId(VSApplication.getInstance())));
        MultipartBody.Part part = RetrofitUtil.filesToMultipartBodyParts(file, "file");
        // Only the text fields are logged, because the file part is not in params.
        LogUtils.show("RetrofitClient", GsonHelper.toJson(params));
        return RetrofitClient.getInstance().create(ApiServer.class).uploadImage(params, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<UploadFileResp>() {
                    @Override
                    public void onSuccess(UploadFileResp resp) {
                        // The upload response is passed through as received; no result or code
                        // check happens here.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable sendFeedback(FeedbackParam feedbackParam, final CallBack<BaseResponse> callBack) {
        // The feedback parameter object is flattened into request parameters by
        // RetrofitUtil.getParams before sending.
        return RetrofitClient.getInstance().create(ApiServer.class).sendFeedback(RetrofitUtil.getParams(feedbackParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>(){
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }

                });
    }

}
