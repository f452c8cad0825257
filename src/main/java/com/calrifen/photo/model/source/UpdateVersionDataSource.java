/*
 * Requests the latest version and its update log as an UpdateResp.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.response.UpdateResp;

import io.reactivex.disposables.Disposable;

/**
 * The returned Disposable cancels the pending call.
 */
public interface UpdateVersionDataSource {

    // --------------------------------------获取更新版本（更新日志、更新最新版本）-------------------------------------------
    Disposable getUpdateVersion(CallBack<UpdateResp> callBack);

}
