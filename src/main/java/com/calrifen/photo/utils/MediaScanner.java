/*
 * Asks the system media scanner to index a batch of files and reports once all of them are done.
 * scanFiles stores the paths and opens the connection; scanning starts only in the
 * onMediaScannerConnected callback, and onScanCompleted counts finished files. When the count
 * reaches the number of paths, it disconnects, resets its state and notifies the optional
 * listener.
 */
package com.calrifen.photo.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{

    private final String TAG = "MediaScanner";

    private MediaScannerConnection mediaScanConn;
    private String[] filePaths;
    /**
     * Counts finished callbacks for the current batch and is reset to 0 once the batch completes,
     * so the same instance can scan again.
     */
    private int scanTimes = 0;
    private OnScanListener mOnScanListener;
    public MediaScanner(Context context) {
        mediaScanConn = new MediaScannerConnection(context, this);
    }

    public void scanFiles(String[] filePaths) {
        this.filePaths = filePaths;
        LogUtils.show(TAG, "连接扫描服务");
        // connect is asynchronous; no file is scanned until onMediaScannerConnected fires.
        this.mediaScanConn.connect();
    }

    public void scanFiles(String[] filePaths, OnScanListener onScanListener) {
        this.filePaths = filePaths;
        LogUtils.show(TAG, "连接扫描服务");
        this.mediaScanConn.connect();
        mOnScanListener = onScanListener;
    }

    @Override
    public void onMediaScannerConnected() {
        for (String filePath : filePaths) {
            LogUtils.show(TAG, "scanFile : " + filePath);
            this.mediaScanConn.scanFile(filePath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanTimes++;
        LogUtils.show(TAG, "scanTimes : " + scanTimes);
        // The paths are cleared only after the last callback; a new scanFiles call before then
        // would replace filePaths and change the count being compared.
        if (scanTimes == filePaths.length) {
            LogUtils.show(TAG, "断开扫描服务");
            this.mediaScanConn.disconnect();
            scanTimes = 0;
            filePaths = null;
            if (mOnScanListener != null){
                mOnScanListener.onScanCompleted();
            }
        }
    }

    public interface OnScanListener {
        public void onScanCompleted();
    }
}
