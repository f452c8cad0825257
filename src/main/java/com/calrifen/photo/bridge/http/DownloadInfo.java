package com.calrifen.photo.bridge.http;

import java.io.File;

/**
 * 下载进度: the target file, its size, the bytes written so far, the speed in bytes per second and
 * the progress in percent; errorMsg is the failure, if any.
 */
public class DownloadInfo {

    private File file;
    private long fileSize;
    private long currentSize;
    private long speed;
    private int progress;
    private Exception errorMsg;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setErrorMsg(Exception errorMsg) {
        this.errorMsg = errorMsg;
    }
}
