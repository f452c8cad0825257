/*
 * Runs PostNormalActivity.checkAudio only once the storage read and write permissions are held.
 * The check method either calls it directly or requests the permissions with code 7. The activity
 * must forward its permission result to onRequestPermissionsResult, which either runs checkAudio
 * or reports the denial.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostNormalActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKAUDIO = 7;

  private static final String[] PERMISSION_CHECKAUDIO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PostNormalActivityPermissionsDispatcher() {
  }

  static void checkAudioWithPermissionCheck(PostNormalActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKAUDIO)) {
      target.checkAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKAUDIO, REQUEST_CHECKAUDIO);
    }
  }

  static void onRequestPermissionsResult(PostNormalActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKAUDIO:
      // Succeeds only when every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkAudio();
      } else {
        // After a denial, having no rationale to show means the user chose not to be asked again,
        // so audioNeverAsk runs. Otherwise audioDenied runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAUDIO)) {
          target.audioNeverAsk();
        } else {
          target.audioDenied();
        }
      }
      break;
      // Other request codes are ignored, so requests made elsewhere in the activity pass through
      // untouched.
      default:
      break;
    }
  }
}
