/*
 * Carries pre_password and password as given, with no check that they differ, plus the fields
 * inherited from BaseParam.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 修改密码参数 (setpwd).
 */
public class ResetPwdParam extends BaseParam {

    private String pre_password;
    private String password;

    public void setPre_password(String pre_password) {
        this.pre_password = pre_password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
