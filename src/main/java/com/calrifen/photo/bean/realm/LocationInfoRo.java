/*
 * Realm model that caches the reverse-geocoded address of one coordinate pair under a string
 * primary key. Country, city, province and formatAddress can be read back. District, street,
 * number and direction have setters only, so this class offers no way to read them back.
 */
package com.calrifen.photo.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 地址信息: the reverse-geocoded address of a latitude/longitude pair.
 */
public class LocationInfoRo extends RealmObject {
    @PrimaryKey
    private String id;
    /**
     * Kept as text, so any match on it is textual: "30.5" and "30.50" are different values.
     */
    private String latitude;  //纬度
    private String longitude;  //经度
    private String country;  //国家
    private String city;  //城市
    private String province;
    private String district;
    private String street;
    private String number;
    private String direction;
    private String formatAddress;
    /**
     * Like every Java boolean field it starts false on a new object; setUpdate is the only way
     * this class changes it.
     */
    private boolean update;

    public void setId(String id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
