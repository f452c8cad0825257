/*
 * Read-only share payload: nothing shown assigns its five String fields, so every getter returns
 * null until the object is filled from outside.
 */
package com.calrifen.photo.bean.bean;

/**
 * 分享内容 (invite result, post share).
 */
public class ShareBean {

    private String title;
    private String desc;
    private String shareLink;
    private String shareImageUrl;
    private String qrcode;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getQrcode() {
        return qrcode;
    }
}
