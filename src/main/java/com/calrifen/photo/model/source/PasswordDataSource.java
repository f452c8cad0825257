/*
 * Sends a password reset built from a ResetPwdParam and passes the raw BaseResponse to the
 * callback.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ResetPwdParam;

import io.reactivex.disposables.Disposable;

/**
 * The returned Disposable cancels the pending call.
 */
public interface PasswordDataSource {

    // --------------------------------------重置密码-------------------------------------------
    Disposable resetPassword(ResetPwdParam resetPwdParam, CallBack<BaseResponse> callBack);

}
