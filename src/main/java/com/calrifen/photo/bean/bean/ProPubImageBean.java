/*
 * Pairs one image URL with its description text as two plain fields, with no checks and no Parcel
 * support.
 */
package com.calrifen.photo.bean.bean;

/**
 * des:投稿子帖接口
 */
public class ProPubImageBean {
    private String photodesc;
    private String url;

    public String getPhotodesc() {
        return photodesc;
    }

    public void setPhotodesc(String photodesc) {
        this.photodesc = photodesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
