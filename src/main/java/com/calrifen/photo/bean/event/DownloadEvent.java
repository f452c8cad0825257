/*
 * Immutable message carrying one file path string, stored as given.
 */
package com.calrifen.photo.bean.event;

public class DownloadEvent {

    private String filePath;

    public DownloadEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
