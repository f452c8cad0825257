/*
 * Immutable message carrying an album flag and a name string, both fixed by the constructor with
 * no setters.
 */
package com.calrifen.photo.bean.event;

public class RenameEvent {

    private boolean album;
    private String name;

    public RenameEvent(boolean album, String name) {
        this.album = album;
        this.name = name;
    }

    public boolean isAlbum() {
        return album;
    }

    public String getName() {
        return name;
    }
}
