/*
 * Mirrors the post detail reply under the server's keys, so each field name is the JSON key that
 * fills it. Almost every field is read-only. flag_url alone has a setter, which lets the asset
 * name from the server be replaced by its url after parsing. Media arrive in three lists: photos
 * and resource hold PostMediaBean entries and detailed holds PostProVRBean entries. The advert,
 * share and business info come as nested objects. Any list or object the reply omits is null, not
 * empty.
 */
package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 文章详情 (getdetail). post_type is photo, video, multimedia, vr or mix; flag_url arrives as the
 * name of a flag image in the assets and is turned into its file:///android_asset/ url.
 */
public class PostDetailBean {

    private String post_type;
    private String posttitle;
    private String postdesc;
    private String posttime;
    private String username;
    private String headimg;
    private String user_id;
    private String level;
    private String level_prc;
    /**
     * Kept as the server's text; compare it as a string.
     */
    private String is_free;
    /**
     * Its meaning changes once setFlag_url runs: before that it holds the bare asset name,
     * afterwards the full asset url.
     */
    private String flag_url;
    private String city;
    /**
     * lat and lng are strings as sent and must be parsed before use as coordinates.
     */
    private String lat;
    private String lng;
    private String art_link;
    private String audio;
    private String videoUrl;
    private String videoCover;
    private String ending_title;
    private String ending_desc;
    /**
     * Null, not empty, when the reply has no tags.
     */
    private List<String> tags;
    /**
     * photos and resource share the PostMediaBean type; items from either need setItemType before
     * a multi-type list can show them.
     */
    private List<PostMediaBean> photos;
    private List<PostMediaBean> resource;
    private List<PostProVRBean> detailed;
    /**
     * Null when the reply carries no advert, so check it before reading url or link.
     */
    private PostAdvertBean advert;
    private ShareBean share;
    private BusinessBean businessinfo;

    public String getPost_type() {
        return post_type;
    }

    public String getPosttitle() {
        return posttitle;
    }

    public String getPostdesc() {
        return postdesc;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getFlag_url() {
        return flag_url;
    }

    /**
     * This is the only setter in the class, used to store the asset url in place of the parsed
     * name.
     */
    public void setFlag_url(String flag_url) {
        this.flag_url = flag_url;
    }

    public String getCity() {
        return city;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getArt_link() {
        return art_link;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getEnding_title() {
        return ending_title;
    }

    public String getEnding_desc() {
        return ending_desc;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<PostMediaBean> getPhotos() {
        return photos;
    }

    public List<PostMediaBean> getResource() {
        return resource;
    }

    public List<PostProVRBean> getDetailed() {
        return detailed;
    }

    public PostAdvertBean getAdvert() {
        return advert;
    }

    public ShareBean getShare() {
        return share;
    }

    public BusinessBean getBusinessinfo() {
        return businessinfo;
    }
}
