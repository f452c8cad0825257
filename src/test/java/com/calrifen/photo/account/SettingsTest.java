/*
 * Drives the settings tab of MainActivity under Robolectric and checks what each control leaves
 * behind: the screen it starts, the value it stores in the app's shared preferences, the label it
 * shows, or the send intent it hands to the system chooser. Every test starts from settings(),
 * which opens the launcher and switches to the tab. tap() reads the next started activity, so the
 * started-activity queue is cleared before the first tap. Dialog contents are reached through the
 * latest shown dialog, so each dialog control is clicked right after the control that opens that
 * dialog.
 */
package com.calrifen.photo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.AboutActivity;
import com.calrifen.photo.ui.activity.FeedbackActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PhotoVaultActivity;
import com.calrifen.photo.ui.activity.RecycleActivity;
import com.calrifen.photo.ui.activity.ShareToFriendActivity;
import com.calrifen.photo.ui.activity.WebViewActivity;
import com.calrifen.photo.ui.fragment.SettingFragment;
import com.calrifen.photo.uimode.AppUiMode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The invite share, the settings rows and switches, About. */
public class SettingsTest extends AppTest {

    /**
     * Launcher opened by settings(); the theme test replaces it with the MainActivity made again
     * in the new mode, so later lookups go to the launcher now on screen.
     */
    private MainActivity mMain;

    /** The settings tab of the launcher, as the user opens it. */
    private View settings() throws Exception {
        mMain = open(MainActivity.class, new Intent(mApp, MainActivity.class));
        // Drops whatever opening the launcher queued, so the first getNextStartedActivity in tap()
        // returns the screen started by the tapped row and not a leftover.
        shadowOf(mApp).clearNextStartedActivities();
        click(mMain.findViewById(R.id.mTagSettingLayout));
        Host.settle();
        // The fragment's root view; every row id in these tests is looked up under it, so a row
        // that leaves SettingFragment's layout makes findViewById return null here.
        return AccountTest.fragment(mMain, SettingFragment.class).getView();
    }

    /** Taps a control; ButterKnife takes the next tap only once the main looper has run. */
    static void click(View control) {
        control.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a control and returns the intent of the screen it starts. */
    private Intent tap(View control) throws Exception {
        click(control);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        // resolveActivity returns null when no declared activity matches the intent, so this
        // checks that the target screen is registered, not only that an intent was fired.
        assertNotNull(mApp.getPackageManager().resolveActivity(started, 0));
        return started;
    }

    private static SharedPrefInit prefs() {
        return SharedPrefManager.getInstance().getSharedPrefInit();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialogView(int id) {
        // Always the newest dialog, so the caller must open the dialog first, and a dialog opened
        // later hides an earlier one from this lookup.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }


    @Test
    public void inviteHandsTheServersShareToTheShareSheet() throws Exception {
        View settings = settings();
        Intent started = tap(settings.findViewById(R.id.mShareToFriendsTv));
        assertEquals(ShareToFriendActivity.class.getName(), started.getComponent().getClassName());
        ShareToFriendActivity invite = open(ShareToFriendActivity.class, started);
        click(invite.findViewById(R.id.mShareFriendTv));
        Host.settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // no WeChat or QQ here: Weibo is the only platform
        RecyclerView platforms = share.findViewById(R.id.mShareRv);
        assertEquals(1, platforms.getAdapter().getItemCount());
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.settle();

        // Picking the platform starts a chooser; the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("卡里芬照片", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text has three lines: the app name, the invitation sentence and the download link,
        // whose host is mServer.baseUrl(), so the link follows the test server's address.
        assertEquals("卡里芬照片\n和我一起用卡里芬照片整理、分享照片\n" + mServer.baseUrl() + "data/calrifen-photo-2.0.apk",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // Choosing a platform also dismisses the share dialog.
        assertFalse(share.isShowing());
    }


    @Test
    public void settingsRowsOpenTheirScreensAndSwitchesKeepTheirPreference() throws Exception {
        View settings = settings();
        // switches: small-image filter (on by default), VR tips and draft saving (off)
        assertTrue(((SwitchCompat) settings.findViewById(R.id.mSwitchIgnore)).isChecked());
        // Each switch is clicked once, flipping its default: ignore_small_image goes from true to
        // false, ignore_vr_tips and save_draft from false to true. The reads follow without idling
        // the looper, so the values must be stored during the click itself.
        for (int id : new int[]{R.id.mSwitchIgnore, R.id.mSwitchVR, R.id.mSwitchDraft}) settings.findViewById(id).performClick();
        // Each default passed to getBoolean is the opposite of the expected value, so an assert
        // passes only if the switch really stored a value.
        assertFalse(prefs().getBoolean("ignore_small_image", true));
        assertTrue(prefs().getBoolean("ignore_vr_tips", false));
        assertTrue(prefs().getBoolean("save_draft", false));

        // media info in the reel: hide
        click(settings.findViewById(R.id.mReelShowLayout));
        // Picking the no-info entry stores media_msg as false and relabels the reel row with
        // setting_menu_no_msg.
        click(dialogView(R.id.mNoMsgLayout));
        assertFalse(prefs().getBoolean("media_msg", true));
        assertEquals(mApp.getString(R.string.setting_menu_no_msg), text(settings, R.id.mReelShowTv));

        // vault name
        click(settings.findViewById(R.id.mVaultNameImg));
        ((EditText) dialogView(R.id.mEditText)).setText("我的保险柜");
        click(dialogView(R.id.submit));
        // A submitted name replaces the row label and is stored under vault_name.
        assertEquals("我的保险柜", text(settings, R.id.mPhotoVaultTv));
        assertEquals("我的保险柜", prefs().getString("vault_name", ""));
        click(settings.findViewById(R.id.mVaultNameImg));
        ((EditText) dialogView(R.id.mEditText)).setText("");
        click(dialogView(R.id.submit));
        // Submitting an empty name brings back the default label photo_vault_login_title.
        assertEquals(mApp.getString(R.string.photo_vault_login_title), text(settings, R.id.mPhotoVaultTv));

        // rows that open screens; the travel row is hidden on this channel, drafts need a login
        assertEquals(View.GONE, settings.findViewById(R.id.mTravelTv).getVisibility());
        // screens and rows are parallel arrays: row i must start screens[i]. AboutActivity stays
        // last because about keeps the last intent, which is opened below.
        Class<?>[] screens = {RecycleActivity.class, PhotoVaultActivity.class, FeedbackActivity.class, AboutActivity.class};
        int[] rows = {R.id.mRecycleBinTv, R.id.mPhotoVaultTv, R.id.mFeedbackTv, R.id.mAboutTv};
        Intent about = null;
        for (int i = 0; i < rows.length; i++) {
            about = tap(settings.findViewById(rows[i]));
            assertEquals(screens[i].getName(), about.getComponent().getClassName());
        }
        click(settings.findViewById(R.id.mPhotoDraftTv));
        // With no user logged in, the drafts row opens a dialog whose content is the
        // photo_draft_login_status text.
        assertEquals(mApp.getString(R.string.photo_draft_login_status), ((TextView) dialogView(R.id.content)).getText().toString());

        // About: the version and its two pages
        Activity aboutScreen = open(AboutActivity.class, about);
        assertEquals(VSApplication.getVersionName(), text(aboutScreen.getWindow().getDecorView(), R.id.mVersionTv));
        // Pins the version name, so a change of the app's version fails this line until the
        // expected value is updated.
        assertEquals("2.1.8", VSApplication.getVersionName());
        Intent page = tap(aboutScreen.findViewById(R.id.mAboutUsTv));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Both About rows open WebViewActivity and pass the page address in the link extra.
        assertEquals("http://www.photoapp.example/about", page.getStringExtra("link"));
        assertEquals("http://www.photoapp.example/policy", tap(aboutScreen.findViewById(R.id.mPrivacyTv)).getStringExtra("link"));
    }

    @Test
    public void themeModeIsChosenInItsDialogAndKept() throws Exception {
        View settings = settings();
        click(settings.findViewById(R.id.mModeLayout));
        click(dialogView(R.id.mModeDarkTv));
        Host.settle();
        // Dark mode is 2 both in AppUiMode and in the stored theme_mode_new; the -1 default makes
        // a missing value fail.
        assertEquals(2, AppUiMode.getUiMode());
        assertEquals(2, prefs().getInt("theme_mode_new", -1));
        assertEquals(mApp.getString(R.string.setting_menu_mode_night), text(settings, R.id.mModeTv));

        // the launcher is made again in the new mode, on its first tab; the new settings tab shows the mode
        for (Activity a : VSApplication.activityList) if (a instanceof MainActivity) mMain = (MainActivity) a;
        click(mMain.findViewById(R.id.mTagSettingLayout));
        settings = AccountTest.fragment(mMain, SettingFragment.class).getView();
        assertEquals(mApp.getString(R.string.setting_menu_mode_night), text(settings, R.id.mModeTv));
        // Checks that the new launcher's configuration really carries the night flag, not only the
        // label.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, mMain.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        click(settings.findViewById(R.id.mModeLayout));
        click(dialogView(R.id.mModeSystemTv));
        Host.settle();
        // Following the system gives -1, and isLight() reports light under the test's
        // configuration.
        assertEquals(-1, AppUiMode.getUiMode());
        assertTrue(AppUiMode.isLight());
        assertEquals(mApp.getString(R.string.setting_menu_mode_system), text(settings, R.id.mModeTv));
    }
}
