/*
 * Collects the fields of a multimedia post as strings, along with one int flag and the list of
 * uploaded items, for serialization into the request body. The class only has setters, so its
 * values leave the object by reflection. PostNormalParam inherits every field and adds image and
 * video keys for the publishv1 request. String fields that are never set stay null, and Gson's
 * default settings leave them out of the JSON.
 */
package com.calrifen.photo.bean.param;

import com.calrifen.photo.base.BaseParam;
import com.calrifen.photo.bean.bean.PublishMediaBean;

import java.util.List;

/**
 * 多媒体发布参数 (publishmultimedia). is_personal and share_location are "Y"/"N", is_bus "1"/"0",
 * tour_time the epoch seconds; resource lists the uploaded items in order.
 */
public class PostMediaParam extends BaseParam {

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
    /**
     * Coordinates travel as strings, so the caller chooses their text form; leaving them null
     * omits them.
     */
    private String cur_lat;
    private String cur_lng;
    private String is_bus;
    private String tk;
    private String ending_title;
    private String ending_desc;
    private String tour_time;
    /**
     * A primitive int, unlike the string flags, so it is always written, as 0 when setIs_bus_show
     * is never called.
     */
    private int is_bus_show;
    /**
     * Serialized element by element through PublishMediaBean's own fields; a null list omits the
     * key, which PostNormalParam relies on.
     */
    private List<PublishMediaBean> resource;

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

    public void setIs_bus(String is_bus) {
        this.is_bus = is_bus;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setEnding_title(String ending_title) {
        this.ending_title = ending_title;
    }

    public void setEnding_desc(String ending_desc) {
        this.ending_desc = ending_desc;
    }

    public void setTour_time(String tour_time) {
        this.tour_time = tour_time;
    }

    public void setIs_bus_show(int is_bus_show) {
        this.is_bus_show = is_bus_show;
    }

    public void setResource(List<PublishMediaBean> resource) {
        this.resource = resource;
    }
}
