// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: Umeng share is not served and its platforms cannot be reached here.
package com.umeng.socialize.bean;

/** 分享平台（只列代码用到的） */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, YNOTE, WHATSAPP;

    public String getName() {
        return name().toLowerCase();
    }
}
