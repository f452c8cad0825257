/*
 * Response model extending BaseResponse that adds a single msg_code string with a getter and
 * setter.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class ActDelResp extends BaseResponse {

    private String msg_code;

    public String getMsg_code() {
        return msg_code;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }
}
