/*
 * Preference wrapper with two exposed key names that adds no behaviour to the base helpers.
 */
package com.calrifen.photo.bridge.sharePref;

/**
 * vr设置
 */
public class SharedPreVR extends BaseSharedPreference {

    public static String NOT_VR_NORMAL = "not_vr_normal";
    public static String NOT_VR_VAULT = "not_vr_vault";

    SharedPreVR(String fileName) {
        super(fileName);
    }
}
