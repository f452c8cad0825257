/*
 * Immutable message carrying one delete flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class DelAlbumEvent {

    private boolean delete;

    public DelAlbumEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
