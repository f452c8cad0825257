/*
 * Sends a single report built from a ReportParam.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ReportParam;

import io.reactivex.disposables.Disposable;

public interface ReportDataSource {

    /**
     * Answers with the raw BaseResponse; the Disposable cancels the pending call.
     */
    Disposable report(ReportParam reportParam, CallBack<BaseResponse> callBack);

}
