package com.calrifen.photo.bean.event;

/**
 * The tag chosen on a user's tag page.
 */
public class SelectedTagEvent {

    private String userId;
    private String tag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
