/*
 * Holds the login reply's account fields under the server's own keys, so each field name is the
 * JSON key that fills it. user_id and token match the names of BaseParam's fields; the other
 * fields describe the profile.
 */
package com.calrifen.photo.bean.bean;

/**
 * 登录结果 (login). level is "1".."6" (see the user level gate); level_prc is the badge image url.
 */
public class LoginBean {

    /**
     * Arrives as a string; any numeric use needs parsing first.
     */
    private String user_id;
    private String token;
    private String mobile;
    private String nick_name;
    private String headimgurl;
    /**
     * Kept as text such as "3", so comparing it with a number needs parsing, and a missing value
     * arrives as null.
     */
    private String level;
    /**
     * An image url, separate from the level text, so a screen can show either without the other.
     */
    private String level_prc;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }
}
