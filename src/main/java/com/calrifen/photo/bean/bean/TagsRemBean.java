package com.calrifen.photo.bean.bean;

/**
 * 推荐标签: isclick 1 means it can be chosen.
 */
public class TagsRemBean {

    private String name;
    private int isclick;

    public String getName() {
        return name;
    }

    public int getIsclick() {
        return isclick;
    }
}
