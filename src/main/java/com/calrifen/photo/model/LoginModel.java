/*
 * Handles account sessions. login and register send their parameter objects to the server and hand
 * the raw response wrapper back through a CallBack on the main thread. exitLogin clears the
 * locally stored user fields and broadcasts a logged-out LoginEvent. The network methods return
 * their Disposable so a caller can cancel them, while exitLogin is synchronous and makes no
 * request.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.event.LoginEvent;
import com.calrifen.photo.bean.param.LoginParam;
import com.calrifen.photo.bean.param.RegisterParam;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitObserver;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.source.LoginDataSource;
import com.calrifen.photo.netapi.ApiServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LoginModel implements LoginDataSource{

    @Override
    public Disposable login(LoginParam loginParam, final CallBack<BaseResponse<LoginBean>> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).login(RetrofitUtil.getParams(loginParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<LoginBean>>(){

                    @Override
                    public void onSuccess(BaseResponse<LoginBean> resp) {
                        // The wrapper is forwarded without checking its result, so the caller
                        // decides whether a response with a null LoginBean is a failure.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }
                });
    }

    @Override
    public Disposable register(RegisterParam registerParam, final CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(ApiServer.class).register(RetrofitUtil.getParams(registerParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>(){

                    @Override
                    public void onSuccess(BaseResponse resp) {
                        // This is the same pass-through as login; register carries no typed
                        // result.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        callBack.onFailure(code, msg);
                    }

                });
    }

    @Override
    public void exitLogin() {
        // Session fields are overwritten with empty strings, not removed, so any check for a
        // logged-in user has to treat an empty string as absent.
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        sharedPrefInit.saveString("userId", "");
        sharedPrefInit.saveString("userToken", "");
        sharedPrefInit.saveString("mobile", "");
        sharedPrefInit.saveString("nick_name", "");
        sharedPrefInit.saveString("headImgUrl", "");
        sharedPrefInit.saveString("user_level", "");
        sharedPrefInit.saveString("user_level_prc", "");
        // The event is posted only after every field is cleared, so a subscriber that reacts by
        // reading preferences sees the emptied values.
        EventBus.getDefault().post(new LoginEvent(false, null));
    }

}
