/*
 * Tests how the start answers the server's version check. With the default installed version the
 * update dialog can be dismissed, and its button downloads the APK behind a progress dialog and
 * then hands the file to the installer. With an installed version of 20 the update is forced, and
 * with 41 no dialog appears and the About screen reports that the app is up to date.
 * installedVersion must be called before launch, because the start reads the version code.
 */
package com.calrifen.photo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrifen.photo.R;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.AboutActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.widget.CommonDialog;
import com.calrifen.photo.ui.widget.DownloadDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The updateversion answer, the APK's download and its hand-over to the installer. */
public class UpdateTest extends StartCase {

    /**
     * Changes the version code that PackageManager reports for the app, which the start compares
     * with the server's answer.
     */
    private void installedVersion(int code) {
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).setLongVersionCode(code);
    }

    @Test
    public void remindDialogDownloadsAndInstalls() throws Exception {
        launch();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof CommonDialog);
        assertEquals("发现新版本 2.2.0：修复已知问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancel).getVisibility());
        assertTrue(shadowOf(update).isCancelable());

        update.findViewById(R.id.submit).performClick();
        assertFalse(update.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadDialog && progress.isShowing());
        // The download runs in the background, so the test settles for up to 20 rounds until the
        // progress dialog closes.
        settleUntil(() -> !progress.isShowing());

        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb_progress)).getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(mApp.getExternalFilesDir("update"), "calrifen-photo-2.2.0.apk");
        // Every APK is a ZIP file, so its first two bytes are "PK"; ISO-8859-1 turns each byte
        // into exactly one character.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), 0, 2, "ISO-8859-1"));
        Intent install = shadowOf(mApp).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(mApp).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed as a content URI through the app's file provider, not as a file path.
        assertEquals("com.calrifen.photo.provider", install.getData().getAuthority());
    }

    @Test
    public void tooOldAppMustUpdate() throws Exception {
        installedVersion(20);
        launch();
        Dialog update = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());
        update.findViewById(R.id.submit).performClick();
        // A forced update keeps its dialog open after the button is pressed, so it cannot be
        // passed by.
        assertTrue(update.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadDialog && !shadowOf(progress).isCancelable());
    }

    @Test
    public void aboutSaysWhenThereIsNoUpdate() throws Exception {
        installedVersion(41);
        MainActivity main = launch();
        // Version 41 gets no dialog at the start at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Opening the settings tab brings up the About entry that is clicked below.
        main.findViewById(R.id.mTagSettingLayout).performClick();
        Host.settle();
        // Earlier started activities are cleared, so the next one opened is the About screen.
        shadowOf(mApp).clearNextStartedActivities();
        main.findViewById(R.id.mAboutTv).performClick();
        Activity about = openStarted();
        assertTrue(about instanceof AboutActivity);
        about.findViewById(R.id.mCheckVersionTv).performClick();
        Host.settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
