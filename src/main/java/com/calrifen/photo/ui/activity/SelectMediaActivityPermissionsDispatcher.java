/*
 * Runs two SelectMediaActivity actions only once their runtime permissions are held: setMediaType
 * needs storage read and write, and checkLocation needs fine and coarse location. Each
 * WithPermissionCheck method calls the action at once if every permission in its array is granted,
 * and otherwise asks the system with that action's request code. The activity must pass its
 * permission result to onRequestPermissionsResult, which picks the action by request code. A
 * storage denial is split into "never ask again" and a plain denial, while a location denial makes
 * no callback at all.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SelectMediaActivityPermissionsDispatcher {

    /**
     * The two codes must differ so that the switch in onRequestPermissionsResult can tell which
     * action a result belongs to.
     */
    private static final int REQUEST_CHECKLOCATION = 14;
    private static final int REQUEST_SETMEDIATYPE = 15;

    private static final String[] PERMISSION_CHECKLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final String[] PERMISSION_SETMEDIATYPE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private SelectMediaActivityPermissionsDispatcher() {
    }

    static void setMediaTypeWithPermissionCheck(SelectMediaActivity target) {
        // Both permissions must already be granted; if either is missing, both are requested, and
        // setMediaType only runs later from the result callback.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETMEDIATYPE)) {
            target.setMediaType();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SETMEDIATYPE, REQUEST_SETMEDIATYPE);
        }
    }

    static void checkLocationWithPermissionCheck(SelectMediaActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATION)) {
            target.checkLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATION, REQUEST_CHECKLOCATION);
        }
    }

    /**
     * Request codes other than the two declared here fall to the default branch and do nothing.
     */
    static void onRequestPermissionsResult(SelectMediaActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETMEDIATYPE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setMediaType();
                } else {
                    // No rationale to show after a denial means the user chose not to be asked
                    // again, so mediaTypeNeverAsk runs; otherwise the denial is reported through
                    // mediaTypeDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETMEDIATYPE)) {
                        target.mediaTypeNeverAsk();
                    } else {
                        target.mediaTypeDenied();
                    }
                }
                break;
            case REQUEST_CHECKLOCATION:
                // When location is refused nothing is called, so checkLocation simply does not
                // run.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkLocation();
                }
                break;
            default:
                break;
        }
    }
}
