/*
 * greenDAO entity for one location row: an autoincrement id plus coordinates and place names, all
 * stored as TEXT columns.
 */
package com.calrifen.photo.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 地址信息 (greenDAO, before Realm): MainPresenter moves its rows to LocationInfoRo.
 */
@Entity
public class LocationInfoBean {
    /**
     * Null before insert; LocationInfoBeanDao sets it from the new row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Coordinates are text, so they are stored and returned exactly as given, with no numeric
     * parsing or range check here.
     */
    private String latitude;
    private String longitude;
    private String country;
    private String city;

    /**
     * The only constructor; LocationInfoBeanDao.readEntity passes the five columns to it in column
     * order.
     */
    public LocationInfoBean(Long id, String latitude, String longitude, String country, String city) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.city = city;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
