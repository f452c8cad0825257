package com.calrifen.photo.folders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** What the folder, album and vault tests share: a mounted SD card, a clean store and the taps a user makes. */
public abstract class Screens extends AppTest {
    @Before
    public void clean() throws Exception {
        sOpen.clear();
        Realm realm = Realm.getDefaultInstance();
        for (Class<? extends io.realm.RealmObject> c : List.of(AlbumRo.class, RecycleRo.class, PhotoVaultRo.class,
                PhotoVaultPathRo.class, LocationInfoRo.class)) {
            realm.where(c).findAll().deleteAllFromRealm();
        }
    }

    private static final List<ActivityController<?>> sOpen = new ArrayList<>();

    /** Starts a screen as AppTest.open does, keeping it so that it is destroyed once it finishes. */
    <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        sOpen.add(c);
        settle();
        return c.get();
    }

    /** MainActivity with the tab of the given bottom button shown. */
    MainActivity openTab(int tabId) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(tabId).performClick();
        settle();
        // the splash advert the start opens over it is not looked at here
        shadowOf(mApp).clearNextStartedActivities();
        return main;
    }

    /** Lets animations end (edit bars) and background work finish. */
    static void settle() throws Exception {
        // as Android does, a screen that has finished is destroyed
        for (ActivityController<?> c : new ArrayList<>(sOpen)) {
            if (c.get().isFinishing()) {
                sOpen.remove(c);
                c.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the folder screen hands its list on after a delay of 300 ms
        Thread.sleep(400);
        Host.settle();
    }

    /** Settles until the condition holds (work that waits for the media scanner ends late), at most 10 s. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) settle();
    }

    /** Opens the screen the app started last and lets it load. */
    Activity started() throws Exception {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void tap(RecyclerView rv, int position, boolean longPress) throws Exception {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 1920);
        View item = rv.getLayoutManager().findViewByPosition(position);
        if (longPress) item.performLongClick(); else item.performClick();
        settle();
    }

    /** The grid of the media reel that is showing. */
    static RecyclerView reel(Activity a) {
        for (int id : new int[]{R.id.mReelBRv, R.id.mReelCRv, R.id.mReelDRv}) {
            RecyclerView rv = a.findViewById(id);
            if (rv.getVisibility() == View.VISIBLE) return rv;
        }
        throw new AssertionError("no reel shown");
    }

    /** Selects the items at these positions of the reel: a long press starts selecting (unless it already is). */
    static void select(Activity a, boolean selecting, int... positions) throws Exception {
        for (int i = 0; i < positions.length; i++) tap(reel(a), positions[i], i == 0 && !selecting);
    }

    /** Answers the dialog shown last: types the text (if any) and taps its sure button. */
    static void answer(String text) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) d.findViewById(R.id.mEditText)).setText(text);
        d.findViewById(R.id.submit).performClick();
        settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String text(int id) {
        return mApp.getString(id);
    }

    /** The files MediaStore lists, as folder/name. */
    List<String> mediaStore() {
        List<String> list = new ArrayList<>();
        try (Cursor c = mApp.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"bucket_display_name", "_display_name"}, null, null, "_display_name")) {
            while (c.moveToNext()) list.add(c.getString(0) + "/" + c.getString(1));
        }
        return list;
    }
}
