/*
 * Stores one Realm record keyed by the string primaryKey, holding a path, a long id, integer width
 * and height, and an orientation string. On a managed object, each setter needs an open write
 * transaction.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VideoSizeRo extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private long id;
    private String path;
    private int width;
    private int height;
    /**
     * orientation is free text, and nothing here ties it to width and height.
     */
    private String orientation;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
