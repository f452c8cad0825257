/*
 * Mutable message with one package-private refresh flag, false until setRefresh.
 */
package com.calrifen.photo.bean.event;

public class RefreshAlbumEvent {

    boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
