/*
 * Advert preference wrapper whose four keys pair an update time with a position index, first for
 * the splash advert and then for the T advert bar.
 */
package com.calrifen.photo.bridge.sharePref;

/**
 * 广告更新
 */
public class SharedPrefAdvert extends BaseSharedPreference {

    public static String ADVERT_SPLASH_UPDATE_TIME = "splashAdvertUpdateTime";//开屏广告更新时间
    public static String ADVERT_SPLASH_INDEX = "splashAdvertIndex";//开屏广告位置
    public static String ADVERT_T_UPDATE_TIME = "TAdvertUpdateTime";//T广告栏更新时间
    public static String ADVERT_T_INDEX = "TAdvertIndex";//T广告栏位置

    SharedPrefAdvert(String fileName) {
        super(fileName);
    }
}
