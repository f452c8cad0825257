/*
 * Response model extending BaseResponse with one int is_forget_pwd, which reads 0 when it was
 * never assigned.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class ResetResp extends BaseResponse {

    private int is_forget_pwd;

    public int getIs_forget_pwd() {
        return is_forget_pwd;
    }

    public void setIs_forget_pwd(int is_forget_pwd) {
        this.is_forget_pwd = is_forget_pwd;
    }
}
