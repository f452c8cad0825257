package com.calrifen.photo.bean.bean;

/**
 * 帖子广告: url is the image, link is opened on click.
 */
public class PostAdvertBean {

    private String url;
    private String title;
    private String link;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
