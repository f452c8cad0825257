/*
 * Immutable message carrying one int type code, stored unchecked.
 */
package com.calrifen.photo.bean.event;

public class ScrollEvent {

    private int type;

    public ScrollEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
