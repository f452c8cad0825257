package com.calrifen.photo.bean.event;

/**
 * Posted when no location fix could be had (location false).
 */
public class LocationFailEvent {

    private boolean location;

    public void setLocation(boolean location) {
        this.location = location;
    }
}
