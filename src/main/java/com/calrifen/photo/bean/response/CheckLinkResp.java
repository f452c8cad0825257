/*
 * Response model extending BaseResponse that carries one art_link string with a plain getter and
 * setter.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class CheckLinkResp extends BaseResponse {

    private String art_link;

    public String getArt_link() {
        return art_link;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }
}
