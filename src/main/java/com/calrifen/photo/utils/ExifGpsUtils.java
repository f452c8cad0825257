/*
 * Converts EXIF GPS strings to and from decimal degrees by delegating to GeneralUtils, and formats
 * degrees for display.
 */
package com.calrifen.photo.utils;

import com.calrifen.photo.bean.bean.ExifGPSBean;

import java.util.Locale;

public class ExifGpsUtils {

    /**
     * EXIF的"度/1,分/1,秒/1000"转为十进制度
     */
    public static double convertToDegree(String stringDMS) {
        return GeneralUtils.convertToDegree(stringDMS);
    }

    /**
     * 经纬度转为EXIF的格式和方向
     */
    public static ExifGPSBean getExifGPS(double latitude, double longitude) {
        return GeneralUtils.getExifGPS(latitude, longitude);
    }

    /**
     * 十进制度转为显示用的度分秒，如 66°18′13.80″（不带符号，方向另外显示）
     */
    public static String dblToLocation(double degree) {
        // The sign is dropped, so south or west values format the same as north or east ones.
        degree = Math.abs(degree);
        int d = (int) degree;
        // For example, 66.3038333 gives 66 degrees, then 0.3038333 × 60 = 18.23 gives 18 minutes,
        // then 0.23 × 60 = 13.80 seconds, so the result is 66°18′13.80″.
        double minutes = (degree - d) * 60;
        int m = (int) minutes;
        double s = (minutes - m) * 60;
        return String.format(Locale.US, "%d°%d′%.2f″", d, m, s);
    }
}
