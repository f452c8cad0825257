/*
 * Runs PostVRActivity.checkAudio only once both storage read and write permissions are held.
 * checkAudioWithPermissionCheck calls it at once if they are, or requests them under code 9; the
 * activity forwards the answer to onRequestPermissionsResult, which calls checkAudio on grant.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PostVRActivityPermissionsDispatcher {
  private static final int REQUEST_CHECKAUDIO = 9;

  private static final String[] PERMISSION_CHECKAUDIO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PostVRActivityPermissionsDispatcher() {
  }

  static void checkAudioWithPermissionCheck(PostVRActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKAUDIO)) {
      target.checkAudio();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKAUDIO, REQUEST_CHECKAUDIO);
    }
  }

  static void onRequestPermissionsResult(PostVRActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKAUDIO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkAudio();
      } else {
        // Denied with no rationale allowed goes to audioNeverAsk, otherwise to audioDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKAUDIO)) {
          target.audioNeverAsk();
        } else {
          target.audioDenied();
        }
      }
      break;
      default:
      break;
    }
  }
}
