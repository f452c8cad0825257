/*
 * Immutable message describing one media selection change: a path, a bucket id, a number and a
 * checked flag, set by the constructor in that argument order. There are no setters, so reporting
 * a different change needs a new event.
 */
package com.calrifen.photo.bean.event;

public class MediaSelectEvent {

    private String path;
    private String bucketId;
    private int num;
    private boolean checked;

    public MediaSelectEvent(String path, String bucketId, int num, boolean checked) {
        this.path = path;
        this.bucketId = bucketId;
        this.num = num;
        this.checked = checked;
    }

    public String getPath() {
        return path;
    }

    public int getNum() {
        return num;
    }

    public String getBucketId() {
        return bucketId;
    }

    public boolean isChecked() {
        return checked;
    }
}
