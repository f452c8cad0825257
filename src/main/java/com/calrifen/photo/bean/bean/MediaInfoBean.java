/*
 * Carries the text of the detail sheet for one media item: the file's date, time, name and size,
 * the camera EXIF values, and the place and altitude. It is filled field by field through setters
 * and does no formatting of its own. Any field left unset stays null.
 */
package com.calrifen.photo.bean.bean;

/**
 * 媒体详情的显示文字, all ready to show.
 */
public class MediaInfoBean {

    /**
     * Date and time are kept as two strings, so a view can place them apart without splitting one
     * value.
     */
    private String date;
    private String time;
    private String name;
    /**
     * Display text, unlike LocalMedia.getSize, which is a long count; it cannot be used in
     * arithmetic.
     */
    private String size;
    private String make;
    private String camera;
    private String aperture;
    private String focalLength;
    private String exposureTime;
    private String iso;
    private String flash;
    /**
     * Holds text for the same EXIF values that PostMediaBean keeps under ExposureBiasValue and
     * ExposureProgram.
     */
    private String exposureBiasValue;
    private String exposureProgram;
    /**
     * One string for the place, where LocalMedia keeps latitude and longitude as doubles.
     */
    private String location;
    /**
     * Text like the rest; any unit is whatever the filler put into the string.
     */
    private String altitude;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getAperture() {
        return aperture;
    }

    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public String getFlash() {
        return flash;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }

    public String getExposureBiasValue() {
        return exposureBiasValue;
    }

    public void setExposureBiasValue(String exposureBiasValue) {
        this.exposureBiasValue = exposureBiasValue;
    }

    public String getExposureProgram() {
        return exposureProgram;
    }

    public void setExposureProgram(String exposureProgram) {
        this.exposureProgram = exposureProgram;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }
}
