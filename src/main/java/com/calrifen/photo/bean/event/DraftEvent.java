package com.calrifen.photo.bean.event;

/**
 * Posted when the drafts change: delete after a draft is removed, refresh after one is saved.
 */
public class DraftEvent {

    private boolean delete;
    private boolean refresh;

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
