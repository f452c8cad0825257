/*
 * Gates checkDownload behind the two external storage permissions. When both are held it calls
 * checkDownload at once; otherwise it requests them with code 0. When onRequestPermissionsResult
 * returns with that code, it calls checkDownload only if every permission was granted. A denial
 * does nothing further.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AboutActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKDOWNLOAD = 0;

    private static final String[] PERMISSION_CHECKDOWNLOAD = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AboutActivityPermissionsDispatcher() {
    }

    static void checkDownloadWithPermissionCheck(AboutActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKDOWNLOAD)) {
            target.checkDownload();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKDOWNLOAD, 0);
        }
    }

    static void onRequestPermissionsResult(AboutActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CHECKDOWNLOAD) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.checkDownload();
            }
        }
    }
}
