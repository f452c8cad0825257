/*
 * Sends the new nick_name for setinfo together with the fields inherited from BaseParam.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;

/**
 * 设置昵称参数 (setinfo).
 */
public class SetNicknameParam extends BaseParam {

    private String nick_name;

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
