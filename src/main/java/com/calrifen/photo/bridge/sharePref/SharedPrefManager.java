/*
 * Hands out one preference wrapper per file from a process-wide singleton, and each wrapper is
 * bound to its own fixed file name. Callers go through getInstance and then a getter, so all parts
 * of the app share the same wrapper objects for a given file.
 */
package com.calrifen.photo.bridge.sharePref;

public class SharedPrefManager {

    /**
     * These are the file names on disk. Changing one points its wrapper at a new, empty file.
     */
    private static final String PREF_INIT_INFO = "pref_init_info";
    private static final String PREF_ADVERT_INFO = "pref_advert_info";
    private static final String PREF_VR = "pref_vr";
    private static final String PREF_MAP = "pref_map";
    
    /**
     * Being volatile lets the double-checked test in getInstance see a fully built instance
     * without taking the lock on every call.
     */
    private static volatile SharedPrefManager sharedPrefManager;
    private SharedPrefInit mSharedPrefInit;
    private SharedPrefAdvert mSharedPrefAdvert;
    private SharedPreVR mSharedPreVR;
    private SharedPrefMap mSharedPrefMap;

    public static SharedPrefManager getInstance() {
        if (sharedPrefManager == null) {
            synchronized (SharedPrefManager.class) {
                if (sharedPrefManager == null) {
                    sharedPrefManager = new SharedPrefManager();
                }
            }
        }
        return sharedPrefManager;
    }

    /**
     * The wrapper is created on the first request and the same object is returned afterwards.
     * These getters take no lock themselves.
     */
    public SharedPrefInit getSharedPrefInit() {
        if (mSharedPrefInit == null) {
            mSharedPrefInit = new SharedPrefInit(PREF_INIT_INFO);
        }
        return mSharedPrefInit;
    }

    public SharedPrefAdvert getSharePrefAdvert() {
        if (mSharedPrefAdvert == null) {
            mSharedPrefAdvert = new SharedPrefAdvert(PREF_ADVERT_INFO);
        }
        return mSharedPrefAdvert;
    }

    public SharedPreVR getSharedPreVR() {
        if (mSharedPreVR == null) {
            mSharedPreVR = new SharedPreVR(PREF_VR);
        }
        return mSharedPreVR;
    }

    public SharedPrefMap getSharedPrefMap() {
        if (mSharedPrefMap == null) {
            mSharedPrefMap = new SharedPrefMap(PREF_MAP);
        }
        return mSharedPrefMap;
    }
}
