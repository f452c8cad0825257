package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;

/**
 * 相册子媒体: a MediaStore item of an album, by id and mime type.
 */
public class AlbumMediaRo extends RealmObject {
    private long id;  //相册媒体id
    private String mimeType;  //相册媒体类型

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
