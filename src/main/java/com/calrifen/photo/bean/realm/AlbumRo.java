/*
 * Realm model of an album keyed by id through @PrimaryKey: copyToRealm with an id that already
 * exists throws, while copyToRealmOrUpdate overwrites that row. Media are linked AlbumMediaRo
 * rows, while idList and delIdList hold bare longs.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 相册. Ids 1 (个人收藏) and 2 (VR) are the fixed albums.
 */
public class AlbumRo extends RealmObject {
    @PrimaryKey
    private long id;  //相簿id
    private String albumName;  //相簿名称
    private RealmList<AlbumMediaRo> mediaList;  //相簿媒体
    /**
     * Nothing in this class keeps idList, delIdList and mediaList in step with each other; any
     * code that edits one list has to update the others itself.
     */
    private RealmList<Long> idList;  //id列表
    private RealmList<Long> delIdList;  //已删除的id列表

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public RealmList<AlbumMediaRo> getMediaList() {
        return mediaList;
    }

    public void setMediaList(RealmList<AlbumMediaRo> mediaList) {
        this.mediaList = mediaList;
    }

    public RealmList<Long> getIdList() {
        return idList;
    }

    public void setIdList(RealmList<Long> idList) {
        this.idList = idList;
    }

    public RealmList<Long> getDelIdList() {
        return delIdList;
    }

    public void setDelIdList(RealmList<Long> delIdList) {
        this.delIdList = delIdList;
    }
}
