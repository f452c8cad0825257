package com.calrifen.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;
import com.calrifen.photo.ui.widget.video.VideoPlayer;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import cn.jzvd.Jzvd;

import io.realm.Realm;

public class ReelTest extends GalleryTest {

    private static int row() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getInt("reel_main_row", 0);
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The video's duration shows on its picture and covers none of the tile's other labels. */
    private static void durationOnPicture(RecyclerView grid) {
        View tile = grid.findViewHolderForAdapterPosition(indexOf(grid, "clip.mp4")).itemView;
        View time = tile.findViewById(R.id.mVideoTimeTv);
        assertTrue(time.isShown() && bounds(tile.findViewById(R.id.mImageView)).contains(bounds(time)));
        for (int id : new int[]{R.id.mMakeTv, R.id.mSizeTv, R.id.mCityTv}) {
            View label = tile.findViewById(id);
            assertFalse(label.isShown() && Rect.intersects(bounds(time), bounds(label)));
        }
    }

    /** The home reel lists the media newest first below the title; pinch and the menu change the rows, which are kept. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeReel() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        assertEquals(R.id.mReelDRv, grid.getId());
        List<LocalMedia> list = items(grid);
        assertEquals(5, list.size());
        for (int i = 1; i < list.size(); i++) assertTrue(list.get(i - 1).getDateTaken() >= list.get(i).getDateTaken());
        View title = main.findViewById(R.id.mTitleLayout);
        assertTrue(bounds(grid.findViewHolderForAdapterPosition(0).itemView).top >= bounds(title).bottom);
        // the date's two lines fit within the title
        TextView date = title.findViewById(R.id.mDateTv);
        assertEquals(2, date.getLineCount());
        assertTrue(date.getHeight() >= date.getLayout().getHeight() && bounds(title).bottom >= bounds(date).bottom);
        durationOnPicture(grid);
        // the floating menu button, dragged to the left and held still before the release, snaps to the side and opens no menu
        tap(main.findViewById(R.id.mMenuImg));
        menu(mApp.getString(R.string.menu_touch));
        View button = main.findViewById(R.id.mMenuBtn);
        float from = button.getX() + button.getWidth() / 2f, to = button.getWidth() / 2f + 10, y = button.getY();
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            MotionEvent event = MotionEvent.obtain(t, t += 100, (int) e[0], e[1], y, 0);
            event.offsetLocation(button.getWidth() / 2f - e[1], button.getHeight() / 2f - y);
            button.dispatchTouchEvent(event);
        }
        Host.settle();
        assertEquals(0, button.getX(), 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pinch(main, 60, 300);
        assertEquals(R.id.mReelCRv, shownGrid(main).getId());
        assertEquals(5, row());
        // the menu goes on to 6 and 7, then back to 4
        for (int[] next : new int[][]{{R.id.mReelDRv, 6}, {R.id.mReelMRv, 7}, {R.id.mReelBRv, 4}}) {
            tap(main.findViewById(R.id.mMenuImg));
            menu("列数");
            assertEquals(next[0], shownGrid(main).getId());
            assertEquals(next[1], row());
        }
        // a new start shows the rows that were on screen
        main = openMain();
        assertEquals(R.id.mReelBRv, shownGrid(main).getId());
        assertEquals(5, items(shownGrid(main)).size());
        durationOnPicture(shownGrid(main));
        pinch(main, 300, 60);
        assertEquals(R.id.mReelCRv, shownGrid(main).getId());
        // in a zone half an hour off GMT the 3 s clip still reads 00:03
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            grid = shownGrid(openMain());
            TextView time = grid.findViewHolderForAdapterPosition(indexOf(grid, "clip.mp4")).itemView.findViewById(R.id.mVideoTimeTv);
            assertEquals("00:03", time.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** At 4 rows: when a scroll stops, the first video in view plays in its cell to its end. */
    @Test
    public void fourRowsPlayTheVideoInView() throws Exception {
        MainActivity main = openMain();
        pinch(main, 60, 300);
        pinch(main, 60, 300);
        RecyclerView grid = shownGrid(main);
        assertEquals(R.id.mReelBRv, grid.getId());
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 200, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 200, 100, 0));
        Host.settle();
        VideoPlayer player = grid.findViewHolderForAdapterPosition(indexOf(grid, "clip.mp4")).itemView.findViewById(R.id.mVideoPlayer);
        assertTrue(Jzvd.CURRENT_JZVD == player);
        playToEnd(player, "00:03");
    }

    /** The scroll view splits the same media into two rows; an item opens in detail. */
    @Test
    public void scrollView() throws Exception {
        MainActivity main = openMain();
        tap(withText(main.findViewById(R.id.mMagicReelIndicator), "滚动"));
        RecyclerView top = main.findViewById(R.id.mTopRv);
        RecyclerView down = main.findViewById(R.id.mDownRv);
        assertTrue(top.isShown());
        // landscape media on top, the portrait photo below
        assertEquals(4, items(top).size());
        assertEquals(1, items(down).size());
        assertTrue(items(down).get(0).getPath().endsWith("/mountain.jpg"));
        tapItem(top, 0);
        assertTrue(openStarted() instanceof MediaDetailActivity);
    }

    /** Selected media go to the recycle bin (file moved, RecycleRo kept) and leave the reel; none selected is refused. */
    @Test
    public void delete() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        longTapItem(grid, indexOf(grid, "sunset.jpg"));
        tapItem(grid, indexOf(grid, "sunset.jpg"));
        tap(main.findViewById(R.id.mDelLayout));
        assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
        tapItem(grid, indexOf(grid, "sunset.jpg"));
        tapItem(grid, indexOf(grid, "mountain.jpg"));
        tap(main.findViewById(R.id.mDelLayout));
        sure();
        assertFalse(new File(mMediaDir, "sunset.jpg").exists());
        assertFalse(new File(mMediaDir, "mountain.jpg").exists());
        grid = shownGrid(main);
        assertEquals(3, items(grid).size());
        assertEquals(-1, indexOf(grid, "sunset.jpg"));
        List<RecycleRo> bin = Realm.getDefaultInstance().where(RecycleRo.class).findAll();
        assertEquals(2, bin.size());
        for (RecycleRo ro : bin) {
            assertTrue(new File(ro.getPath()).exists());
            assertEquals(mMediaDir.getPath(), ro.getOriginalPath());
        }
    }
}
