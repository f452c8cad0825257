package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 用户信息参数 (getuserinfo): only token and user_id.
 */
public class UserInfoParam extends BaseParam {
}
