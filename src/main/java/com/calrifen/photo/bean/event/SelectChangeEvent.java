/*
 * Immutable message holding a single LocalMedia by reference, so changes to that object show
 * through.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

public class SelectChangeEvent {

    private LocalMedia selectMedia;

    public SelectChangeEvent(LocalMedia selectMedia) {
        this.selectMedia = selectMedia;
    }

    public LocalMedia getSelectMedia() {
        return selectMedia;
    }
}
