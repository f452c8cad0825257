/*
 * Holder for sidebar footprint data: three string lists and four counts, set and read through
 * plain accessors with no checks.
 */
package com.calrifen.photo.bean.bean;

import java.util.List;

/**
 * 侧栏足迹: the map images to light and the place counts, as text.
 */
public class SlipMapBean {

    /**
     * List setters keep the caller's list, not a copy, and each list stays null until its setter
     * runs.
     */
    private List<String> mapList;
    private List<String> cityList;
    private List<String> provinceList;
    /**
     * Counts are kept as String, so they are shown as given and never parsed or checked as numbers
     * here.
     */
    private String countryCount;
    private String cityCount;
    private String provinceCount;
    private String spotCount;

    public List<String> getMapList() {
        return mapList;
    }

    public void setMapList(List<String> mapList) {
        this.mapList = mapList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public String getCountryCount() {
        return countryCount;
    }

    public void setCountryCount(String countryCount) {
        this.countryCount = countryCount;
    }

    public String getCityCount() {
        return cityCount;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    public void setProvinceCount(String provinceCount) {
        this.provinceCount = provinceCount;
    }

    public String getSpotCount() {
        return spotCount;
    }

    public void setSpotCount(String spotCount) {
        this.spotCount = spotCount;
    }
}
