/*
 * Generic callback reporting a file operation's result, failure, or progress.
 */
package com.calrifen.photo.base;

public interface FileCallBack<T> {

        void onSuccess(T result);

        void onFailure();

        void onProgress(int total, int current);

    }
