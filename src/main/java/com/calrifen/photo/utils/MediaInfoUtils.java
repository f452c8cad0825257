/*
 * Builds the detail view data for one local photo or video and creates its map marker.
 * getMediaInfo fills a MediaInfoBean in stages: date and weekday from the taken time, a size line,
 * then camera fields read from EXIF with ExifInterface and the lens model read with
 * metadata-extractor. It ends with a location taken from the media's stored coordinates. Every
 * field is a display-ready string, and missing or unreadable tags become empty strings.
 * getMarkerOption separately turns the media's coordinates into an AMap marker, or null when there
 * are none.
 */
package com.calrifen.photo.utils;

import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifSubIFDDirectory;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.ExifGPSBean;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.MediaInfoBean;
import com.calrifen.photo.config.PictureMimeType;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

public class MediaInfoUtils {

    private static final String TAG = "MediaInfoUtils";

    /**
     * Failures while reading EXIF are caught as one block, so fields set before the failing step
     * keep their values and the rest keep the bean's defaults; the stored-coordinate location step
     * runs after that block and is not skipped by it.
     */
    public static MediaInfoBean getMediaInfo(LocalMedia localMedia) {
        MediaInfoBean info = new MediaInfoBean();
        //日期
        info.setDate(DateUtils.formatTime(localMedia.getDateTaken(), VSApplication.getInstance().getResources().getString(R.string.detail_info_date)));
        //时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(localMedia.getDateTaken());
        // DAY_OF_WEEK runs from SUNDAY to SATURDAY, so every real value hits a case; the empty
        // default only keeps weekName as "" if an unexpected value appears.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekName = "";
        switch (week) {
            case Calendar.SUNDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_sunday);
                break;
            case Calendar.MONDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_monday);
                break;
            case Calendar.TUESDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_wednesday);
                break;
            case Calendar.THURSDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_thursday);
                break;
            case Calendar.FRIDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_friday);
                break;
            case Calendar.SATURDAY:
                weekName = VSApplication.getInstance().getString(R.string.detail_saturday);
                break;
            default:
                break;
        }
        // Two tabs separate the weekday name from the clock time, for example a weekday name, then
        // "\t\t14:05".
        info.setTime(weekName + "\t\t" + DateUtils.formatTime(localMedia.getDateTaken(), "HH:mm"));
        //文件名称
        info.setName(localMedia.getDisplayName());
        //文件大小
        long size = localMedia.getSize();
        // When the media store reports no size, it falls back to the bytes the opened file reports
        // as available; if opening fails, size stays at its stored value.
        if (size <= 0){
            FileInputStream fis = null;
            try {
                File file = new File(localMedia.getPath());
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String sizeWithunit = "";
        // The "#.00" pattern always prints two decimals: 1536 bytes gives 1536 / 1024 = 1.5, shown
        // as "1.50KB", and 5 MB shows as "5.00MB".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024){
            sizeWithunit = df.format((double)size) + "B";
        }else if (size < 1024 * 1024){
            sizeWithunit = df.format((double)size / 1024) + "KB";
        }else if (size < 1024 * 1024 * 1024){
            sizeWithunit = df.format((double)size / 1024 / 1024) + "MB";
        }else{
            sizeWithunit = df.format((double)size / 1024 / 1024 / 1024) + "GB";
        }
        // Builds a line such as "4000x3000\t\t1.50KB", with the pixel dimensions taken from the
        // media record rather than from EXIF.
        info.setSize(localMedia.getWidth() + "x" + localMedia.getHeight() + "\t\t" + sizeWithunit);

        try {
            ExifInterface exifInterface = new ExifInterface(localMedia.getPath());
            String make = TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_MAKE)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_MODEL)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            StringBuilder builder = new StringBuilder();
            // Avoids repeating the brand: make "Canon" with model "Canon EOS R" gives "Canon EOS
            // R", while make "Apple" with model "iPhone" gives "Apple iPhone".
            if (GeneralUtils.isNotNull(make) && GeneralUtils.isNotNull(model) && model.contains(make)){
                builder.append(model);
            }else{
                builder.append(GeneralUtils.isNotNull(make) ? make : "");
                // Adds the separating space only when a make is already in the builder and a model
                // follows, so a model alone has no leading space.
                builder.append(builder.toString().isEmpty() ? "" : (GeneralUtils.isNotNull(model) ? " " : ""));
                builder.append(GeneralUtils.isNotNull(model) ? model : "");
            }
            info.setMake(builder.toString());

            String fNumber = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            // Raw EXIF apertures come as plain numbers, so "2.8" becomes "f/2.8"; a value already
            // containing "f" is left unchanged.
            if (fNumber != null && !TextUtils.isEmpty(fNumber) && !fNumber.contains("f")){
                fNumber = "f/" + fNumber;
            }
            info.setAperture(TextUtils.isEmpty(fNumber) ? "" : fNumber);
            //焦距
            info.setFocalLength(TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
            //快门速度
            info.setExposureTime(TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            //感光度
            info.setIso(TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY));
            //闪光灯
            info.setFlash(TextUtils.isEmpty(exifInterface.getAttribute(ExifInterface.TAG_FLASH)) ? "" : exifInterface.getAttribute(ExifInterface.TAG_FLASH));
            //曝光补偿
            String exposureBiasValue = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_BIAS_VALUE);
            // A rational bias such as "-2/3" is divided and rounded half-up to one decimal: -0.666
            // becomes -0.7, shown as "-0.7". A zero result is shown as "0" rather than "0.0".
            if (exposureBiasValue != null && exposureBiasValue.length() != 0) {
                String[] array = exposureBiasValue.split("/");
                try {
                    // A value without a slash is kept as the raw tag text, and a parse failure or
                    // zero divisor error blanks it.
                    if(array.length>1){
                        float exposure = new BigDecimal(Float.parseFloat(array[0]) / Float.parseFloat(array[1])).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        if (exposure == 0) {
                            exposureBiasValue = "0";
                        } else {
                            exposureBiasValue = String.valueOf(exposure);
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    exposureBiasValue = "";
                }
            }else{
                exposureBiasValue = "";
            }
            info.setExposureBiasValue(exposureBiasValue);
            //曝光程序
            String exposureProgramStr = "Mode : ";
            String exposureProgram = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_PROGRAM);
            if (exposureProgram != null) {
                // Maps EXIF exposure program codes to single letters; any code not listed here
                // shows as "Other".
                switch (exposureProgram) {
                    case "1":
                        exposureProgramStr += "M";
                        break;
                    case "2":
                        exposureProgramStr += "P";
                        break;
                    case "3":
                        exposureProgramStr += "A";
                        break;
                    case "4":
                        exposureProgramStr += "S";
                        break;
                    case "9":
                        exposureProgramStr += "B";
                        break;
                    default:
                        exposureProgramStr += "Other";
                        break;
                }
            }
            info.setExposureProgram(exposureProgramStr);
            //位置
            if (PictureMimeType.isPictureType(localMedia.getMimeType()) == 1){
                if (GeneralUtils.isNotNull(localMedia.getFormatAddress())){
                    info.setLocation(localMedia.getFormatAddress());
                }else{
                    String latitudeStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String longitudeStr = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    String latRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
                    String lngRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
                    if (TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longitudeStr) || TextUtils.isEmpty(latRef) || TextUtils.isEmpty(lngRef)){
                        info.setLocation("");
                    }else{
                        // Each rational-degree tag is converted to decimal degrees and then
                        // formatted, with single spaces around each value and two spaces between
                        // latitude and longitude.
                        String gps = latRef + " " + ExifGpsUtils.dblToLocation(ExifGpsUtils.convertToDegree(latitudeStr)) + "  " + lngRef + " " + ExifGpsUtils.dblToLocation(ExifGpsUtils.convertToDegree(longitudeStr));
                        info.setLocation(gps);
                    }
                }
            }
            // Passing 0 as the default means a missing altitude and a real altitude of 0 both give
            // an empty string.
            double altitude = exifInterface.getAltitude(0);
            info.setAltitude(altitude == 0 ? "" : "H " + altitude + "M");

            File file = new File(localMedia.getPath());
            // The lens model is read only when the file is still on disk and getPictureType
            // returns 1; the camera field is set only for a non-empty value, so otherwise it keeps
            // the bean's default.
            if (file.exists() && localMedia.getPictureType() == 1) {
                Metadata metadata = ImageMetadataReader.readMetadata(file);
                ExifSubIFDDirectory directory = metadata.getFirstDirectoryOfType(ExifSubIFDDirectory.class);
                if (directory != null) {
                    String camera = directory.getString(ExifSubIFDDirectory.TAG_LENS_MODEL);
                    if (!TextUtils.isEmpty(camera)){
                        info.setCamera(camera);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When isPictureType returns 2, the location comes from the stored latitude and longitude
        // instead of EXIF; a null result from getExifGPS leaves the location as it is.
        if (PictureMimeType.isPictureType(localMedia.getMimeType()) == 2){
            if (GeneralUtils.isNotNull(localMedia.getFormatAddress())){
                info.setLocation(localMedia.getFormatAddress());
            }else{
                ExifGPSBean gps = ExifGpsUtils.getExifGPS(localMedia.getLatitude(), localMedia.getLongitude());
                if (gps != null){
                    if (TextUtils.isEmpty(gps.getLatitude()) || TextUtils.isEmpty(gps.getLatRef()) || TextUtils.isEmpty(gps.getLngRef()) || TextUtils.isEmpty(gps.getLongitude())){
                        info.setLocation("");
                    }else{
                        // Here only the reference letters come from the GPS bean; the numbers are
                        // formatted straight from the stored coordinates.
                        String gpsStr = gps.getLatRef() + " " + ExifGpsUtils.dblToLocation(localMedia.getLatitude()) + "  " + gps.getLngRef() + " " + ExifGpsUtils.dblToLocation(localMedia.getLongitude());
                        info.setLocation(gpsStr);
                    }
                }
            }
        }
        return info;
    }

    /**
     * 标记图标
     */
    public static MarkerOptions getMarkerOption(LocalMedia localMedia){
        // Returns null when either coordinate is exactly 0, which is how missing coordinates
        // appear on the media record.
        MarkerOptions options = null;
        if (localMedia.getLatitude() != 0 && localMedia.getLongitude() != 0){
            // Coordinates are passed through GpsCorrectUtils.transformFromWGSToGCJ before use. The
            // anchor (0.5, 1) puts the icon's bottom centre on that point, and the title carries
            // the file path.
            LatLng latLng = GpsCorrectUtils.transformFromWGSToGCJ(new LatLng(localMedia.getLatitude(), localMedia.getLongitude()));
            options = new MarkerOptions();
            options.draggable(true).anchor(0.5f, 1f)
                    .position(new LatLng(latLng .latitude, latLng .longitude))
                    .title(localMedia.getPath());
        }
        return options;
    }
}
