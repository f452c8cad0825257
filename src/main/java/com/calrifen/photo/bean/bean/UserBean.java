package com.calrifen.photo.bean.bean;

/**
 * 用户主页的用户部分 (vsuserindex result, extended by UserIndexResp). The app reads none of its
 * fields.
 */
public class UserBean {
}
