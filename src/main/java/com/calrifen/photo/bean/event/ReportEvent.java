/*
 * Immutable message carrying one post id string, set at construction.
 */
package com.calrifen.photo.bean.event;

public class ReportEvent {

    private String postId;

    public ReportEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
