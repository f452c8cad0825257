/*
 * Reads the screen size in pixels from the DisplayMetrics of the given context's resources.
 */
package com.calrifen.photo.utils;

import android.content.Context;

public class DisplayUtil {

    /**
     * 屏幕宽（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
