/*
 * Drives the account screens end to end through the real activities against the test host,
 * checking toasts, stored preferences and which screens finish. The helpers reach each screen as a
 * user does: open MainActivity, switch to the settings tab, tap a row, then open whichever
 * activity that tap started. Each tap that triggers work is followed by Host.settle, so server
 * replies and posted UI work land before the assertions. Registration makes a fresh mobile number
 * every time. The last test checks the login and user-level rules directly against VSApplication.
 */
package com.calrifen.photo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.AccountDelActivity;
import com.calrifen.photo.ui.activity.LoginActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PasswordActivity;
import com.calrifen.photo.ui.activity.UserMsgActivity;
import com.calrifen.photo.ui.fragment.CloudFragment;
import com.calrifen.photo.ui.fragment.MainTagFragment;
import com.calrifen.photo.ui.fragment.SettingFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Register, log in and out, profile, password, account deletion; and the login/level rules. */
public class AccountTest extends AppTest {

    /**
     * Counter mixed into generated mobile numbers, so two registrations in the same millisecond
     * still differ.
     */
    private static int sCount;

    // ---- helpers: the screens as a user reaches them ----

    /** The launcher with the settings tab open. */
    private MainActivity openMain() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent(mApp, MainActivity.class));
        // Drops whatever MainActivity started while launching, so the next openStarted gets the
        // activity the test's own tap starts.
        shadowOf(mApp).clearNextStartedActivities();
        // The settings tab must be shown before openFromSettings and the settings assertions can
        // reach SettingFragment's view.
        main.findViewById(R.id.mTagSettingLayout).performClick();
        Host.settle();
        return main;
    }

    /**
     * Returns the first fragment of the class among the activity's top-level support fragments, or
     * null. Child fragments are not searched, which is why the cloud check goes through
     * MainTagFragment's child manager.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** Taps a row of the settings tab and opens the screen it starts. */
    private Activity openFromSettings(MainActivity main, int row) throws Exception {
        // The tapped row starts an activity by intent; openStarted takes that intent off the queue
        // and builds the activity.
        fragment(main, SettingFragment.class).getView().findViewById(row).performClick();
        return openStarted();
    }

    /**
     * Sets the text directly; no key events or focus changes are simulated.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settling after each click lets the request and its posted result finish before the caller
     * asserts.
     */
    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Host.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SharedPrefInit prefs() {
        return SharedPrefManager.getInstance().getSharedPrefInit();
    }

    /** Registers a new mobile number on the login screen; the form then holds it for login. */
    private String register(LoginActivity login, String password) throws Exception {
        // Time in ms times ten plus the counter, kept to its last eight digits and zero-padded
        // after 139 to make 11 digits: a time ending in 12345678 with sCount 3 gives 123456783 %
        // 100000000 = 23456783, so 13923456783.
        String mobile = String.format("139%08d", (System.currentTimeMillis() * 10 + sCount++) % 100000000);
        click(login, R.id.mRegisterAccountTv);
        type(login, R.id.mRegisterAccountEdit, mobile);
        type(login, R.id.mRegisterPwdEdit, password);
        type(login, R.id.mRegisterPwdAgainEdit, password);
        click(login, R.id.mRegisterTv);
        return mobile;
    }

    /** A new account, registered and logged in through the settings tab. */
    private String signUp(MainActivity main, String password) throws Exception {
        // While logged out, the settings user row opens the login screen.
        LoginActivity login = (LoginActivity) openFromSettings(main, R.id.mUserLayout);
        String mobile = register(login, password);
        // Registration has left the new credentials in the login form, so tapping login uses them.
        click(login, R.id.mLoginTv);
        assertTrue(VSApplication.isLogin());
        return mobile;
    }

    /**
     * Reports whether the login screen is finishing, which the tests treat as success; a failed
     * attempt leaves it open with a toast.
     */
    private static boolean logIn(LoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.mLoginAccountEdit, mobile);
        type(login, R.id.mLoginPwdEdit, password);
        click(login, R.id.mLoginTv);
        return login.isFinishing();
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals the given string
     * exactly; returns null when none matches.
     */
    private static TextView titled(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = titled(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


    /**
     * A mismatched confirmation and then an empty mobile each stop registration with a toast. A
     * valid registration fills the login form and clears the register field, and the filled form
     * logs in at level 1.
     */
    @Test
    public void registerMakesAnAccountAndFillsTheLoginForm() throws Exception {
        MainActivity main = openMain();
        LoginActivity login = (LoginActivity) openFromSettings(main, R.id.mUserLayout);
        click(login, R.id.mRegisterAccountTv);

        type(login, R.id.mRegisterAccountEdit, "13911112222");
        type(login, R.id.mRegisterPwdEdit, "abc123");
        type(login, R.id.mRegisterPwdAgainEdit, "abc124");
        click(login, R.id.mRegisterTv);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The passwords still differ here, yet the mobile prompt is shown, so the empty-mobile
        // check comes before the password match.
        type(login, R.id.mRegisterAccountEdit, "");
        click(login, R.id.mRegisterTv);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(login, R.id.mLoginAccountEdit));

        String mobile = register(login, "abc123");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, text(login, R.id.mLoginAccountEdit));
        assertEquals("abc123", text(login, R.id.mLoginPwdEdit));
        assertEquals("", text(login, R.id.mRegisterAccountEdit));
        // the account is on the server: the pre-filled form logs in
        click(login, R.id.mLoginTv);
        assertTrue(VSApplication.isLogin());
        assertEquals(mobile, prefs().getString("mobile", ""));
        assertEquals("1", prefs().getString("user_level", ""));
    }


    /**
     * Failed logins leave the user logged out. A good login stores the profile and token and adds
     * the cloud tab. Logging out clears all of these and closes the profile screen.
     */
    @Test
    public void loginStoresTheUserOpensTheCloudTabAndLogoutClearsIt() throws Exception {
        MainActivity main = openMain();
        LoginActivity login = (LoginActivity) openFromSettings(main, R.id.mUserLayout);
        // An empty password and then a wrong one each keep the screen open, each with its own
        // toast.
        assertFalse(logIn(login, "13800000000", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(logIn(login, "13800000000", "654321"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(VSApplication.isLogin());

        // The host already knows this account, since no registration precedes it; the nick name is
        // taken from the server's reply.
        assertTrue(logIn(login, "13800000000", "123456"));
        assertTrue(VSApplication.isLogin());
        assertEquals("13800000000", prefs().getString("mobile", ""));
        assertEquals("摄影师", prefs().getString("nick_name", ""));
        assertEquals("1", prefs().getString("user_level", ""));
        assertFalse(prefs().getString("userToken", "").isEmpty());
        SettingFragment settings = fragment(main, SettingFragment.class);
        assertEquals("摄影师", ((TextView) settings.getView().findViewById(R.id.mUserNameTv)).getText().toString());

        // the reel tab now offers the cloud, which opens the user's tags
        main.findViewById(R.id.mHomeLayout).performClick();
        Host.settle();
        MainTagFragment tags = fragment(main, MainTagFragment.class);
        TextView cloud = titled(tags.getView(), "云端");
        assertNotNull(cloud);
        cloud.performClick();
        Host.settle();
        // The cloud pages live in MainTagFragment's child fragment manager, not the activity's.
        assertTrue(tags.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CloudFragment && f.isVisible()));

        main.findViewById(R.id.mTagSettingLayout).performClick();
        Host.settle();
        UserMsgActivity user = (UserMsgActivity) openFromSettings(main, R.id.mUserLayout);
        click(user, R.id.mExitLoginTv);
        assertFalse(VSApplication.isLogin());
        // The default "x" tells a token saved as an empty string apart from a removed key; logout
        // stores an empty one.
        assertEquals("", prefs().getString("userToken", "x"));
        assertTrue(user.isFinishing());
        assertEquals("登录 / 注册", ((TextView) settings.getView().findViewById(R.id.mUserNameTv)).getText().toString());
        // the cloud is closed: its pages are hidden and its title is gone
        assertFalse(tags.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CloudFragment && !f.isHidden()));
        assertNull(titled(tags.getView(), "云端"));
    }

    /** The companion app, when installed, logs in for the user and hands the user back. */
    @Test
    public void travelAppLoginStoresTheUserItHandsBack() throws Exception {
        PackageInfo travel = new PackageInfo();
        travel.packageName = "com.calrifen.travel";
        // Installing a package under this name makes the companion login button visible.
        shadowOf(mApp.getPackageManager()).installPackage(travel);
        LoginActivity login = (LoginActivity) openFromSettings(openMain(), R.id.mUserLayout);
        assertEquals(View.VISIBLE, login.findViewById(R.id.mLoginTravel).getVisibility());
        click(login, R.id.mLoginTravel);
        Intent ask = shadowOf(mApp).getNextStartedActivity();
        // The login request is an explicit intent with its own action, addressed to the
        // companion's package.
        assertEquals("view.speaker.travel", ask.getAction());
        assertEquals("com.calrifen.travel", ask.getPackage());

        // Delivers the companion's reply as Android would. Level "2" falls in the business range
        // checked at the end of this file.
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("token", "tk").putExtra("userId", "99")
                .putExtra("name", "旅人").putExtra("mobile", "13700000000").putExtra("level", "2"));
        assertTrue(VSApplication.isLogin());
        assertEquals("旅人", prefs().getString("nick_name", ""));
        assertTrue(VSApplication.isBusinessUser());
        assertTrue(login.isFinishing());
    }


    @Test
    public void profileShowsTheServersUserAndSendsNickNameAndHeadImage() throws Exception {
        MainActivity main = openMain();
        String mobile = signUp(main, "abc123");
        // A stale local nick name is written after sign-up. The profile must still show the
        // server's default, 用户 plus the mobile's last four digits, so 13923456783 shows 用户6783.
        prefs().saveString("nick_name", "旧昵称");
        UserMsgActivity user = (UserMsgActivity) openFromSettings(main, R.id.mUserLayout);
        assertEquals("用户" + mobile.substring(7), text(user, R.id.mNickNameTv));
        assertEquals(mobile, text(user, R.id.mMobileTv));

        click(user, R.id.mNickNameLayout);
        // Submitting with the field empty only shows the set-nickname tip; the name is changed by
        // the second submit.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(mApp.getString(R.string.user_msg_set_nickname_tip), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.mEditText).setText("新昵称");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Host.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新昵称", text(user, R.id.mNickNameTv));
        assertEquals("新昵称", prefs().getString("nick_name", ""));
        assertEquals("新昵称", ((TextView) fragment(main, SettingFragment.class).getView().findViewById(R.id.mUserNameTv)).getText().toString());

        // head image: pick a photo, crop it, upload it
        click(user, R.id.mChangePhotoTv);
        FragmentActivity picker = (FragmentActivity) openStarted();
        RecyclerView grid = null;
        // The picker has two grids; the one that is shown and has a first item bound is used, the
        // later one if both qualify.
        for (int id : new int[]{R.id.mAllRv, R.id.mLessAllRv}) {
            RecyclerView rv = picker.findViewById(id);
            if (rv.isShown() && rv.findViewHolderForAdapterPosition(0) != null) grid = rv;
        }
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.settle();
        assertTrue(picker.isFinishing());
        Intent crop = shadowOf(mApp).getNextStartedActivity();
        // The crop request is taken from the started-activity queue and built directly. Its result
        // is then handed back to the profile screen the way Android would deliver it.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        cropSmaller(cropper, ((LocalMedia) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0)).getPath());
        shadowOf(user).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Host.settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String head = prefs().getString("headImgUrl", "");
        assertTrue(head, head.startsWith("http://") && head.endsWith(".jpg"));
        // After the upload the server's image URL is stored and the cropped file is deleted.
        assertFalse(new File(UCrop.getOutput(crop).getPath()).exists());

        // the server keeps both: a new login brings them back
        click(user, R.id.mExitLoginTv);
        // The nick name and head image stored after this fresh login come from the server.
        assertTrue(logIn((LoginActivity) openFromSettings(main, R.id.mUserLayout), mobile, "abc123"));
        assertEquals("新昵称", prefs().getString("nick_name", ""));
        assertEquals(head, prefs().getString("headImgUrl", ""));
    }


    @Test
    public void passwordChangeLogsOutAndOnlyTheNewPasswordLogsIn() throws Exception {
        MainActivity main = openMain();
        String mobile = signUp(main, "old111");
        UserMsgActivity user = (UserMsgActivity) openFromSettings(main, R.id.mUserLayout);
        click(user, R.id.mPasswordTv);
        PasswordActivity password = (PasswordActivity) openStarted();
        // A wrong old password is refused and the user stays logged in.
        type(password, R.id.mOldPasswordExit, "wrong1");
        type(password, R.id.mNewPasswordExit, "new222");
        type(password, R.id.mSurePasswordExit, "new222");
        click(password, R.id.mSureTv);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(VSApplication.isLogin());

        type(password, R.id.mOldPasswordExit, "old111");
        click(password, R.id.mSureTv);
        // A successful change logs out and closes both the password and profile screens, then
        // starts the login screen, which openStarted picks up.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(VSApplication.isLogin());
        assertTrue(password.isFinishing());
        assertTrue(user.isFinishing());
        LoginActivity login = (LoginActivity) openStarted();
        assertFalse(logIn(login, mobile, "old111"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(login, mobile, "new222"));
        assertTrue(VSApplication.isLogin());
    }


    @Test
    public void deleteAccountShowsTheConditionsThenDeletesAndLogsOut() throws Exception {
        MainActivity main = openMain();
        String mobile = signUp(main, "abc123");
        UserMsgActivity user = (UserMsgActivity) openFromSettings(main, R.id.mUserLayout);
        click(user, R.id.mDelAccountTv);
        AccountDelActivity del = (AccountDelActivity) openStarted();
        // all three conditions met: no mark, delete enabled
        for (int id : new int[]{R.id.mCondAImg, R.id.mCondBImg, R.id.mCondCImg}) assertFalse(del.findViewById(id).isSelected());
        assertTrue(del.findViewById(R.id.mDeleteTv).isEnabled());

        // Without the agreement checkbox, deletion is refused and the account stays logged in.
        click(del, R.id.mDeleteTv);
        assertEquals("请先同意账号注销协议", ShadowToast.getTextOfLatestToast());
        assertTrue(VSApplication.isLogin());

        // Ticks the agreement checkbox.
        click(del, R.id.mCheckImg);
        click(del, R.id.mDeleteTv);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(VSApplication.isLogin());
        assertTrue(del.isFinishing());
        assertTrue(user.isFinishing());
        // Logging in after deletion fails with the account-not-found toast.
        assertFalse(logIn((LoginActivity) openFromSettings(main, R.id.mUserLayout), mobile, "abc123"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void loginNeedsIdTokenMobileAndNickNameAndLevelsGrade() throws Exception {
        // Id, token and mobile are stored but no nick name yet; adding it afterwards is what makes
        // isLogin true.
        prefs().saveString("userId", "7");
        prefs().saveString("userToken", "t");
        prefs().saveString("mobile", "13900000000");
        MainActivity main = openMain();
        // without a nick name the user row still leads to login
        assertTrue(openFromSettings(main, R.id.mUserLayout) instanceof LoginActivity);
        prefs().saveString("nick_name", "n");
        assertTrue(VSApplication.isLogin());

        // Each level is appended to every category it passes, so the expected strings list the
        // accepted levels: normal only 1, business 2 to 6, vip 4 to 6, experience 6, and the empty
        // level none.
        String[] levels = {"", "1", "2", "3", "4", "5", "6"};
        String normal = "", business = "", vip = "", experience = "";
        for (String level : levels) {
            prefs().saveString("user_level", level);
            normal += VSApplication.isNormalUser() ? level : "";
            business += VSApplication.isBusinessUser() ? level : "";
            vip += VSApplication.isVipUser() ? level : "";
            experience += VSApplication.isExperienceUser() ? level : "";
        }
        assertEquals("1", normal);
        assertEquals("23456", business);
        assertEquals("456", vip);
        assertEquals("6", experience);
        // A null level is not vip.
        assertFalse(VSApplication.isVipUser(null));
    }
}
