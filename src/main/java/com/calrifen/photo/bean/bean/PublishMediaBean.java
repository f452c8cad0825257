package com.calrifen.photo.bean.bean;

/**
 * 多媒体发布的一项 (publishmultimedia resource): the uploaded temp id, its type, and for a video
 * the cover's temp id.
 */
public class PublishMediaBean {

    private String type;
    private String id;
    private String cover_id;
    private String title;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }
}
