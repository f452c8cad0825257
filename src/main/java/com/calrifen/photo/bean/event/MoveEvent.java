/*
 * Immutable message carrying a LocalMedia list; the reference is kept as passed, not copied, so it
 * is shared with the sender.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;

public class MoveEvent {

    private ArrayList<LocalMedia> mediaList;

    public MoveEvent(ArrayList<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public ArrayList<LocalMedia> getMediaList() {
        return mediaList;
    }
}
