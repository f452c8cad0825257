/*
 * Preference wrapper for the map file that adds nothing to the base helpers.
 */
package com.calrifen.photo.bridge.sharePref;

public class SharedPrefMap extends BaseSharedPreference {

    SharedPrefMap(String fileName) {
        super(fileName);
    }
}
