/*
 * Plain holder for the media part of a submission: a VR image with its description, an audio
 * value, and a list of image entries that each pair a URL with a description. It has no Parcel
 * support, and each getter returns the stored reference, including the images list itself.
 */
package com.calrifen.photo.bean.bean;

import java.util.ArrayList;

/**
 * des:投稿接口
 */
public class ProPubDetailBean {
    private String vr;//vr图
    private String vr_title;//vr图描述信息
    private String audio;//音频
    private ArrayList<ProPubImageBean> images;

    public String getVr() {
        return vr;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    public String getVr_title() {
        return vr_title;
    }

    public void setVr_title(String vr_title) {
        this.vr_title = vr_title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public ArrayList<ProPubImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ProPubImageBean> images) {
        this.images = images;
    }
}
