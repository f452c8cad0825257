package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 相片路径: a photo moved into a vault, with the path it came from.
 */
public class PhotoVaultPathRo extends RealmObject {
    @PrimaryKey
    private String id;
    private String userId;  //用户id
    private String photoName;  //相片名称
    private String originalPath;  //原相片路径
    private String path;  //相片路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
