package com.calrifen.photo.base;

/**
 * 接口参数的公共部分. Gson writes the fields under their own names into the "result" form field,
 * so a field name is the key the server reads.
 */
public class BaseParam {

    private String token;
    private String user_id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
