/*
 * Reads the current resource configuration to tell whether dark mode is in effect.
 */
package com.calrifen.photo.uimode.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UiModes {

    /**
     * 当前配置是否为深色模式
     */
    public static boolean isUiModeNight(Context context) {
        // Only the night bits are kept, so both "no" and "undefined" count as light.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
