/*
 * Shared base for the gallery tests. Before each test it empties Realm's album, recycle-bin and
 * location tables. It then drives the app through helpers that find views, click items and
 * synthesise two-finger pinches. Each interaction helper ends with Host.settle() so queued work
 * finishes before the next step reads the screen. Lookup helpers return null or -1 when nothing
 * matches, so a caller fails with a NullPointerException or an assertion at its next step.
 */
package com.calrifen.photo.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.realm.RecycleRo;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.File;

import java.util.List;

/** The gallery jobs' shared steps: open the app, find the shown grid, tap, pinch, answer dialogs. */
public abstract class GalleryTest extends AppTest {

    /**
     * Runs before every test so that rows left in these three Realm tables by an earlier test do
     * not change what the next one sees; other Realm tables are not touched.
     */
    @Before
    public void fresh() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        for (Class<? extends RealmObject> c : List.of(AlbumRo.class, RecycleRo.class, LocationInfoRo.class)) {
            realm.where(c).findAll().deleteAllFromRealm();
        }
    }

    protected MainActivity openMain() throws Exception {
        return open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /** The files in <sd>/DCIM. */
    protected static File[] dcim() {
        // listFiles returns null when the folder is absent, and the next line turns that into an
        // empty array, so callers can read length directly.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        return files == null ? new File[0] : files;
    }

    /** The reel grid that is shown (one of four, by row count). */
    protected static RecyclerView shownGrid(Activity activity) {
        // The grids are checked in this order and the first visible one is returned; null comes
        // back if none is present and visible.
        for (int id : new int[]{R.id.mReelBRv, R.id.mReelCRv, R.id.mReelDRv, R.id.mReelMRv}) {
            RecyclerView rv = activity.findViewById(id);
            if (rv != null && rv.getVisibility() == View.VISIBLE) return rv;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected static List<LocalMedia> items(RecyclerView rv) {
        // The cast assumes a BaseQuickAdapter of LocalMedia; any other adapter throws
        // ClassCastException here.
        return ((BaseQuickAdapter<LocalMedia, ?>) rv.getAdapter()).getData();
    }

    protected static int indexOf(RecyclerView rv, String name) {
        List<LocalMedia> list = items(rv);
        for (int i = 0; i < list.size(); i++) {
            // Matching on a leading slash keeps a name such as beach.jpg from also matching a file
            // named mybeach.jpg.
            if (list.get(i).getPath().endsWith("/" + name)) return i;
        }
        return -1;
    }

    protected static void tap(View view) throws Exception {
        view.performClick();
        Host.settle();
    }

    protected static void tapItem(RecyclerView rv, int position) throws Exception {
        // Scrolling and settling first lets the RecyclerView bind a holder for the position;
        // without it findViewHolderForAdapterPosition can return null for an item off screen.
        rv.scrollToPosition(position);
        Host.settle();
        tap(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static void longTapItem(RecyclerView rv, int position) throws Exception {
        // Unlike tapItem this does not scroll, so the item must already be laid out or this throws
        // NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Host.settle();
    }

    /** The sure button of the dialog shown last. */
    protected static void sure() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.submit));
    }

    /** Taps the entry of the shown MenuDialog whose label is text. */
    protected static void menu(String text) throws Exception {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.mMenuRv);
        tap(withText(rv, text));
    }

    protected static View withText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text still matches a plain
        // String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // When the matched label's parent is a View with a click listener and is not the
            // RecyclerView itself, the parent is returned, so rows whose listener sits on the
            // container still react to the tap.
            return root.getParent() instanceof View && !(root.getParent() instanceof RecyclerView)
                    && ((View) root.getParent()).hasOnClickListeners() ? (View) root.getParent() : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Two fingers move from span `from` to span `to` (px) across the activity. */
    protected static void pinch(Activity activity, float from, float to) throws Exception {
        // The pointers sit on a horizontal line through (160, 200), each span/2 from the centre.
        // For from 60 and to 300, the ten moves grow the span by 24 px each (84, 108 … 300), 20 ms
        // apart.
        long t = SystemClock.uptimeMillis();
        float cx = 160, cy = 200;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, 1, props, cx, cy, from));
        // The second pointer's down and up put index 1 into the action's pointer-index bits, which
        // MotionEvent reads to know which pointer changed.
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, from));
        for (int i = 1; i <= 10; i++) {
            t += 20;
            activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, 2, props, cx, cy, from + (to - from) * i / 10));
        }
        t += 20;
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, cx, cy, to));
        // The last event carries a count of 1, so only pointer 0 from the two-entry arrays is used
        // for the final up.
        activity.dispatchTouchEvent(event(t, MotionEvent.ACTION_UP, 1, props, cx, cy, to));
        Host.settle();
    }

    private static MotionEvent event(long t, int action, int count, MotionEvent.PointerProperties[] props,
                                     float cx, float cy, float span) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = cx - span / 2;
        coords[0].y = cy;
        coords[1].x = cx + span / 2;
        coords[1].y = cy;
        // Arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0; the down time and the event time are both
        // t.
        return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
