/*
 * Response model whose apiurl string is exposed read-only through getApiurl.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class ApiUrlResp extends BaseResponse {

    private String apiurl;

    public String getApiurl() {
        return apiurl;
    }

}
