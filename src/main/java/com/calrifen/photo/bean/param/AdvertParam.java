package com.calrifen.photo.bean.param;

/**
 * 广告参数 (advertturns): index "1" for the drawer adverts, "" for all levels.
 */
public class AdvertParam {

    private String index;
    private String device_id;

    public void setIndex(String index) {
        this.index = index;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
