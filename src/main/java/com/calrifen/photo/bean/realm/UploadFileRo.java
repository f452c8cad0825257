/*
 * Persists one upload record in Realm, where each field becomes a column and the string primaryKey
 * identifies the row. Values are read and written only through the getter and setter pairs. On an
 * object managed by Realm, those accessors go through the database, so each setter must run inside
 * an open write transaction. Saving a second object with the same key either replaces or clashes
 * with the first, depending on which Realm call stores it.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UploadFileRo extends RealmObject {
    /**
     * Realm keeps this value unique across all UploadFileRo rows. It must be set before the object
     * is first copied into the database, because Realm refuses to change the primary key of an
     * object it already manages.
     */
    @PrimaryKey
    private String primaryKey;
    private String path;
    private String tempId;
    private String fileType;
    private String compressPath;
    private String postType;
    /**
     * lng and lat are stored as strings, so any arithmetic on them needs a parse first.
     */
    private String lng;
    private String lat;
    private long dateModified;
    /**
     * width and height are primitives, so an object that was never given sizes reports 0 for both
     * rather than null.
     */
    private int width;
    private int height;
    /**
     * id is a separate long beside primaryKey, and Realm does not enforce uniqueness on it.
     */
    private long id;
    private String imageTitle;
    /**
     * position defaults to 0, so an unset position cannot be told apart from an explicit 0.
     */
    private int position;

    private String imageDesc; //图片描述
    private String proFileType;

    private int detailItem;
    private String lensModel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getImageDesc() {
        return imageDesc;
    }

    public void setImageDesc(String imageDesc) {
        this.imageDesc = imageDesc;
    }

    public String getProFileType() {
        return proFileType;
    }

    public void setProFileType(String proFileType) {
        this.proFileType = proFileType;
    }

    public int getDetailItem() {
        return detailItem;
    }

    public void setDetailItem(int detailItem) {
        this.detailItem = detailItem;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public String getLensModel() {
        return lensModel;
    }

    public void setLensModel(String lensModel) {
        this.lensModel = lensModel;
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

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
