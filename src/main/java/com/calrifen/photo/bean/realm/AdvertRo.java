/*
 * Realm model for one advert, stored as four plain strings with getters and setters; nothing is
 * checked, so any field stays null until set. It has no @PrimaryKey, so Realm cannot find or
 * replace a row of it by key, only reach it through its owner.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;

/**
 * 广告, an element of AdvertLevelRo.adverts.
 */
public class AdvertRo extends RealmObject {
    private String advertTitle;  //广告名称
    private String advertImage;  //广告图片地址
    private String advertImageFold;  //折叠地址
    private String advertLink;  //广告跳转地址

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getAdvertImageFold() {
        return advertImageFold;
    }

    public void setAdvertImageFold(String advertImageFold) {
        this.advertImageFold = advertImageFold;
    }

    public String getAdvertLink() {
        return advertLink;
    }

    public void setAdvertLink(String advertLink) {
        this.advertLink = advertLink;
    }
}
