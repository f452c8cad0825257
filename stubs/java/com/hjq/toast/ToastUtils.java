// Stand-in for ToastUtils (com.hjq.toast), which no registry serves: shows android.widget.Toast, one at a time,
// on the main thread, at the gravity last set.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static Toast sToast;
    private static int sGravity = Gravity.BOTTOM, sXOffset, sYOffset;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        if (sToast != null)
            sToast.cancel();
        sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
        sToast.setGravity(sGravity, sXOffset, sYOffset);
        sToast.show();
    }
}
