package com.calrifen.photo.utils.progress;

/**
 * 下载进度监听
 */
public interface ProgressListener {
    /**
     * @param progress 0-100
     */
    void onProgress(int progress);
}
