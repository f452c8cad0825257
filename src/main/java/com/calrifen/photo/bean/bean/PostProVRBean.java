package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 专业版帖子的一节: a VR image with its voice note and photos.
 */
public class PostProVRBean {

    private String vr_thumbnail;
    private String audio_url;
    private List<PostMediaBean> images;

    public String getVr_thumbnail() {
        return vr_thumbnail;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public List<PostMediaBean> getImages() {
        return images;
    }
}
