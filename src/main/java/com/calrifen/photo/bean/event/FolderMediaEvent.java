/*
 * Immutable message holding one LocalMedia list; the caller's reference is kept, so later changes
 * to that list reach receivers.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;

public class FolderMediaEvent {

    private ArrayList<LocalMedia> list;

    public FolderMediaEvent(ArrayList<LocalMedia> list) {
        this.list = list;
    }

    public ArrayList<LocalMedia> getList() {
        return list;
    }
}
