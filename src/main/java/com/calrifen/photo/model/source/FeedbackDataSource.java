/*
 * Covers user feedback: uploading a single image File, answered with an UploadFileResp, and
 * sending a FeedbackParam, answered with a raw BaseResponse.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.FeedbackParam;
import com.calrifen.photo.bean.response.UploadFileResp;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Both calls return a Disposable for cancelling.
 */
public interface FeedbackDataSource {

    // --------------------------------------上传用户反馈中的图片信息-------------------------------------------
    Disposable uploadImage(File file, CallBack<UploadFileResp> callBack);

    // -----------------------------------------发送用户反馈-------------------------------------------
    Disposable sendFeedback(FeedbackParam feedbackParam, CallBack<BaseResponse> callBack);

}
