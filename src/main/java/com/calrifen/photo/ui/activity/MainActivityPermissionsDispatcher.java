/*
 * Gates MainActivity actions behind Android runtime permissions. Each ...WithPermissionCheck
 * method runs its action at once when every permission in its array is already held, and otherwise
 * asks the system using a request code that belongs to that action alone. The activity must pass
 * its permission results to onRequestPermissionsResult, which maps the code back to the action
 * when everything is granted. On refusal it calls a never-ask or a denied callback, chosen by
 * whether a rationale should still be shown. Only the two tab-selection actions take an argument,
 * so only they park it in a static pending request until the result arrives.
 */
package com.calrifen.photo.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Request codes 0 to 5 must stay distinct, because onRequestPermissionsResult routes each result
   * on the code alone.
   */
  private static final int REQUEST_CHECKLOCATION = 0;

  private static final String[] PERMISSION_CHECKLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_DOWNLOADAPK = 1;

  private static final String[] PERMISSION_DOWNLOADAPK = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SEARCHLOCATION = 2;

  private static final String[] PERMISSION_SEARCHLOCATION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SEARCHLOCATIONQ = 3;

  /**
   * The Q sets add media location to the two storage permissions, and hasSelfPermissions passes
   * only when all three are held.
   */
  private static final String[] PERMISSION_SEARCHLOCATIONQ = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};

  private static final int REQUEST_SETTABSELECTION = 4;

  private static final String[] PERMISSION_SETTABSELECTION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_SETTABSELECTIONQ = 5;

  private static final String[] PERMISSION_SETTABSELECTIONQ = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};

  /**
   * Static slot for a tab switch that is waiting on its permission answer. A newer call overwrites
   * it, so if index 1 and then index 3 are requested before any answer, a later grant runs
   * setTabSelectionQ(3).
   */
  private static GrantableRequest PENDING_SETTABSELECTIONQ;

  private static GrantableRequest PENDING_SETTABSELECTION;

  private MainActivityPermissionsDispatcher() {
  }

  /**
   * Example: with all three permissions held, index 2 calls target.setTabSelectionQ(2) directly.
   * Otherwise 2 is stored in PENDING_SETTABSELECTIONQ, the request goes out with code 5, and
   * setTabSelectionQ(2) runs only later from the grant path.
   */
  static void setTabSelectionQWithPermissionCheck(MainActivity target, int index) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETTABSELECTIONQ)) {
      target.setTabSelectionQ(index);
    } else {
      PENDING_SETTABSELECTIONQ = new MainActivitySetTabSelectionQPermissionRequest(target, index);
      ActivityCompat.requestPermissions(target, PERMISSION_SETTABSELECTIONQ, REQUEST_SETTABSELECTIONQ);
    }
  }

  static void setTabSelectionWithPermissionCheck(MainActivity target, int index) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETTABSELECTION)) {
      target.setTabSelection(index);
    } else {
      PENDING_SETTABSELECTION = new MainActivitySetTabSelectionPermissionRequest(target, index);
      ActivityCompat.requestPermissions(target, PERMISSION_SETTABSELECTION, REQUEST_SETTABSELECTION);
    }
  }

  /**
   * No pending object is kept because the action has no argument; the result handler calls
   * checkLocation on whichever target it is handed.
   */
  static void checkLocationWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKLOCATION)) {
      target.checkLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHECKLOCATION, REQUEST_CHECKLOCATION);
    }
  }

  static void searchLocationWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SEARCHLOCATION)) {
      target.searchLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SEARCHLOCATION, REQUEST_SEARCHLOCATION);
    }
  }

  static void searchLocationQWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SEARCHLOCATIONQ)) {
      target.searchLocationQ();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SEARCHLOCATIONQ, REQUEST_SEARCHLOCATIONQ);
    }
  }

  static void downloadApkWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADAPK)) {
      target.downloadApk();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADAPK, REQUEST_DOWNLOADAPK);
    }
  }

  /**
   * Success needs every entry in grantResults to be granted. After a refusal, a false rationale
   * answer goes to a never-ask callback and a true answer goes to a plain denied callback. Codes
   * outside 0 to 5 fall to the default branch and are ignored.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkLocation();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKLOCATION)) {
          target.locationNeverAsk();
        } else {
          target.locationDenied();
        }
      }
      break;
      case REQUEST_DOWNLOADAPK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.downloadApk();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNLOADAPK)) {
          target.tagNeverAsk();
        } else {
          target.tagDenied();
        }
      }
      break;
      case REQUEST_SEARCHLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.searchLocation();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SEARCHLOCATION)) {
          target.tagNeverAsk();
        } else {
          target.tagDenied();
        }
      }
      break;
      case REQUEST_SEARCHLOCATIONQ:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.searchLocationQ();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SEARCHLOCATIONQ)) {
          target.tagNeverAskQ();
        } else {
          target.tagDeniedQ();
        }
      }
      break;
      case REQUEST_SETTABSELECTION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        // The null check covers a result that arrives when no tab request is parked; in that case
        // the grant branch does nothing.
        if (PENDING_SETTABSELECTION != null) {
          PENDING_SETTABSELECTION.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETTABSELECTION)) {
          target.tagNeverAsk();
        } else {
          target.tagDenied();
        }
      }
      // The slot is cleared after both grant and refusal, so a stale index cannot be replayed by a
      // later result with the same code.
      PENDING_SETTABSELECTION = null;
      break;
      case REQUEST_SETTABSELECTIONQ:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_SETTABSELECTIONQ != null) {
          PENDING_SETTABSELECTIONQ.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETTABSELECTIONQ)) {
          target.tagNeverAskQ();
        } else {
          target.tagDeniedQ();
        }
      }
      PENDING_SETTABSELECTIONQ = null;
      break;
      default:
      break;
    }
  }

  /**
   * Pending tab switch for the Q permission set. It holds the index and only a weak reference to
   * the activity, so the static slot does not keep the activity reachable, and each callback
   * returns silently once the activity has been collected.
   */
  private static final class MainActivitySetTabSelectionQPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final int index;

    private MainActivitySetTabSelectionQPermissionRequest(MainActivity target, int index) {
      this.weakTarget = new WeakReference<MainActivity>(target);
      this.index = index;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same permissions and code, so the answer comes back through the
      // REQUEST_SETTABSELECTIONQ branch of the result handler.
      ActivityCompat.requestPermissions(target, PERMISSION_SETTABSELECTIONQ, REQUEST_SETTABSELECTIONQ);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Reports refusal through the same denied callback that the result handler uses for this
      // code.
      target.tagDeniedQ();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Runs the deferred action with the index captured when the request was made.
      target.setTabSelectionQ(index);
    }
  }

  /**
   * Same pattern as the Q request, but for the two storage permissions, code 4 and the non-Q
   * callbacks.
   */
  private static final class MainActivitySetTabSelectionPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final int index;

    private MainActivitySetTabSelectionPermissionRequest(MainActivity target, int index) {
      this.weakTarget = new WeakReference<MainActivity>(target);
      this.index = index;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SETTABSELECTION, REQUEST_SETTABSELECTION);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.tagDenied();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.setTabSelection(index);
    }
  }
}
