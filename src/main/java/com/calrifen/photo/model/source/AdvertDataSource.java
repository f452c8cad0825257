/*
 * Provides the splash advert from two places: a call keyed by latitude and longitude strings, or a
 * stored AdvertLevelRo record.
 */
package com.calrifen.photo.model.source;

import com.calrifen.photo.base.CallBack;
import com.calrifen.photo.bean.realm.AdvertLevelRo;
import com.calrifen.photo.bean.response.AdvertResp;

import io.reactivex.disposables.Disposable;

/**
 * Both methods return a Disposable for cancelling the pending call.
 */
public interface AdvertDataSource {

    // 获取开屏广告
    Disposable getAdvertFromNet(String latitude, String longitude, CallBack<AdvertResp> callBack);

    // 获取开屏广告
    Disposable getAdvertFromDataBase(CallBack<AdvertLevelRo> callBack);

}
