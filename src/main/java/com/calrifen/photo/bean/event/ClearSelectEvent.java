/*
 * Immutable message carrying one clean flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class ClearSelectEvent {

    private boolean clean;

    public ClearSelectEvent(boolean clean) {
        this.clean = clean;
    }

    public boolean isClean() {
        return clean;
    }
}
