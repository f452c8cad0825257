/*
 * Immutable message carrying one show flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class MenuEvent {

    private boolean show;

    public MenuEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
