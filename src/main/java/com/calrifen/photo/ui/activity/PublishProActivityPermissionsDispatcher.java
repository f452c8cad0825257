/*
 * Checks and requests runtime permissions for PublishProActivity. When the permissions are already
 * held, it calls the activity's location or record method directly. Otherwise it requests them
 * under code 12 or 13, and onRequestPermissionsResult later routes the grant results back to the
 * activity by that code.
 */
package com.calrifen.photo.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishProActivityPermissionsDispatcher {

    private static final int REQUEST_CHECKLOCATION = 12;

    private static final String[] PERMISSION_CHECKLOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    private PublishProActivityPermissionsDispatcher() {
    }

    static void checkLocationWithPermissionCheck(PublishProActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATION)) {
            target.checkLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATION, REQUEST_CHECKLOCATION);
        }
    }

    static void onRequestPermissionsResult(PublishProActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKLOCATION:
                // A denied location request does nothing further, so no location is collected.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkLocation();
                }
                break;
            case REQUEST_CHECKRECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkRecord();
                } else {
                    // When the system will not show a rationale again, recordNeverAsk is chosen;
                    // otherwise recordDenied is called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKRECORD)) {
                        target.recordNeverAsk();
                    } else {
                        target.recordDenied();
                    }
                }


        }
    }
    private static final int REQUEST_CHECKRECORD = 13;

    /**
     * Requests write access too, while the settings list built in the activity names only record
     * and read.
     */
    private static final String[] PERMISSION_CHECKRECORD = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void checkRecordWithPermissionCheck(PublishProActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKRECORD)) {
            target.checkRecord();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKRECORD, REQUEST_CHECKRECORD);
        }
    }

}
