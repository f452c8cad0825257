/*
 * Turns accelerometer-style readings into a 0–359 degree device rotation and, while the current
 * Jzvd player view is wider than tall, enters or leaves fullscreen when that rotation moves into a
 * landscape or portrait band. The isLandscape field remembers the last switch, so each crossing
 * acts once instead of on every sensor event.
 */
package com.calrifen.photo.ui.widget.video;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.jzvd.Jzvd;

import com.calrifen.photo.utils.LogUtils;

/**
 * Descrip: 监听重力感应，改变视频播放方向
 */

public class OrientationSensorListener implements SensorEventListener {

    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;
    private static final int ORIENTATION_UNKNOWN = -1;

    /**
     * Last direction acted on; a switch only happens when the classified band differs from it.
     */
    private boolean isLandscape = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        float x = -values[_DATA_X];
        float y = -values[_DATA_Y];
        float z = -values[_DATA_Z];
        // Squared tilt in the screen plane; when it is small against z squared the device is lying
        // nearly flat, orientation stays at -1, matches neither band and nothing changes.
        float magnitude = x * x + y * y;
        int orientation = ORIENTATION_UNKNOWN;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // Example: device on its side with x = -9.8 and y = 0 after negation gives atan2(0,
            // -9.8) = 180 degrees, so 90 - 180 = -90, normalized to 270, a landscape value.
            orientation = 90 - Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }

        if (Jzvd.CURRENT_JZVD != null
                && Jzvd.CURRENT_JZVD.getWidth() > Jzvd.CURRENT_JZVD.getHeight()) {
            if (isLandscape && screenIsPortrait(orientation)) {
                LogUtils.show("VideoPlayer", "onSensorChanged: 横屏 ----> 竖屏");
                isLandscape = false;
                // 1: fullscreen
                if (Jzvd.CURRENT_JZVD.screen == 1) {
                    Jzvd.CURRENT_JZVD.autoQuitFullscreen();
                }
            } else if (!isLandscape && screenIsLandscape(orientation)) {
                LogUtils.show("VideoPlayer", "onSensorChanged: 竖屏 ----> 横屏");
                isLandscape = true;
                Jzvd.CURRENT_JZVD.autoFullscreen(x);
            }
        }
    }

    //是否是横屏
    private boolean screenIsLandscape(int orientation) {
        // Bounds are strict and leave gaps such as 45–46 and 315–316 that fall in neither band, so
        // readings there keep the current state.
        return (orientation > 46 && orientation < 135)
                || (orientation > 226 && orientation < 315);
    }

    //是否是竖屏
    private boolean screenIsPortrait(int orientation) {
        return (orientation > 316 && orientation < 360)
                || (orientation > 0 && orientation < 45)
                || (orientation > 136 && orientation < 225);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
