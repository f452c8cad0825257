/*
 * Read-only search hit: no constructor or setter assigns its five fields, so each getter returns
 * null until something outside these methods fills them.
 */
package com.calrifen.photo.bean.bean;

/**
 * 搜索到的文章: prc_url is the cover image.
 */
public class SearchResultBean {

    private String post_id;
    private String post_type;
    private String name;
    private String desc;
    private String prc_url;

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrc_url() {
        return prc_url;
    }
}
