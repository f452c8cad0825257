/*
 * Carries mobile, password and device_id for login; RegisterParam extends it with repassword, so
 * any field added here is also sent on registration.
 */
package com.calrifen.photo.bean.param;

/**
 * 登录参数 (login).
 */
public class LoginParam {

    private String mobile;
    private String password;
    private String device_id;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
