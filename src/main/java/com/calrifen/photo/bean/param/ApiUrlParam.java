/*
 * Carries the single app_type value; UpdateParam extends it and adds version_code.
 */
package com.calrifen.photo.bean.param;

/**
 * 基础API参数 (apiurl).
 */
public class ApiUrlParam {

    private String app_type;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
