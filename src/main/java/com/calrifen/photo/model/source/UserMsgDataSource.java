/*
 * Covers the user profile: fetching user info with a UserInfoParam, uploading a new head image
 * File, and setting a nickname. The image upload answers with SetHeadResp, while the nickname
 * change returns only the raw BaseResponse.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.UserInfoBean;
import com.calrifen.photo.bean.param.SetNicknameParam;
import com.calrifen.photo.bean.param.UserInfoParam;
import com.calrifen.photo.bean.response.SetHeadResp;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * All three return a Disposable for cancelling the pending call.
 */
public interface UserMsgDataSource {

    // --------------------------------------获取用户信息-------------------------------------------
    Disposable getUserInfo(UserInfoParam userInfoParam, CallBack<BaseResponse<UserInfoBean>> callBack);

    // --------------------------------------上传更改头像-------------------------------------------
    Disposable setHeadImage(File headImg, CallBack<SetHeadResp> callBack);

    // --------------------------------------上传更改用户昵称-------------------------------------------
    Disposable setNickname(SetNicknameParam setNicknameParam, CallBack<BaseResponse> callBack);

}
