/*
 * Tests the private vault by driving its screens the way a user would. Realm and the queue of
 * started screens are shared state, and `Screens.clean` empties the vault tables before each test.
 * `enterVault` and `importPhoto` chain the taps that create or open a vault and move one named
 * file into it, and `shown` counts what the vault lists. The first test checks that mismatched
 * passwords are refused, that importing moves a file out of the media folder and MediaStore, and
 * that restoring puts it back. The second test logs in a new account and changes a forgotten vault
 * password through the retrieve screens.
 */
package com.calrifen.photo.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaReelAdapter;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.ui.activity.FolderDetailActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PhotoVaultActivity;

import org.junit.Test;

import java.io.File;

import io.realm.Realm;

/** The private vault and its password recovery. */
public class VaultTest extends Screens {

    /** Settings → vault → the password typed twice → enter. */
    Activity enterVault(String password, String again) throws Exception {
        MainActivity main = openTab(R.id.mTagSettingLayout);
        main.findViewById(R.id.mPhotoVaultTv).performClick();
        // `started()` builds the vault screen from the intent the settings tap queued, so the
        // password fields are looked up on that new screen.
        Activity vault = started();
        ((EditText) vault.findViewById(R.id.mPasswordEdit)).setText(password);
        ((EditText) vault.findViewById(R.id.mPasswordAgainEdit)).setText(again);
        vault.findViewById(R.id.mEnterTv).performClick();
        // Settling runs the click's work, so the toast, the stored row and any next started screen
        // can be checked right after.
        settle();
        return vault;
    }

    /** In the vault: import → the photo of this name → import. */
    void importPhoto(Activity inside, String name) throws Exception {
        inside.findViewById(R.id.mSureTv).performClick();
        Activity imp = started();
        // Passing true makes the single tap a plain click, so the import screen must already be in
        // selection mode; the position comes from `FoldersTest.names` for that screen.
        select(imp, true, FoldersTest.names(imp).indexOf(name));
        imp.findViewById(R.id.mSureTv).performClick();
        // Moving the file ends late, so this settles up to 20 times until the import screen
        // finishes, and the last settle lets the vault screen catch up.
        waitFor(imp::isFinishing);
        settle();
    }

    /**
     * Counts the adapter's data of the reel that is showing, not the item views that are laid out.
     */
    static int shown(Activity a) {
        return ((MediaReelAdapter) reel(a).getAdapter()).getData().size();
    }

    @Test
    public void vaultTakesMediaOutOfGalleryAndRestoresIt() throws Exception {
        // a wrong second entry is refused
        Activity vault = enterVault("2468", "2469");
        assertEquals(text(R.string.photo_vault_create_password_twice_error), toast());
        // Nothing was started, so the mismatch left the user on the password screen.
        assertNull(shadowOf(mApp).peekNextStartedActivity());
        assertEquals(0, Realm.getDefaultInstance().where(PhotoVaultRo.class).findAll().size());

        ((EditText) vault.findViewById(R.id.mPasswordAgainEdit)).setText("2468");
        vault.findViewById(R.id.mEnterTv).performClick();
        // Only the second field is changed; the first still holds 2468, so now both entries match.
        settle();
        // `findFirst` is enough because `clean` emptied this table, so the only row is the vault
        // just made.
        PhotoVaultRo ro = Realm.getDefaultInstance().where(PhotoVaultRo.class).findFirst();
        assertEquals("2468", ro.getPassword());
        Activity inside = started();
        assertTrue(inside instanceof FolderDetailActivity);

        String name = "clip.mp4"; // a video, listed by its size as read from the file
        importPhoto(inside, name);
        assertFalse(new File(mMediaDir, name).exists());
        assertTrue(new File(ro.getPhotoPath(), name).exists());
        // The moved file must also be gone from the MediaStore listing, which `mediaStore` lists
        // as folder/name.
        assertFalse(mediaStore().contains("media/" + name));
        assertEquals(1, shown(inside));

        // the same password opens the same vault; restore puts the file back
        enterVault("2468", "2468");
        Activity again = started();
        // The same path in the vaultPath extra, with one row still stored, shows that re-entering
        // opened the existing vault and did not make a second one.
        assertEquals(ro.getPhotoPath(), again.getIntent().getStringExtra("vaultPath"));
        assertEquals(1, Realm.getDefaultInstance().where(PhotoVaultRo.class).findAll().size());
        // False makes the first tap a long press, which starts selecting on item 0.
        select(again, false, 0);
        again.findViewById(R.id.mRestoreLayout).performClick();
        // Restore finishes late, so this polls until the file is back in the media folder, for at
        // most 20 settles.
        waitFor(() -> new File(mMediaDir, name).exists());
        assertTrue(mediaStore().contains("media/" + name));
        assertFalse(new File(ro.getPhotoPath(), name).exists());
    }

    @Test
    public void forgottenVaultPasswordIsChangedAfterAccountCheck() throws Exception {
        // a vault made earlier, and an account logged in (new accounts have the server's forget flag set)
        enterVault("1111", "1111");
        importPhoto(started(), "sunset.jpg");
        // Gives a new number on each run, so registering makes a new account; for example, a
        // nanoTime ending in 123456789 gives 33456789 + 10000000, which makes 13943456789.
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        MainActivity main = openTab(R.id.mTagSettingLayout);
        main.findViewById(R.id.mUserLayout).performClick();
        Activity login = started();
        ((EditText) login.findViewById(R.id.mRegisterAccountEdit)).setText(mobile);
        ((EditText) login.findViewById(R.id.mRegisterPwdEdit)).setText("secret1");
        ((EditText) login.findViewById(R.id.mRegisterPwdAgainEdit)).setText("secret1");
        login.findViewById(R.id.mRegisterTv).performClick();
        settle();
        ((EditText) login.findViewById(R.id.mLoginAccountEdit)).setText(mobile);
        ((EditText) login.findViewById(R.id.mLoginPwdEdit)).setText("secret1");
        login.findViewById(R.id.mLoginTv).performClick();
        settle();
        // Drops the screens that login queued, so the next `started()` returns what the vault tap
        // opens.
        shadowOf(mApp).clearNextStartedActivities();

        main.findViewById(R.id.mPhotoVaultTv).performClick();
        Activity vault = started();
        View retrieve = vault.findViewById(R.id.mRetrieveTv);
        assertEquals(View.VISIBLE, retrieve.getVisibility());
        retrieve.performClick();
        Activity list = started();
        RecyclerView vaults = list.findViewById(R.id.mRecyclerView);
        // One entry is listed: the vault made at the start of this test.
        assertEquals(1, vaults.getAdapter().getItemCount());
        tap(vaults, 0, false);
        Activity change = started();
        ((EditText) change.findViewById(R.id.mPasswordEdit)).setText("2222");
        ((EditText) change.findViewById(R.id.mPasswordAgainEdit)).setText("2222");
        // a wrong account password is refused by the server
        ((EditText) change.findViewById(R.id.mPasswordLoginEdit)).setText("wrong");
        change.findViewById(R.id.mEnterTv).performClick();
        settle();
        assertEquals(text(R.string.photo_vault_check_login_error), toast());
        // After the server refuses, the stored vault password is unchanged.
        assertEquals("1111", Realm.getDefaultInstance().where(PhotoVaultRo.class).findFirst().getPassword());

        ((EditText) change.findViewById(R.id.mPasswordLoginEdit)).setText("secret1");
        change.findViewById(R.id.mEnterTv).performClick();
        settle();
        assertEquals(text(R.string.photo_vault_update_success), toast());
        assertEquals("2222", Realm.getDefaultInstance().where(PhotoVaultRo.class).findFirst().getPassword());
    }
}
