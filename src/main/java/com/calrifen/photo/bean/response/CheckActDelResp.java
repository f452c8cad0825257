/*
 * Response model extending BaseResponse whose payload is a single CheckActDelBean held in
 * condition, which stays null until it is assigned.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;
import com.calrifen.photo.bean.bean.CheckActDelBean;

public class CheckActDelResp extends BaseResponse {

    private CheckActDelBean condition;

    public CheckActDelBean getCondition() {
        return condition;
    }

    public void setCondition(CheckActDelBean condition) {
        this.condition = condition;
    }
}
