/*
 * Generic result callback: failure gets a type code and message, success gets the value.
 */
package com.calrifen.photo.base;

public interface CallBack<T> {
    /** 失败回调 */
    void onFailure(int type, String msg);
    /** 成功回调 */
    void onSuccess(T t);
}
