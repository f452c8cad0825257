/*
 * Immutable message carrying one int media type code, set at construction.
 */
package com.calrifen.photo.bean.event;

public class RestoreEvent {

    private int mediaType;

    public RestoreEvent(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }
}
