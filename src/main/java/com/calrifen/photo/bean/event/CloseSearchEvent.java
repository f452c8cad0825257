/*
 * Immutable message carrying one isClose flag, set only by the constructor.
 */
package com.calrifen.photo.bean.event;

public class CloseSearchEvent {

    private boolean isClose;

    public CloseSearchEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
