/*
 * Mutable message with detail and head flags and a LocalMedia list, all set by the constructor and
 * replaceable through setters. The list is stored by reference, not copied, so the sender and
 * every receiver share the same instance.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.util.ArrayList;

public class SelectMediaEvent {

    private boolean detail, head;
    private ArrayList<LocalMedia> selectList;

    public SelectMediaEvent(boolean detail, boolean head, ArrayList<LocalMedia> selectList) {
        this.detail = detail;
        this.head = head;
        this.selectList = selectList;
    }

    public boolean isDetail() {
        return detail;
    }

    public ArrayList<LocalMedia> getSelectList() {
        return selectList;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public void setSelectList(ArrayList<LocalMedia> selectList) {
        this.selectList = selectList;
    }
}
