/*
 * Read-only tag groups for a user: four fields with getters only, none assigned by the shown code,
 * so each stays null until filled from outside.
 */
package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 用户标签 (vsuserindex tags).
 */
public class TagsBean {

    private String type;
    private List<TagsRemBean> rem_tags;
    private List<String> show_tags;
    private List<String> hide_tags;

    public String getType() {
        return type;
    }

    public List<TagsRemBean> getRem_tags() {
        return rem_tags;
    }

    public List<String> getShow_tags() {
        return show_tags;
    }

    public List<String> getHide_tags() {
        return hide_tags;
    }
}
