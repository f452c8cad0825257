/*
 * Declares registration and login, each sending a parameter object and answering through a
 * BaseResponse callback, plus logging out.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.param.LoginParam;
import com.calrifen.photo.bean.param.RegisterParam;

import io.reactivex.disposables.Disposable;

public interface LoginDataSource {

    // --------------------------------------注册-------------------------------------------
    Disposable register(RegisterParam param, CallBack<BaseResponse> callBack);

    // --------------------------------------登录-------------------------------------------
    Disposable login(LoginParam param, CallBack<BaseResponse<LoginBean>> callBack);

    /**
     * Unlike the other two methods, exitLogin returns nothing and takes no callback, so the caller
     * gets neither a result nor a cancel handle.
     */
    void exitLogin();

}
