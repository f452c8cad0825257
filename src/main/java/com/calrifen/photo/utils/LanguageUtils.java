/*
 * Compares the default locale's language code with "zh" or "ja"; region and script are ignored.
 */
package com.calrifen.photo.utils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * 系统语言是否为中文
     */
    public static boolean is_zh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    /**
     * 系统语言是否为日文
     */
    public static boolean is_ja() {
        return "ja".equals(Locale.getDefault().getLanguage());
    }
}
