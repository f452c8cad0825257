/*
 * Adds an integer progress report to the callbacks inherited from CallBack.
 */
package com.calrifen.photo.base;

public interface ProgressCallBack<T> extends CallBack<T> {

	void onProgress(int p);

}
