package com.calrifen.photo.bean.bean;

/**
 * 下载进度事件 posted by DownloadService: progress -1 on error or at the end, 0 while preparing,
 * then 0..100; complete and path are set once the file is written.
 */
public class DownloadApkBean {

    private String msg;
    private int progress;
    private boolean complete;
    private String path;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
