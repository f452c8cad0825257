/*
 * Realm model of one previously used tag under a string primaryKey; saving the same key again with
 * copyToRealmOrUpdate replaces that row instead of adding a second one.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 历史标签: a tag used in an earlier post.
 */
public class HistoryTagRo extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private String tag;

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
