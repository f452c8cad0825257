/*
 * Returns a device identifier, preferring ANDROID_ID and otherwise using a random ID kept in
 * shared preferences.
 */
package com.calrifen.photo.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;

import java.util.UUID;

public class DeviceIDUtils {

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * 设备唯一标识：ANDROID_ID，取不到时用保存的随机UUID
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Any non-empty ANDROID_ID is returned, so the stored UUID is used only while ANDROID_ID
        // is empty.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPrefInit sharedPref = SharedPrefManager.getInstance().getSharedPrefInit();
        id = sharedPref.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // The result is 32 hex characters, the UUID with its four hyphens removed; it is saved
            // so that later calls return the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            sharedPref.saveString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
