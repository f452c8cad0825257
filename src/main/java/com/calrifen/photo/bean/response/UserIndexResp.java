/*
 * Extends UserBean rather than BaseResponse, so it inherits UserBean's members. It adds a list of
 * UserBaseBean entries in fans_img and a single TagsBean in tags, and both stay null until they
 * are set.
 */
package com.calrifen.photo.bean.response;

import com.calrifen.photo.bean.bean.TagsBean;
import com.calrifen.photo.bean.bean.UserBaseBean;
import com.calrifen.photo.bean.bean.UserBean;

import java.util.List;

public class UserIndexResp extends UserBean {

    private List<UserBaseBean> fans_img;
    private TagsBean tags;

    public List<UserBaseBean> getFans_img() {
        return fans_img;
    }

    public void setFans_img(List<UserBaseBean> fans_img) {
        this.fans_img = fans_img;
    }

    public TagsBean getTags() {
        return tags;
    }

    public void setTags(TagsBean tags) {
        this.tags = tags;
    }

}
