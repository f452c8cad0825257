/*
 * Collects the fields of a publishmix post: the shared post keys, a video with its cover, a cover
 * and a description, and a list of VR section details. It repeats the post fields of
 * PostMediaParam instead of inheriting them, so a key renamed in one class is not renamed in the
 * other. It has no is_bus, tk, ending or tour_time keys.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.bean.bean.ProPubDetailBean;

import java.util.ArrayList;

/**
 * 专业版发布参数 (publishmix). detailed carries one entry per VR section.
 */
public class PostProParam extends BaseParam {

    private String posttitle;
    private String postcontent;
    private String tags;
    private String is_personal;
    private String share_location;
    private String sub_post_id;
    private String chat_id;
    private String chat_type;
    private String art_link;
    private String audio;
    private String cur_lat;
    private String cur_lng;
    private String video;
    private String video_cover;
    private String cover;
    private String desc;
    /**
     * Declared as ArrayList rather than List, so setDetailed accepts only that type; each
     * ProPubDetailBean is serialized through its own fields, and a null list leaves the key out
     * under Gson's default settings.
     */
    private ArrayList<ProPubDetailBean> detailed;

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public void setPostcontent(String postcontent) {
        this.postcontent = postcontent;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIs_personal(String is_personal) {
        this.is_personal = is_personal;
    }

    public void setShare_location(String share_location) {
        this.share_location = share_location;
    }

    public void setSub_post_id(String sub_post_id) {
        this.sub_post_id = sub_post_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailed(ArrayList<ProPubDetailBean> detailed) {
        this.detailed = detailed;
    }
}
