/*
 * Response model extending BaseResponse that adds two strings, download_url and update_type.
 * Because update_type is text, any check on it is a string match rather than a numeric comparison.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

public class UpdateResp extends BaseResponse {

    private String download_url;
    private String update_type;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }
}
