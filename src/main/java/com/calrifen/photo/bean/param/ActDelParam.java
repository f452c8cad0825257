package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 注销账号参数 (checkunsubscribe, unsubscribe). Field names are the JSON keys.
 */
public class ActDelParam extends BaseParam {

    private String source;
    private String device_id;

    public void setSource(String source) {
        this.source = source;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
