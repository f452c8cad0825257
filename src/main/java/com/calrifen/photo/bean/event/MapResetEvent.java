/*
 * Mutable message with one reset flag, false until setReset is called.
 */
package com.calrifen.photo.bean.event;

public class MapResetEvent {

    private boolean reset;

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
