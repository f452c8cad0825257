/*
 * Shows a non-empty message as a bottom toast offset by 100, logging it first; null or empty
 * messages are ignored.
 */
package com.calrifen.photo.utils;

import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;

public final class ToastUtil {

    public static void makeText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtils.show("ToastUtil", msg);
            ToastUtils.setGravity(Gravity.BOTTOM, 0, 100);
            ToastUtils.show(msg);
        }
    }

}
