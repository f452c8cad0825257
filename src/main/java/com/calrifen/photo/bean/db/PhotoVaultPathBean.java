/*
 * Holds one path record: an auto-numbered id, a photo name, the original path and the current
 * path, all as strings. PhotoVaultPathBeanDao maps these four fields to the columns of
 * PHOTO_VAULT_PATH_BEAN in this order and reads rows back through the constructor.
 */
package com.calrifen.photo.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 相片路径 (greenDAO, before Realm): MainPresenter moves its rows to PhotoVaultPathRo.
 */
@Entity
public class PhotoVaultPathBean {
    /**
     * A null id means not yet stored; on insert the _id column is left unbound, SQLite picks the
     * value, and the DAO sets it here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String photoName;
    private String originalPath;
    private String path;

    public PhotoVaultPathBean(Long id, String photoName, String originalPath, String path) {
        this.id = id;
        this.photoName = photoName;
        this.originalPath = originalPath;
        this.path = path;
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

    public String getOriginalPath() {
        return this.originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
