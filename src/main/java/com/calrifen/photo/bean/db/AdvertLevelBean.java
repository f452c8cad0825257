/*
 * greenDAO entity for one advert level row: id is the table key, name and index are plain text,
 * and the adverts list is stored as a single text column by AdvertConverter.
 */
package com.calrifen.photo.bean.db;

import com.calrifen.photo.bean.bean.AdvertBean;
import com.calrifen.photo.bridge.database.AdvertConverter;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Id;

/**
 * 广告等级 (greenDAO, before Realm): MainPresenter clears it; AdvertLevelRo replaced it.
 */
@Entity
public class AdvertLevelBean {
    /**
     * Null until the row is inserted; the DAO then sets it to the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String index;
    /**
     * The whole list is converted to one String on each write and back on each read; a null list
     * is stored as NULL.
     */
    @Convert(converter = AdvertConverter.class, columnType = String.class)
    private List<AdvertBean> adverts;

    /**
     * The all-fields constructor is the one AdvertLevelBeanDao.readEntity uses to build entities
     * from rows.
     */
    public AdvertLevelBean(Long id, String name, String index, List<AdvertBean> adverts) {
        this.id = id;
        this.name = name;
        this.index = index;
        this.adverts = adverts;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return this.index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<AdvertBean> getAdverts() {
        return this.adverts;
    }

    public void setAdverts(List<AdvertBean> adverts) {
        this.adverts = adverts;
    }
}
