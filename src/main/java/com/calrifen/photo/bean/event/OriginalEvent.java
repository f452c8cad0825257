/*
 * Immutable message carrying one success flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class OriginalEvent {

    private boolean success;

    public OriginalEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
