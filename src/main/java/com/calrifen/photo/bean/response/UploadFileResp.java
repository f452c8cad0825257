package com.calrifen.photo.bean.response;

import com.calrifen.photo.base.BaseResponse;

/**
 * 上传图片 (otherupload): file_id names the uploaded file in a later request.
 */
public class UploadFileResp extends BaseResponse {

    private String file_id;

    public String getFile_id() {
        return file_id;
    }
}
