/*
 * Realm model of one vault entry keyed by a string id, tying a user id, a photo's name and its
 * path to a password. The password is an ordinary string field with a plain getter, so getPassword
 * returns exactly the text that was stored.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 照片保险箱: a vault, opened by its password.
 */
public class PhotoVaultRo extends RealmObject {
    @PrimaryKey
    private String id;
    private String userId;  //用户id
    private String photoName;  //相片名称
    private String password;  //所有者密码
    private String photoPath;  //相片路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
