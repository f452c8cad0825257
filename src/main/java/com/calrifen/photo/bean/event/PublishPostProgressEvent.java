/*
 * Mutable progress report with current and maximum progress, a message string, three status flags,
 * a string primary key and a PubPostResp. It has the same progress and flag fields as
 * PubProgressEvent, but a String key and a response object take the place of the long draft id.
 * The three flags start false and are set independently, so several may be true at once.
 */
package com.calrifen.photo.bean.event;

import com.calrifen.photo.bean.response.PubPostResp;

public class PublishPostProgressEvent {

    private int progress, progressMax;
    private String uploadMsg;
    private boolean isSuccess = false, isFailed = false, isUpload = false;
    /**
     * primaryKey and pubPostResp stay null unless their setters run, so a receiver must check for
     * null before using them.
     */
    private String primaryKey;
    private PubPostResp pubPostResp;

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

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public PubPostResp getPubPostResp() {
        return pubPostResp;
    }

    public void setPubPostResp(PubPostResp pubPostResp) {
        this.pubPostResp = pubPostResp;
    }
}
