package com.calrifen.photo.bean.event;

/**
 * Posted when the picker opens an album (show true, with its name) or goes back to the album list.
 */
public class MediaAlbumEvent {

    private boolean show;
    private String name;

    public MediaAlbumEvent(boolean show, String name) {
        this.show = show;
        this.name = name;
    }

    public boolean isShow() {
        return show;
    }

    public String getName() {
        return name;
    }
}
