/*
 * Keeps the app's theme choice in a lazily created singleton loaded from shared preferences, and
 * pushes the resolved light or dark mode to UiModeManager. init reapplies the stored choice at
 * startup. setUiMode normalises a requested mode, persists it and applies it. refreshUiMode checks
 * the system night state and reapplies only when the app follows the system and that state has
 * changed.
 */
package com.calrifen.photo.uimode;

import android.content.Context;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.uimode.utils.UiModes;
import com.calrifen.photo.utils.LogUtils;

public final class AppUiMode {

    private static String TAG = "UiMode";
    private static volatile AppUiMode sInstance;

    /**
     * Stored mode codes are -1 (follow system), 1 (light) or 2 (dark); setUiMode folds every other
     * accepted code into 1.
     */
    private int uiMode = -1;
    /**
     * In follow-system mode this holds the dark state resolved when the mode was last saved, which
     * refreshUiMode compares with the live system state.
     */
    private boolean isDark;
    private boolean isSystemDark;
    /**
     * Every setUiMode call sets this flag, and the next refreshUiMode call clears it instead of
     * checking the system.
     */
    private boolean isChange;

    private AppUiMode() {
        this.uiMode = SharedPrefManager.getInstance().getSharedPrefInit().getInt("theme_mode_new", -1);
        this.isDark = SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("theme_dark", false);
        this.isSystemDark = SharedPrefManager.getInstance().getSharedPrefInit().getBoolean("theme_follow", false);
    }

    /**
     * Writes each preference only when its value differs, so repeating the same mode causes no
     * writes.
     */
    private void saveUiMode(int uiMode, boolean isDark) {
        if (this.uiMode != uiMode) {
            this.uiMode = uiMode;
            SharedPrefManager.getInstance().getSharedPrefInit().saveInt("theme_mode_new", uiMode);
        }
        if (this.isDark != isDark) {
            this.isDark = isDark;
            SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("theme_dark", isDark);
        }

        LogUtils.show(TAG,"uiMode : " + uiMode + " isDark : " + isDark);
    }

    private void saveSystemDark(boolean isDark) {
        this.isSystemDark = isDark;
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("theme_follow", isDark);
    }

    /**
     * Double-checked locking relies on sInstance being volatile, so other threads see a fully
     * constructed instance.
     */
    private static AppUiMode get() {
        if (sInstance == null) {
            synchronized (AppUiMode.class) {
                if (sInstance == null) {
                    sInstance = new AppUiMode();
                }
            }
        }
        return sInstance;
    }

    public static void init(Context context) {
        UiModeManager.init(context, null);

        LogUtils.show(TAG,"init uiMode : " + get().uiMode + " isDark : " + get().isDark);
        LogUtils.show(TAG,"init isNight  : " + UiModes.isUiModeNight(VSApplication.getInstance()));

        // Passing false makes follow-system mode read the live night state rather than the stored
        // isSystemDark.
        setUiMode(get().uiMode, false);

        LogUtils.show(TAG,"init isNight  : " + UiModes.isUiModeNight(VSApplication.getInstance()));
    }

    /**
     * get app ui mode
     */
    public static int getUiMode() {
        return get().uiMode;
    }

    /**
     * check app is light mode.
     */
    public static boolean isLight() {
        AppUiMode appUiMode = get();
        if (appUiMode.uiMode == -1) {
            return !UiModes.isUiModeNight(VSApplication.getInstance());
        }
        return appUiMode.uiMode == 1;
    }

    /**
     * set app ui mode.
     */
    public static void setUiMode(int uiMode, boolean isNight) {

        get().isChange = true;
        // Codes 0, 3, 1 and -100 are all saved as light.
        switch (uiMode) {
            case 0:
            case 3:
            case 1: //浅色模式
                get().saveUiMode(1, false);
                uiMode = 1;
                break;
            case 2: //深色模式
                get().saveUiMode(2, true);
                break;
            case -1://自动模式
                LogUtils.show(TAG,"setUiMode isSetting  : " + isNight);

                boolean isSystemDark;
                // refreshUiMode passes true, after saving the live night state into isSystemDark
                // just before the call.
                if (isNight) {
                    isSystemDark = get().isSystemDark;
                    LogUtils.show(TAG,"setUiMode isSystemDark  : " + get().isSystemDark);
                } else {
                    isSystemDark = UiModes.isUiModeNight(VSApplication.getInstance());
                    LogUtils.show(TAG,"setUiMode isNight  : " + isSystemDark);
                }

                get().saveUiMode(-1, isSystemDark);
                // For example, with the system at night this saves (-1, true) and applies 2.
                uiMode = isSystemDark ? 2 : 1;
                break;
            case -100:
                get().saveUiMode(1, false);
                uiMode = 1;
                break;
            default:
                // unknown modes are applied as light without being saved
                uiMode = 1;
                break;
        }

        UiModeManager.setUiMode(uiMode);
    }

    /**
     * refresh app ui mode.
     */
    public static void refreshUiMode() {

        LogUtils.show(TAG,"refresh isChange  : " + get().isChange);
        if (!get().isChange) {
            boolean isNight = UiModes.isUiModeNight(VSApplication.getInstance());

            LogUtils.show(TAG,"refresh isSystem : " + (get().uiMode == -1));
            LogUtils.show(TAG,"refresh isDark   : " + get().isDark);
            LogUtils.show(TAG,"refresh isNight  : " + isNight);

            get().saveSystemDark(isNight);

            // For example, if the mode is -1, isDark is false and the system is now night, this
            // reapplies as dark. That call sets isChange again, so the following refresh is
            // skipped.
            if (get().uiMode == -1 && get().isDark != isNight) {
                LogUtils.show(TAG,"refreshUiMode  !!! ");
                setUiMode(get().uiMode, true);
            }
        } else {
            get().isChange = false;
        }
    }

}
