/*
 * Static helpers with no shared state: emptiness checks for strings, collections and numbers, a
 * width-weighted string length, manifest meta-data and asset reads, date and duration formatting,
 * a count of midnights between two timestamps, conversion between decimal GPS coordinates and EXIF
 * degree/minute/second rational strings, the first visible position of a staggered RecyclerView,
 * and a debug dump of a photo's EXIF tags. Each method builds its own formatters, calendars and
 * readers on every call, so calls need no particular order. getExifGPS writes the rational string
 * form that convertToDegree parses, but the seconds lose their fraction on the way out.
 */
package com.calrifen.photo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;
import com.calrifen.photo.bean.bean.ExifGPSBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 常用工具类
 */
public final class GeneralUtils {

    /**
     * 判断字符串是否不为null
     */
    public static boolean isNotNull(String string) {
        // A blank string counts as empty, so "   " trims to "" and returns false, as do null and
        // "". The isEmpty test only short-circuits the common empty case before the trim
        // allocates.
        return string != null && !string.isEmpty() && !string.trim().equals("");
    }

    /**
     * 判断字符串是否为null
     */
    public static boolean isNull(String string) {
        // True for null, "" and whitespace-only strings.
        return !isNotNull(string);
    }

    /**
     * 判断列表是否不为null
     */
    public static boolean isNotNull(Collection<?> collection) {
        // Null and a collection of size zero are treated the same.
        return collection != null && !collection.isEmpty();
    }

    /**
     * 判断列表是否为null
     */
    public static boolean isNull(Collection<?> collection) {
        return !isNotNull(collection);
    }

    /**
     * 判断数字是否不为null且不为0
     */
    public static boolean isNotNull(Number number) {
        // The test uses intValue(), so fractions are truncated first: 0.5 and -0.9 both become 0
        // and count as null, while 1.2 counts as set. Longs are narrowed too, so 4294967296L,
        // whose low 32 bits are zero, also reads as 0.
        return number != null && number.intValue() != 0;
    }

    /**
     * 判断数字是否为null或为0
     */
    public static boolean isNull(Number number) {
        return !isNotNull(number);
    }

    /**
     * 获取字符串的长度
     */
    public static int length(String value) {
        int valueLength = 0;
        // Each char from U+0391 to U+FFE5 counts as 2. That range spans Greek, Cyrillic, CJK and
        // full-width forms, and also surrogate halves, so an emoji made of two chars counts 4.
        // Example: "a中" gives 1 + 2 = 3. value must not be null because value.length() is read
        // directly.
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 获取key
     */
    public static String getAppMetaData(Context context, String key) {
        // A null context or an empty key returns "". Every later miss returns null: no
        // PackageManager, no meta-data bundle, an absent key, or a package that is not found.
        // Callers must therefore handle both "" and null.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    resultData = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, and resultData is still null when it is returned.
            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * 系统当前时间
     */
    public static String getRightNowDate(String patter) {
        // Uses the default time zone and locale. An invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException, which is not caught here. Example:
        // "yyyyMMdd" gives eight digits for today's date.
        Calendar c = Calendar.getInstance(Locale.getDefault());
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat(patter, Locale.getDefault());
        return df.format(date);
    }

    /**
     * 时间格式化
     */
    public static String formatTime(long time) {
        // Passes "" so that the two-argument overload falls back to its default pattern.
        return formatTime(time, "");
    }

    public static String formatTime(long time, String format) {
        // A null or empty format falls back to "yyyy-MM-dd HH:mm:ss". time is epoch milliseconds.
        // DateFormat.format accepts the boxed Long as a Number and renders it in the default time
        // zone, so 0 prints "1970-01-01 00:00:00" only on a device set to UTC.
        if (TextUtils.isEmpty(format))
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(time);
    }

    /**
     * 获取Assets的数据
     */
    public static String getFromAssets(Context context, String fileName) {
        // Lines are appended without their line breaks, so an asset holding "a\nb" comes back as
        // "ab". try-with-resources closes both readers. Any failure, including a missing asset or
        // a null context inside the resource expression, is printed and yields "". That result
        // cannot be told apart from an empty asset.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder result = new StringBuilder();
            while ((line = bufReader.readLine()) != null)
                result.append(line);
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 计算两个时间之间差几个0点
     */
    public static long getTimeDistance(long beginTime, long endTime) {
        // Counts calendar-day boundaries, not 24-hour spans, because both instants are moved to
        // 00:00:00.000 of their own local day before subtracting. Example: 23:50 one day and 00:10
        // the next give 1, while 00:10 and 23:50 of the same day give 0.
        Date beginDate = new Date(beginTime);
        Date endDate = new Date(endTime);

        Calendar beginCalendar = Calendar.getInstance();
        beginCalendar.setTime(beginDate);
        beginCalendar.set(Calendar.HOUR_OF_DAY, beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        beginCalendar.set(Calendar.MINUTE, beginCalendar.getMinimum(Calendar.MINUTE));
        beginCalendar.set(Calendar.SECOND, beginCalendar.getMinimum(Calendar.SECOND));
        beginCalendar.set(Calendar.MILLISECOND, beginCalendar.getMinimum(Calendar.MILLISECOND));

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // The end calendar takes its minimum values from beginCalendar. Both come from
        // Calendar.getInstance() with the same defaults, so the minima match and the end is also
        // truncated to midnight.
        endCalendar.set(Calendar.HOUR_OF_DAY, beginCalendar.getMinimum(Calendar.HOUR_OF_DAY));
        endCalendar.set(Calendar.MINUTE, beginCalendar.getMinimum(Calendar.MINUTE));
        endCalendar.set(Calendar.SECOND, beginCalendar.getMinimum(Calendar.SECOND));
        endCalendar.set(Calendar.MILLISECOND, beginCalendar.getMinimum(Calendar.MILLISECOND));

        // 1000 * 3600 * 24 = 86,400,000 fits in int. The subtraction is done in long and the
        // quotient is rounded to whole days.
        return Math.abs(Math.round((double) (endCalendar.getTime().getTime() - beginCalendar.getTime().getTime()) / (1000 * 3600 * 24)));
    }

    /**
     * 时间格式化(00:00)
     */
    public static String timeParse(long duration) {
        String time = "";
        // Only durations of at most 1000 ms take the hand-built branch, and longer ones go to
        // timeParseMinute. In this branch minute is 0 for any non-negative input, and seconds is
        // the duration rounded to whole seconds, so 400 gives "00:00" and 999 gives "00:01".
        if (duration > 1000) {
            time = timeParseMinute(duration);
        } else {
            long minute = duration / 60000;
            long seconds = Math.round((duration % 60000) / 1000.0f);
            if (minute < 10) {
                time += "0";
            }
            time += minute + ":";
            if (seconds < 10) {
                time += "0";
            }
            time += seconds;
        }
        return time;
    }

    /**
     * 时间格式化
     */
    public static String timeParseMinute(long duration) {
        try {
            // The duration is formatted as an instant in GMT so that no zone offset shifts it. mm
            // is the minute within the hour: 65,000 ms gives "01:05", and 3,660,000 ms (61
            // minutes) gives "01:00". A negative input counts back from the epoch, so -1000 gives
            // "59:59".
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            return formatter.format(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback after an exception has a single-digit minute, unlike the "00:00" shape
        // produced elsewhere.
        return "0:00";
    }

    /**
     * 验证app是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // exception is swallowed so the method returns false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 经纬度度，分，秒 转 gps 坐标
     * eg: "66/1,18/1,69007/5000"
     */
    public static double convertToDegree(String stringDMS) {
        Double result;
        // Expects exactly three comma-separated numerator/denominator rationals for degrees,
        // minutes and seconds. Fewer parts or a missing slash throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException, neither
        // of which is caught. A zero denominator gives Infinity or NaN rather than an exception.
        String[] dms = stringDMS.split(",", 3);
        String[] stringD = dms[0].split("/", 2);
        Double D0 = Double.valueOf((stringD[0]));
        Double D1 = Double.valueOf((stringD[1]));
        Double FloatD = D0 / D1;
        String[] stringM = dms[1].split("/", 2);
        Double M0 = Double.valueOf((stringM[0]));
        Double M1 = Double.valueOf((stringM[1]));
        Double FloatM = M0 / M1;
        String[] stringS = dms[2].split("/", 2);
        Double S0 = Double.valueOf((stringS[0]));
        Double S1 = Double.valueOf((stringS[1]));
        Double FloatS = S0 / S1;
        // Worked example with "66/1,18/1,69007/5000": 66 + 18/60 + 13.8014/3600 = 66 + 0.3 +
        // 0.0038337 ≈ 66.3038337. No hemisphere sign is applied here; that comes from the separate
        // N/S or E/W reference.
        result = FloatD + (FloatM / 60) + (FloatS / 3600);
        return result;
    }

    /**
     * gps 坐标 转 经纬度度，分，秒
     * eg: "66/1,18/1,69007/5000"
     */
    public static ExifGPSBean getExifGPS(double latitude, double longitude) {
        // Math.abs drops each coordinate's sign before conversion, and the sign is then carried
        // only by the reference letter. Location.convert with FORMAT_SECONDS yields
        // "degrees:minutes:seconds.fraction". Degrees and minutes become x/1 rationals and the
        // seconds are truncated to whole units. Example: 66.3038337 gives "66:18:13.80132", which
        // becomes "66/1,18/1,13/1".
        ExifGPSBean gpsBean = new ExifGPSBean();

        // 纬度
        String[] lat = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
        // Splitting on either a dot or a comma handles locales that format the fraction with a
        // decimal comma.
        String[] latSeconds = lat[2].split("[.,]");
        // split gives an empty array only for a string made only of dots or commas. Otherwise element 0 is
        // the whole-seconds part, or all of lat[2] when there is no dot.
        String latSecondsValue = latSeconds.length == 0 ? lat[2] : latSeconds[0];
        gpsBean.setLatitude(lat[0] + "/" + 1 + "," + lat[1] + "/" + 1 + "," + latSecondsValue + "/" + 1);
        // The test is strictly greater than zero, so a latitude of exactly 0 is labelled S.
        gpsBean.setLatRef(String.valueOf(latitude > 0 ? "N" : "S"));

        // 经度
        String[] lng = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");
        String[] lngSecond = lng[2].split("[.,]");
        String lngSecondsValue = lngSecond.length == 0 ? lng[2] : lngSecond[0];
        gpsBean.setLongitude(lng[0] + "/" + 1 + "," + lng[1] + "/" + 1 + "," + lngSecondsValue + "/" + 1);
        // As with latitude, a longitude of exactly 0 is labelled W.
        gpsBean.setLngRef(String.valueOf(longitude > 0 ? "E" : "W"));

        return gpsBean;
    }

    /**
     * 获取RecyclerView当前定位位置
     *
     * @param dpSize 默认值（定位错误时）
     */
    public static int getMovePosition(RecyclerView recyclerView, int dpSize) {
        // dpSize is returned unchanged when there is no layout manager or when no positions are
        // reported.
        int position = dpSize;
        // The cast throws ClassCastException if the RecyclerView's layout manager is not a
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Passing null lets the manager allocate a new array with one entry per span. Only the
            // first span's entry is used, and it is not necessarily the smallest position across
            // all spans.
            int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
            if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                position = firstVisibleItemPositions[0];
            }
        }
        return position;
    }

    /**
     * 获取照片的EXIF
     */
    public static void getExif(String tag, String fpath) {
        try {
            // The method only logs and returns nothing. A failure here or at any later step lands
            // in the single catch, so the dump can stop partway through.
            ExifInterface exifInterface = new ExifInterface(fpath);
            String orientation = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION);
            String dateTime = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_DATETIME);
            String make = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_MAKE);
            String make_lens = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_LENS_MAKE);
            String model = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_MODEL);
            String flash = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_FLASH);
            String imgLength = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_IMAGE_LENGTH);
            String imgWidth = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_IMAGE_WIDTH);
            String gpsLat = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_LATITUDE);
            String gpsLng = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_LONGITUDE);
            String gpsLatRef = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_LATITUDE_REF);
            String gpsLngRef = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_LONGITUDE_REF);
            String exposureTime = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_EXPOSURE_TIME);
            String exposureBias = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
            String exposureProgram = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_EXPOSURE_PROGRAM);
            String F = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_F_NUMBER);
            String ISO = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY);
            String dateTime_Digitized = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_DATETIME_DIGITIZED);
            String subSecTime = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_SUBSEC_TIME);
            String subSecTimeOrig = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_SUBSEC_TIME_ORIGINAL);
            String subSecTimeDig = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_SUBSEC_TIME_DIGITIZED);
            String gpsAltitude = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_ALTITUDE);
            String gpsAltitudeRef = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_ALTITUDE_REF);
            String gpsTimeStamp = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_TIMESTAMP);
            String gpsDateStamp = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_DATESTAMP);
            String dateTime_Original = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_DATETIME_ORIGINAL);
            String whiteBalance = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_WHITE_BALANCE);
            String focalLength = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_FOCAL_LENGTH);
            String gpsProcessingMethod = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GPS_PROCESSING_METHOD);
            String software = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_SOFTWARE);
            String artist = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_ARTIST);
            String copyright = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_COPYRIGHT);
            String gamma = exifInterface.getAttribute(androidx.exifinterface.media.ExifInterface.TAG_GAMMA);

            // Attributes the file lacks are null and are logged as the text "null" through string
            // concatenation.
            LogUtils.show(tag, "## " + fpath + " ##");
            LogUtils.show(tag, "## 旋转角度:" + orientation);
            LogUtils.show(tag, "## 拍摄时间:" + dateTime);
            LogUtils.show(tag, "## 设备品牌:" + make);
            LogUtils.show(tag, "## lens_make:" + make_lens);
            LogUtils.show(tag, "## 设备型号:" + model);
            LogUtils.show(tag, "## 闪光灯:" + flash);
            LogUtils.show(tag, "## 图片高度:" + imgLength);
            LogUtils.show(tag, "## 图片宽度:" + imgWidth);
            LogUtils.show(tag, "## 纬度:" + gpsLat);
            LogUtils.show(tag, "## 经度:" + gpsLng);
            LogUtils.show(tag, "## 纬度名:" + gpsLatRef);
            LogUtils.show(tag, "## 经度名:" + gpsLngRef);
            LogUtils.show(tag, "## 曝光时间:" + exposureTime);
            LogUtils.show(tag, "## 曝光补偿:" + exposureBias);
            LogUtils.show(tag, "## 曝光模式:" + exposureProgram);
            LogUtils.show(tag, "## 光圈值:" + F);
            LogUtils.show(tag, "## ISO感光度:" + ISO);
            LogUtils.show(tag, "## 数字化时间:" + dateTime_Digitized);
            LogUtils.show(tag, "## subSecTime:" + subSecTime);
            LogUtils.show(tag, "## subSecTimeOrig:" + subSecTimeOrig);
            LogUtils.show(tag, "## subSecTimeDig:" + subSecTimeDig);
            LogUtils.show(tag, "## 海拔高度:" + gpsAltitude);
            LogUtils.show(tag, "## 海拔高度:" + gpsAltitudeRef);
            LogUtils.show(tag, "## 时间戳:" + gpsTimeStamp);
            LogUtils.show(tag, "## 日期戳:" + gpsDateStamp);
            LogUtils.show(tag, "## 拍摄时间:" + dateTime_Original);
            LogUtils.show(tag, "## 白平衡:" + whiteBalance);
            LogUtils.show(tag, "## 焦距:" + focalLength);
            LogUtils.show(tag, "## 全球定位系统处理方法:" + gpsProcessingMethod);
            LogUtils.show(tag, "## Software:" + software);
            LogUtils.show(tag, "## Artist:" + artist);
            LogUtils.show(tag, "## Copyright:" + copyright);
            LogUtils.show(tag, "## Gamma:" + gamma);
            LogUtils.show(tag, "## END ##");

            // A second pass with the metadata-extractor library logs every directory and tag it
            // can parse, not just the fixed list above. It is skipped when the path does not
            // exist.
            File file = new File(fpath);
            if (file.exists()) {
                Metadata metadata = ImageMetadataReader.readMetadata(file);
                for (Directory directory : metadata.getDirectories()) {
                    for (Tag tag1 : directory.getTags()) {
                        LogUtils.show(tag, String.format("[%s] - %s = %s\n", directory.getName(), tag1.getTagName(), tag1.getDescription()));
                    }
                    // Problems the library recorded for a directory are logged after that
                    // directory's tags.
                    if (directory.hasErrors()) {
                        for (String error : directory.getErrors()) {
                            LogUtils.show(tag, String.format("ERROR: %s", error));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
