/*
 * greenDAO entity for one album row: an autoincrement id, the album name, and its media list kept
 * in one text column through MediaListConverter.
 */
package com.calrifen.photo.bean.db;

import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bridge.database.MediaListConverter;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Id;

/**
 * 相册 (greenDAO, before Realm): MainPresenter moves its rows to AlbumRo.
 */
@Entity
public class AlbumBean {
    /**
     * Null until the row is inserted; AlbumBeanDao then writes the new row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String albumName;
    /**
     * Serialized as a whole on each write and rebuilt on each read; a null list is stored as NULL.
     */
    @Convert(converter = MediaListConverter.class, columnType = String.class)
    private List<LocalMedia> mediaList;

    /**
     * AlbumBeanDao.readEntity builds instances through this constructor, passing columns in order.
     */
    public AlbumBean(Long id, String albumName, List<LocalMedia> mediaList) {
        this.id = id;
        this.albumName = albumName;
        this.mediaList = mediaList;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<LocalMedia> getMediaList() {
        return this.mediaList;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }
}
