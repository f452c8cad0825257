/*
 * Immutable message carrying one save flag, fixed at construction.
 */
package com.calrifen.photo.bean.event;

public class SaveDraftEvent {

    private boolean save;

    public SaveDraftEvent(boolean save) {
        this.save = save;
    }

    public boolean isSave() {
        return save;
    }
}
