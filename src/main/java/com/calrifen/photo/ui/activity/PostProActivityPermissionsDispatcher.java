/*
 * Runs PostProActivity.checkAudio only once both external-storage permissions are held. The check
 * method calls it directly or asks the system for the permissions. The activity must pass the
 * system's answer to onRequestPermissionsResult, which routes it to checkAudio, audioNeverAsk or
 * audioDenied.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostProActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKAUDIO = 8;

    private static final String[] PERMISSION_CHECKAUDIO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private PostProActivityPermissionsDispatcher() {
    }

    static void checkAudioWithPermissionCheck(PostProActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKAUDIO)) {
            target.checkAudio();
        } else {
            // The literal 8 must equal REQUEST_CHECKAUDIO, otherwise the answer would fall into
            // the default branch and be ignored.
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKAUDIO, 8);
        }
    }

    static void onRequestPermissionsResult(PostProActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKAUDIO:
                // Succeeds only if every entry in grantResults is granted, so a partial grant
                // counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkAudio();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAUDIO)) {
                    target.audioNeverAsk();
                    return;
                } else {
                    target.audioDenied();
                    return;
                }
            default:
                return;
        }
    }
}
