package com.calrifen.photo.bean.bean;

/**
 * 用户信息 (getuserinfo): the same user record as the login result; callers read the nickname and
 * head image.
 */
public class UserInfoBean extends LoginBean {
}
