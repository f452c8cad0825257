/*
 * Per-image callbacks from Luban's launch, posted to the main thread: onStart, then onSuccess or
 * onError.
 */
package com.calrifen.photo.utils.compress;

/**
 * 图片压缩回调（主线程）
 */
public interface OnCompressListener {

    void onStart();

    /**
     * @param filePath 压缩后的文件路径（不需要压缩时为原路径）
     */
    void onSuccess(String filePath);

    void onError(Throwable e);
}
