/*
 * Realm model of one draft entry, keyed by a numeric primaryKey and tied to the full post through
 * detailKey, which holds the string key of a PostNormalRo row. It keeps only what a draft list
 * shows: type, title, date text and image. userId has a setter but no getter here.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 草稿: one saved draft of a user, pointing at its PostNormalRo by detailKey.
 */
public class DraftRo extends RealmObject {
    @PrimaryKey
    private long primaryKey;
    private String detailKey;  //PostNormalRo 的主键
    private String userId;  //用户id
    /**
     * DraftActivity opens PublishProActivity when this is "mix" and PublishNormalActivity for
     * anything else, null included.
     */
    private String postType;
    private String title;
    private String time;  //yyyy-MM-dd
    private String image;

    public long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getDetailKey() {
        return detailKey;
    }

    public void setDetailKey(String detailKey) {
        this.detailKey = detailKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
