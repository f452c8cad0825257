/*
 * Gathers device, user, location, phone and version details for the init request. Every field is a
 * string with a setter but no getter, so the values leave the object only through reflection-based
 * serialization.
 */
package com.calrifen.photo.bean.param;

/**
 * 启动参数 (init). Field names are the JSON keys.
 */
public class InitParam {

    private String device_id;
    private String user_id;
    /**
     * Latitude and longitude are strings here, so whatever text the caller sets is sent unchanged;
     * a field never set stays null.
     */
    private String lat;
    private String lng;
    private String mobile_brand;
    private String mobile_system;
    private String version_code;
    private String position;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public void setMobile_system(String mobile_system) {
        this.mobile_system = mobile_system;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
