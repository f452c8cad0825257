package com.calrifen.photo.start;

import android.content.Intent;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;

import java.util.function.BooleanSupplier;

/** The start as LaunchApp runs it. */
public abstract class StartCase extends AppTest {

    protected MainActivity launch() throws Exception {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        return open(MainActivity.class, intent);
    }

    /** Settles until the app shows what a slower background step (a picture written) leads to. */
    protected static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) Host.settle();
    }

    protected static SharedPrefInit prefs() {
        return SharedPrefManager.getInstance().getSharedPrefInit();
    }
}
