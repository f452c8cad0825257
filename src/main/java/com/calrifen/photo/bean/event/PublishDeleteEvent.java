/*
 * Immutable message carrying one int position, set by the constructor.
 */
package com.calrifen.photo.bean.event;

public class PublishDeleteEvent {

    private int position;

    public PublishDeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
