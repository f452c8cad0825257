package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.bean.realm.AdvertLevelRo;

import java.util.List;

/**
 * 广告轮播图 (advertturns): result holds the advert levels; last_update_time tells whether the
 * stored adverts are out of date.
 */
public class AdvertResp extends BaseResponse<List<AdvertLevelRo>> {

    private long last_update_time;

    public long getLast_update_time() {
        return last_update_time;
    }
}
