/*
 * Tests the full-screen media detail screen, which is reached from the gallery grid through
 * GalleryTest's helpers. The `detail` test opens a photo's info panel, taps its map to open the
 * map screen with the same marker, swipes to a video and plays it through. `like` checks that the
 * like button adds a photo to album 1 and removes it, and that deleting the last page does not
 * close the screen. `panorama` checks that the VR switch moves between the panorama and normal
 * viewers and changes whether the photo is in album 2. `page` and `albumHolds` read the current
 * pager page and album membership stored in Realm.
 */
package com.calrifen.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;
import com.calrifen.photo.ui.activity.PanoramaActivity;
import com.calrifen.photo.ui.activity.PostMapActivity;
import com.calrifen.photo.ui.widget.video.VideoPlayer;

import org.junit.Test;

import java.util.List;

import cn.jzvd.Jzvd;
import io.realm.Realm;

public class DetailTest extends GalleryTest {

    /**
     * With one full-screen page shown, the first visible position is the current page; this
     * returns null if that page has not been laid out.
     */
    private static View page(Activity detail) {
        RecyclerView pager = detail.findViewById(R.id.mRecyclerView);
        LinearLayoutManager lm = (LinearLayoutManager) pager.getLayoutManager();
        return lm.findViewByPosition(lm.findFirstVisibleItemPosition());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether album `id` holds the media. */
    private static boolean albumHolds(long id, long mediaId) {
        // Finds the album by its id field; a missing album counts as not holding the media,
        // otherwise each entry of its media list is compared by id.
        AlbumRo album = Realm.getDefaultInstance().where(AlbumRo.class).equalTo("id", id).findFirst();
        if (album == null) return false;
        for (AlbumMediaRo ro : album.getMediaList()) if (ro.getId() == mediaId) return true;
        return false;
    }

    /** A photo opens full screen with its EXIF info and map; a swipe shows the next; a video plays. */
    @Test
    public void detail() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        tapItem(grid, indexOf(grid, "beach.jpg"));
        Activity detail = openStarted();
        assertTrue(detail instanceof MediaDetailActivity);
        RecyclerView pager = detail.findViewById(R.id.mRecyclerView);
        // The pager is expected to hold five media items.
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals("2026年07月01日 10:00", text(detail.getWindow().getDecorView(), R.id.mTitleTv));

        tap(detail.findViewById(R.id.mBottomLayout).findViewById(R.id.mInfoLayout));
        View page = page(detail);
        assertTrue(page.findViewById(R.id.mMediaNameTv).isShown());
        assertEquals("beach.jpg", text(page, R.id.mMediaNameTv));
        // Only the start is compared, because the size text goes on past the dimensions.
        assertTrue(text(page, R.id.mMediaSizeTv).startsWith("640x480"));
        assertEquals("N 22°32′35.16″  E 114°3′28.44″", text(page, R.id.mMediaLocationTv));
        TextureMapView map = page.findViewById(R.id.mMapView);
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        // A down and an up at the same point 50 ms apart make one tap on the map; `Host.settle`
        // then runs the work that queues the map screen.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        Host.settle();
        Activity mapScreen = openStarted();
        assertTrue(mapScreen instanceof PostMapActivity);
        // the photo's marker reaches the map screen through the sticky marker list
        List<Marker> shown = ((MapView) mapScreen.findViewById(R.id.mMapView)).getMap().getMapScreenMarkers();
        assertEquals(1, shown.size());
        LatLng photo = map.getMap().getMapScreenMarkers().get(0).getPosition();
        // Positions are doubles, so they are compared within 1e-9.
        assertEquals(photo.latitude, shown.get(0).getPosition().latitude, 1e-9);
        assertEquals(photo.longitude, shown.get(0).getPosition().longitude, 1e-9);

        // The info button is tapped again and back is pressed; the test then keeps using this
        // detail screen.
        tap(detail.findViewById(R.id.mBottomLayout).findViewById(R.id.mInfoLayout));
        detail.onBackPressed();
        pager.smoothScrollToPosition(0);
        Host.settle();
        // A different title shows that scrolling to position 0 made a different item current; that
        // page holds a video player.
        assertFalse(text(detail.getWindow().getDecorView(), R.id.mTitleTv).equals("2026年07月01日 10:00"));
        VideoPlayer player = page(detail).findViewById(R.id.mVideoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        tap(player.startButton);
        // `Jzvd.CURRENT_JZVD` is static, and the identity check shows this player is the one now
        // playing.
        assertTrue(Jzvd.CURRENT_JZVD == player);
        playToEnd(player, "00:03");
    }

    /** Liking a photo puts it in the liked album (id 1); unliking takes it out. */
    @Test
    public void like() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        LocalMedia sunset = items(grid).get(indexOf(grid, "sunset.jpg"));
        tapItem(grid, indexOf(grid, "sunset.jpg"));
        Activity detail = openStarted();
        View like = detail.findViewById(R.id.mLikeImg);
        boolean before = like.isSelected();
        // Unliking first if needed means the checks start from a photo that is not liked, whatever
        // earlier state was stored.
        if (before) tap(like);
        assertFalse(albumHolds(1, sunset.getId()));
        tap(like);
        assertTrue(like.isSelected());
        assertTrue(albumHolds(1, sunset.getId()));
        tap(like);
        assertFalse(like.isSelected());
        assertFalse(albumHolds(1, sunset.getId()));

        // deleting the last photo in the pager, then liking, keeps the screen open
        RecyclerView pager = detail.findViewById(R.id.mRecyclerView);
        int count = pager.getAdapter().getItemCount();
        // The pager scrolls to the last page, and the menu's delete is confirmed; the item count
        // then falls by one.
        pager.smoothScrollToPosition(count - 1);
        Host.settle();
        tap(detail.findViewById(R.id.mMenuImg));
        tap(detail.findViewById(R.id.mDelTv));
        sure();
        assertEquals(count - 1, pager.getAdapter().getItemCount());
        tap(like);
        // Liking after that delete must leave the screen open.
        assertFalse(detail.isFinishing());
    }

    /** A 2:1 photo asks, opens the panorama view; unmarking and marking VR moves it out of and into the VR album (id 2). */
    @Test
    public void panorama() throws Exception {
        // Stores false for ignore_vr_tips so the panorama prompt appears; `sure()` answers it
        // after the tap.
        SharedPrefManager.getInstance().getSharedPrefInit().saveBoolean("ignore_vr_tips", false);
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        LocalMedia pano = items(grid).get(indexOf(grid, "panorama.jpg"));
        // The scanned item is expected to carry picture type 4 and already be in album 2.
        assertEquals(4, pano.getPictureType());
        assertTrue(albumHolds(2, pano.getId()));
        tapItem(grid, indexOf(grid, "panorama.jpg"));
        sure();
        Activity vr = openStarted();
        assertTrue(vr instanceof PanoramaActivity);

        ((CompoundButton) vr.findViewById(R.id.mSwitchVR)).setChecked(false);
        Host.settle();
        // Turning VR off on the panorama screen opens the normal detail screen and removes the
        // photo from album 2.
        Activity normal = openStarted();
        assertTrue(normal instanceof MediaDetailActivity);
        assertFalse(albumHolds(2, pano.getId()));
        assertEquals(View.VISIBLE, normal.findViewById(R.id.mChangeModeLayout).getVisibility());

        ((CompoundButton) normal.findViewById(R.id.mSwitchVR)).setChecked(true);
        // Turning VR back on opens the panorama screen again and puts the photo back in album 2.
        Host.settle();
        assertTrue(openStarted() instanceof PanoramaActivity);
        assertTrue(albumHolds(2, pano.getId()));
    }
}
