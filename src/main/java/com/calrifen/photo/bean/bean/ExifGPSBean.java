/*
 * Keeps the four EXIF GPS strings together so they can be read or written back as a group. The
 * rational strings carry no sign, so a south or west position shows only in latRef or lngRef.
 */
package com.calrifen.photo.bean.bean;

/**
 * EXIF GPS values as ExifInterface writes them: "d/1,m/1,s/1" rationals and the N/S, E/W refs.
 */
public class ExifGPSBean {

    private String latitude;
    /**
     * Must be read together with latitude; the latitude string alone cannot tell north from south.
     */
    private String latRef;
    private String longitude;
    private String lngRef;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatRef() {
        return latRef;
    }

    public void setLatRef(String latRef) {
        this.latRef = latRef;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLngRef() {
        return lngRef;
    }

    public void setLngRef(String lngRef) {
        this.lngRef = lngRef;
    }
}
