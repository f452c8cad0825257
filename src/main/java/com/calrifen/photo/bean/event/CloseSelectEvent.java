/*
 * Immutable message carrying one close flag, set only by the constructor.
 */
package com.calrifen.photo.bean.event;

public class CloseSelectEvent {

    private boolean close;

    public CloseSelectEvent(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
