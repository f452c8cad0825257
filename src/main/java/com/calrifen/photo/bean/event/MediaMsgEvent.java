/*
 * Immutable message carrying one show flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class MediaMsgEvent {

    private boolean show;

    public MediaMsgEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
