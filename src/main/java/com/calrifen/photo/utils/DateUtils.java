/*
 * Formats times through GeneralUtils and turns capture-time strings from media files into epoch
 * milliseconds.
 */
package com.calrifen.photo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 格式化时间，format为空时为"yyyy-MM-dd HH:mm:ss"
     */
    public static String formatTime(long time, String format) {
        return GeneralUtils.formatTime(time, format);
    }

    /**
     * 媒体的拍摄时间转为毫秒：EXIF的"yyyy:MM:dd HH:mm:ss"（本地时间）或
     * MediaMetadataRetriever的"yyyyMMdd'T'HHmmss.SSS'Z'"（UTC），无法解析时为当前时间
     */
    public static long getDateTime(String date) {
        try {
            // A 'T' marks the retriever format; the pattern ends at the seconds, parse ignores the
            // trailing fraction and 'Z', and the zone is set to UTC explicitly.
            if (date.contains("T")) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                return format.parse(date).getTime();
            }
            // EXIF times carry no zone, so the device's default time zone is used.
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // Only ParseException falls back to the current time; other exceptions reach the
            // caller.
            return System.currentTimeMillis();
        }
    }
}
