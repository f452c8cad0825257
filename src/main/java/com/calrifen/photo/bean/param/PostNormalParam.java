package com.calrifen.photo.bean.param;

import java.util.List;

/**
 * 普通发布参数 (publishv1): the publishmultimedia keys (resource left null, so Gson leaves it out)
 * plus the uploaded images and video. images holds the temp ids joined by commas.
 */
public class PostNormalParam extends PostMediaParam {

    private String images;
    private String video;
    private String video_cover;
    private List<String> images_title;
    private List<String> images_desc;

    public void setImages(String images) {
        this.images = images;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setImages_title(List<String> images_title) {
        this.images_title = images_title;
    }

    public void setImages_desc(List<String> images_desc) {
        this.images_desc = images_desc;
    }
}
