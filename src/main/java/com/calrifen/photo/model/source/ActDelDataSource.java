/*
 * Declares two account-removal steps, a check and the removal itself, that share the same
 * ActDelParam and report through typed callbacks.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.param.ActDelParam;
import com.calrifen.photo.bean.response.ActDelResp;
import com.calrifen.photo.bean.response.CheckActDelResp;

import io.reactivex.disposables.Disposable;

/**
 * Each call returns an RxJava Disposable so the caller can cancel the pending work.
 */
public interface ActDelDataSource {

    // 检测注销
    Disposable checkUnsubscribe(ActDelParam param, CallBack<CheckActDelResp> callBack);

    // 注销账号
    Disposable unsubscribe(ActDelParam param, CallBack<ActDelResp> callBack);

}
