/*
 * Response model extending BaseResponse that adds one post_id string with a getter and setter.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class PubPostResp extends BaseResponse {

    private String post_id;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
