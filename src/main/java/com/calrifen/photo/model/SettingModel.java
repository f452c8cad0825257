/*
 * Reads and writes three boolean settings in shared preferences through the SharedPrefManager
 * singleton, with each getter paired to a setter on the same key.
 */
package com.calrifen.photo.model;

import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.model.source.SettingDataSource;

/**
 * 设置页，数据层。
 */
public class SettingModel implements SettingDataSource {
    @Override
    public boolean getIgnoreSet() {
        // ignore_small_image defaults to true when it has never been saved, while ignore_vr_tips
        // and save_draft default to false.
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("ignore_small_image", true);
    }

    @Override
    public void setIgnoreSet(boolean set) {
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("ignore_small_image", set);
    }

    @Override
    public boolean getVRTipsSet() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("ignore_vr_tips", false);
    }

    @Override
    public void setVRTipsSet(boolean set) {
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("ignore_vr_tips", set);
    }

    @Override
    public boolean getSaveDraftSet() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("save_draft", false);
    }

    @Override
    public void setSaveDraftSet(boolean set) {
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("save_draft", set);
    }
}
