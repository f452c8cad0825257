/*
 * Runs PublishNormalActivity's location and recording actions only while their runtime permissions
 * are held. Each ...WithPermissionCheck call either runs the action at once or asks the system for
 * the permissions under its own request code. The activity must pass its permission result on to
 * onRequestPermissionsResult, which matches the request code and runs the action when everything
 * was granted.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PublishNormalActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKLOCATION = 10;

  private static final String[] PERMISSION_CHECKLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_CHECKRECORD = 11;

  private static final String[] PERMISSION_CHECKRECORD = new String[] {"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PublishNormalActivityPermissionsDispatcher() {
  }

  static void checkLocationWithPermissionCheck(PublishNormalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATION)) {
      target.checkLocation();
    } else {
      // The action does not run here; it runs only later, through onRequestPermissionsResult, if
      // the user grants.
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATION, REQUEST_CHECKLOCATION);
    }
  }

  static void checkRecordWithPermissionCheck(PublishNormalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKRECORD)) {
      target.checkRecord();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKRECORD, REQUEST_CHECKRECORD);
    }
  }

  static void onRequestPermissionsResult(PublishNormalActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKLOCATION:
      // verifyPermissions is true only for a non-empty array in which every result is granted. A
      // location denial, including an interrupted request that returns no results, does nothing at
      // all.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkLocation();
      }
      break;
      case REQUEST_CHECKRECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkRecord();
      } else {
        // When no rationale should be shown after a denial, the system will not ask again, so
        // recordNeverAsk runs; otherwise recordDenied runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKRECORD)) {
          target.recordNeverAsk();
        } else {
          target.recordDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
