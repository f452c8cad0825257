/*
 * Response model extending BaseResponse that adds one temp_id string with a getter and setter.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class PostFileResp extends BaseResponse {

    private String temp_id;

    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }
}
