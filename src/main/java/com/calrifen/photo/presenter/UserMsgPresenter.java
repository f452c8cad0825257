/*
 * Handles the user profile screen: logging out, loading the profile, changing the nick name and
 * uploading a head image. Shared preferences act as the local profile cache. getUserInfo copies
 * the nick name and head image url from the server into that cache and then always rebuilds the
 * profile from it, while setNickname and setHeadImage write their new values into it only after a
 * success code. Server calls carry the token and user id from VSApplication, and each returned
 * Disposable goes into mCompositeDisposable.
 */
package com.calrifen.photo.presenter;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.base.BasePresenter;
import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.UserInfoBean;
import com.calrifen.photo.bean.param.SetNicknameParam;
import com.calrifen.photo.bean.param.UserInfoParam;
import com.calrifen.photo.bean.response.SetHeadResp;
import com.calrifen.photo.bridge.file.FileUtil;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.contract.UserMsgContract;
import com.calrifen.photo.model.LoginModel;
import com.calrifen.photo.model.UserMsgModel;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class UserMsgPresenter extends BasePresenter<UserMsgContract.View> implements UserMsgContract.Presenter{
    private UserMsgModel mUserMsgModel;
    private LoginModel mLoginModel;

    public UserMsgPresenter(UserMsgContract.View view) {
        this.attachView(view);
        mUserMsgModel = new UserMsgModel();
        mLoginModel = new LoginModel();
    }

    @Override
    public void exitLogin() {
        // Hands logout entirely to LoginModel; nothing is sent to the view.
        mLoginModel.exitLogin();
    }

    @Override
    public void getUserInfo() {
        UserInfoParam param = new UserInfoParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        Disposable disposable = mUserMsgModel.getUserInfo(param, new CallBack<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> userInfoBeanBaseResponse) {
                SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                // Only response code 1 updates the cached nick name and head image. Any other code
                // keeps the old cache, and the view still receives the cached profile.
                if (userInfoBeanBaseResponse.getCode() == 1) {
                    sharedPrefInit.saveString("nick_name"
                            ,userInfoBeanBaseResponse.getResult().getNick_name());
                    sharedPrefInit.saveString("headImgUrl"
                            ,userInfoBeanBaseResponse.getResult().getHeadimgurl());
                }
                // Both callbacks build the same LoginBean from the seven cached keys, each
                // defaulting to "". As a result, the screen shows the last known profile even when
                // the request fails.
                LoginBean loginBean = new LoginBean();
                loginBean.setUser_id(sharedPrefInit.getString("userId", ""));
                loginBean.setToken(sharedPrefInit.getString("userToken", ""));
                loginBean.setMobile(sharedPrefInit.getString("mobile", ""));
                loginBean.setNick_name(sharedPrefInit.getString("nick_name", ""));
                loginBean.setHeadimgurl(sharedPrefInit.getString("headImgUrl", ""));
                loginBean.setLevel(sharedPrefInit.getString("user_level", ""));
                loginBean.setLevel_prc(sharedPrefInit.getString("user_level_prc", ""));
                if (isViewAttached()) {
                    getView().showUserMsg(loginBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                LoginBean loginBean = new LoginBean();
                loginBean.setUser_id(sharedPrefInit.getString("userId", ""));
                loginBean.setToken(sharedPrefInit.getString("userToken", ""));
                loginBean.setMobile(sharedPrefInit.getString("mobile", ""));
                loginBean.setNick_name(sharedPrefInit.getString("nick_name", ""));
                loginBean.setHeadimgurl(sharedPrefInit.getString("headImgUrl", ""));
                loginBean.setLevel(sharedPrefInit.getString("user_level", ""));
                loginBean.setLevel_prc(sharedPrefInit.getString("user_level_prc", ""));
                if (isViewAttached()) {
                    getView().showUserMsg(loginBean);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setNickname(final String nickname) {
        SetNicknameParam param = new SetNicknameParam();
        param.setNick_name(nickname);
        param.setToken(VSApplication.getUserToken());
        param.setUser_id(VSApplication.getUserId_2());
        Disposable disposable = mUserMsgModel.setNickname(param, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse loginBeanBaseResponse) {
                if (isViewAttached()) {
                    // The server's message is shown for every response, whether or not the code
                    // signals success.
                    getView().showMessage(loginBeanBaseResponse.getMsg());
                    // The new name is cached and reported only on code 1, and only while the view
                    // is attached, because this block sits inside that check. An empty string is
                    // passed in place of the image url.
                    if (loginBeanBaseResponse.getCode() == 1) {
                        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                        sharedPrefInit.saveString("nick_name",nickname);
                        getView().updateUserMsgSuccess(nickname,"");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void setHeadImage(final File file) {
        Disposable disposable = mUserMsgModel.setHeadImage(file, new CallBack<SetHeadResp>(){
            @Override
            public void onSuccess(SetHeadResp setHeadResp) {
                if (isViewAttached()) {
                    getView().showMessage(setHeadResp.getMsg());
                    // On code 1 the returned url is cached, the view is updated with an empty nick
                    // name argument, and the local upload file is deleted. With any other code, or
                    // after the view detaches, the file is kept.
                    if (setHeadResp.getCode() == 1) {
                        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
                        sharedPrefInit.saveString("headImgUrl", setHeadResp.getHeadimgurl());
                        getView().updateUserMsgSuccess("",setHeadResp.getHeadimgurl());
                        FileUtil.deleteFile(file);
                    }
                }
            }
            // Failures show the message text, and the upload file is left in place.
            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().showMessage(msg);
                }
            }
        });
        mCompositeDisposable.add(disposable);
    }
}
