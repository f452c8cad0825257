/*
 * Response model extending BaseResponse that carries one headimgurl string with a getter and
 * setter.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class SetHeadResp extends BaseResponse {

    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
