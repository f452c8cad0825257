/*
 * Holds one vault row: an auto-numbered id plus a photo name, a password and a photo path, all
 * kept as plain strings. PhotoVaultBeanDao maps each field to one column of PHOTO_VAULT_BEAN and
 * builds objects through the four-argument constructor when it reads rows.
 */
package com.calrifen.photo.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 照片保险箱 (greenDAO, before Realm): MainPresenter moves its rows to PhotoVaultRo.
 */
@Entity
public class PhotoVaultBean {
    /**
     * Boxed Long so it can be null: a bean with a null id is inserted without binding _id, SQLite
     * assigns the next value, and the DAO writes it back through setId.
     */
    @Id(autoincrement = true)
    private Long id;
    private String photoName;
    private String password;
    private String photoPath;

    public PhotoVaultBean(Long id, String photoName, String password, String photoPath) {
        this.id = id;
        this.photoName = photoName;
        this.password = password;
        this.photoPath = photoPath;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhotoName() {
        return this.photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
