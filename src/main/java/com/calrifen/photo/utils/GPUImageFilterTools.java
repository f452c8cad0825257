/*
 * Builds a GPUImage filter for a FilterType: NORMAL gets a plain GPUImageFilter, and each ACV type
 * gets a tone-curve filter loaded from an assets curve file.
 */
package com.calrifen.photo.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

/**
 * 滤镜：ACV_* 为assets/filter/下的Photoshop曲线文件（如 ACV_RIXI → filter/rixi.acv）
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, ACV_RIXI, ACV_KEAI, ACV_JIAOPIAN, ACV_WENNUAN, ACV_GAOLENG
    }

    /**
     * @return 该类型的滤镜，曲线文件读不到时为null
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        if (type == FilterType.NORMAL) {
            return new GPUImageFilter();
        }
        // substring(4) drops the "ACV_" prefix; e.g. ACV_GAOLENG becomes filter/gaoleng.acv.
        String name = "filter/" + type.name().substring(4).toLowerCase(Locale.US) + ".acv";
        // The try-with-resources block closes the asset stream after the curve has been read.
        try (InputStream is = context.getAssets().open(name)) {
            GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
            filter.setFromCurveFileInputStream(is);
            return filter;
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must handle null when the asset is missing or cannot be read.
            return null;
        }
    }
}
