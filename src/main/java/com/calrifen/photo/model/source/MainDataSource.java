/*
 * Covers start-up calls: init with an InitParam, fetching the server base address as an
 * ApiUrlResp, and fetching a location as a SlipMapBean.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.bean.SlipMapBean;
import com.calrifen.photo.bean.param.InitParam;
import com.calrifen.photo.bean.response.ApiUrlResp;
import com.calrifen.photo.bean.response.InitResp;

import io.reactivex.disposables.Disposable;

/**
 * All three return a Disposable for cancelling.
 */
public interface MainDataSource {

    // 初始化
    Disposable init(InitParam initParam, CallBack<InitResp> callBack);

    // 获取服务器域名
    Disposable getBaseUrl(CallBack<ApiUrlResp> callBack);

    // 定位服务获取
    Disposable getLocation(CallBack<SlipMapBean> callBack);

}
