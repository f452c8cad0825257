/*
 * Turns each parsed BaseResponse into one of two callbacks. Code 1 goes to onSuccess, and every
 * other code, along with any stream error, goes to onFailed with a code and a message. Subclasses
 * supply only those two methods, and completion is ignored.
 */
package com.calrifen.photo.bridge.http;

import android.text.TextUtils;

import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BaseResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * Description:请求的公共监听实现
 */

public abstract class RetrofitObserver<T extends BaseResponse> extends DisposableObserver<T> {

    private static final int SUCCESS = 1;
    private static final int FAIL = 0;
    private static final int LOGIN_TIME_OUT = 1001;


    @Override
    public void onNext(T t) {
        switch (t.getCode()) {
            case SUCCESS:
                onSuccess(t);
                break;
            case FAIL:
                //判断消息是否有值
                onFailed(t.getCode(),TextUtils.isEmpty(t.getMsg())?"":t.getMsg());
                break;
            default:
                onFailed(t.getCode(),TextUtils.isEmpty(t.getMsg())?VSApplication.getInstance().getResources().getString(R.string.net_work_fail):t.getMsg());
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors are also reported as code 0, so only the message, the net_work_fail text,
        // separates them from a server code 0.
        onFailed(FAIL,VSApplication.getInstance().getResources().getString(R.string.net_work_fail));
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public abstract void onFailed(int code, String msg);
}
