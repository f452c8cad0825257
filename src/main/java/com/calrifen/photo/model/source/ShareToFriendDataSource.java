/*
 * Fetches the data for sharing an invite with friends, as a ShareBean wrapped in BaseResponse.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.ShareBean;

import io.reactivex.disposables.Disposable;

/**
 * The returned Disposable cancels the pending call.
 */
public interface ShareToFriendDataSource {

    // --------------------------------------获取分享给好友的数据-------------------------------------------
    Disposable getInvite(CallBack<BaseResponse<ShareBean>> callBack);

}
