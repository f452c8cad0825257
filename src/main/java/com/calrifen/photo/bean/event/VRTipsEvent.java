/*
 * Immutable message carrying one ignore flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class VRTipsEvent {

    private boolean ignore;

    public VRTipsEvent(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isIgnore() {
        return ignore;
    }
}
