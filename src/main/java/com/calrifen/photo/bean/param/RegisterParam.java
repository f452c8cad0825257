package com.calrifen.photo.bean.param;

/**
 * 注册参数 (register): the login keys plus the repeated password.
 */
public class RegisterParam extends LoginParam {

    private String repassword;

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
