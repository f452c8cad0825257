/*
 * Mutable progress report with current and maximum progress, a message string, three status flags
 * and a long draft id. progress and progressMax start at 0, so a ratio progress / progressMax
 * divides by zero until setProgressMax is called.
 */
package com.calrifen.photo.bean.event;

public class PubProgressEvent {

    private int progress, progressMax;
    private String uploadMsg;
    /**
     * The three flags start false and are set independently; nothing here stops more than one
     * being true.
     */
    private boolean isSuccess = false, isFailed = false, isUpload = false;
    private long draftID;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public String getUploadMsg() {
        return uploadMsg;
    }

    public void setUploadMsg(String uploadMsg) {
        this.uploadMsg = uploadMsg;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public long getDraftID() {
        return draftID;
    }

    public void setDraftID(long draftID) {
        this.draftID = draftID;
    }
}
