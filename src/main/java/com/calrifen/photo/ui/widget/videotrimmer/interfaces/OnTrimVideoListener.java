/*
 * Callbacks from the trimmer: the trim starting, the output file, a Cancel tap, and ffmpeg errors
 * or a cancelled run.
 */
package com.calrifen.photo.ui.widget.videotrimmer.interfaces;

import android.net.Uri;

/**
 * 视频剪辑回调
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    /**
     * @param uri 剪辑后的视频文件
     */
    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
