/*
 * Carries four string attributes of one country or area entry (name, name_en, map_no and flag_no)
 * through plain getters and setters with no validation, so every field stays null until its setter
 * is called.
 */
package com.calrifen.photo.bean.bean;

/**
 * 区域国家bean
 */
public class CountryAreaBean {

    private String name;
    private String map_no;
    private String flag_no;
    private String name_en;

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getMap_no() {
        return map_no;
    }

    public void setMap_no(String map_no) {
        this.map_no = map_no;
    }

    public String getFlag_no() {
        return flag_no;
    }

    public void setFlag_no(String flag_no) {
        this.flag_no = flag_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
