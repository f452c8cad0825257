package com.calrifen.photo.bean.param;

/**
 * 版本更新参数 (updateversion): app_type plus the version code.
 */
public class UpdateParam extends ApiUrlParam {

    private String version_code;

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
}
