/*
 * Opens the map tab of the main screen, taps the first marker AMap reports on screen, and follows
 * the photo strip it opens into the detail screen. It then moves the strip's photo to a new folder
 * named in a dialog, using a long press, the move button and the folder list. Finally it checks
 * that the number of markers on screen matches the count taken before the move.
 */
package com.calrifen.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.calrifen.photo.R;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MediaDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MapTest extends GalleryTest {

    /** The geotagged photos are clustered on the map tab; a cluster lists its photos, which open in detail. */
    @Test
    public void map() throws Exception {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.mMapLayout));
        Host.settle();
        TextureMapView mapView = main.findViewById(R.id.mMainContainer).findViewById(R.id.mMapView);
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        // Exactly three markers must be on screen, and markers.get(0) is the one tapped below.
        assertEquals(3, markers.size());
        Marker cluster = markers.get(0);
        Point p = mapView.getMap().getProjection().toScreenLocation(cluster.getPosition());
        long t = SystemClock.uptimeMillis();
        // The tap lands 5 px above the marker's projected screen point; a down and an up 50 ms
        // apart at one place form a single tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        Host.settle();
        RecyclerView strip = main.findViewById(R.id.mMainContainer).findViewById(R.id.mRecyclerView);
        assertTrue(strip.isShown());
        assertEquals(1, strip.getAdapter().getItemCount());
        tapItem(strip, 0);
        assertTrue(openStarted() instanceof MediaDetailActivity);
        // a move made from the strip's edit mode leaves that mode, so the reloaded map shows its markers again
        int shown = mapView.getMap().getMapScreenMarkers().size();
        longTapItem(strip, 0);
        tap(main.findViewById(R.id.mMoveLayout));
        tapItem(openStarted().findViewById(R.id.mFolderRv), 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mEditText)).setText("Trip");
        sure();
        assertEquals(shown, mapView.getMap().getMapScreenMarkers().size());
    }
}
