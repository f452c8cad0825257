/*
 * Immutable message carrying one ignore flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class IgnoreEvent {

    private boolean ignore;

    public IgnoreEvent(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isIgnore() {
        return ignore;
    }
}
