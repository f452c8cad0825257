package com.calrifen.photo.bean.param;

/**
 * 意见反馈参数 (feedback); images holds the uploaded file ids joined by commas.
 */
public class FeedbackParam {

    private String desc;
    private String email;
    private String images;
    private String device_id;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
