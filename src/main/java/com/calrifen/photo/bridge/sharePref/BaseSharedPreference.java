/*
 * Wraps one named Android preferences file in typed save and read helpers, and each subclass only
 * fixes the file name. Every call looks the file up again through the application instance, so
 * that instance must exist before any helper runs. Writes use apply, so they are queued to disk
 * without blocking the caller.
 */
package com.calrifen.photo.bridge.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrifen.photo.application.VSApplication;

public class BaseSharedPreference {
    private String fileName;

    /**
     * Package-private, so only classes in this package can bind a wrapper to a file name.
     */
    BaseSharedPreference(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences getSharedPreferences() {
        return VSApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent. Reading a key that was stored as a different
     * type throws ClassCastException, so each key must always be saved and read with the same
     * helper pair.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);

    }

    public void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }
}
