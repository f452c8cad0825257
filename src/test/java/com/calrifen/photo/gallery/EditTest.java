/*
 * Drives the photo detail screen's edit tools one after another: a filter save, a brightness save,
 * and then a crop run through uCrop's own activity. After each save it checks the files in DCIM.
 * It reads the GPS latitude back with ExifInterface to confirm that the saved copies carry the
 * same tag as the source photo. It ends by counting MediaStore rows.
 */
package com.calrifen.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest extends GalleryTest {

    /** A filter, then an enhance adjustment, then a crop of a dragged region, saved as new copies with the photo's EXIF that MediaStore then lists. */
    @Test
    public void edit() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        tapItem(grid, indexOf(grid, "beach.jpg"));
        Activity detail = openStarted();

        tap(detail.findViewById(R.id.mEditFilterLayout));
        RecyclerView filters = detail.findViewById(R.id.mFilterRv);
        // Six filter entries are expected, and entry 2 is picked, so the filter applied is not the
        // first one in the list.
        assertEquals(6, filters.getAdapter().getItemCount());
        tapItem(filters, 2);
        tap(detail.findViewById(R.id.mSaveEditTv));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dcim().length);

        tap(detail.findViewById(R.id.mEditEnhanceLayout));
        SeekBar bar = detail.findViewById(R.id.mBrightnessBar);
        bar.setProgress(150);
        // setProgress does not fire onStopTrackingTouch, so the listener registered on the bar is
        // called directly to reproduce a released drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(detail.findViewById(R.id.mSaveEditTv));
        assertEquals(2, dcim().length);
        for (File f : dcim()) {
            // Both the filter copy and the brightness copy must give exactly this latitude string,
            // compared as ExifInterface formats it.
            assertEquals("22/1,32/1,3516/100", new ExifInterface(f.getPath()).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }

        tap(detail.findViewById(R.id.mCropLayout));
        // The crop screen is started for a result; the test takes its intent from the shadow and
        // opens the named activity by class name so it can drive it.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity cropper = open(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop);
        cropSmaller(cropper, new File(mMediaDir, "beach.jpg").getPath());
        // The cropper's result code and intent are handed back to the detail activity by hand
        // before settling, and the crop's output path is then read from that same intent.
        shadowOf(detail).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Host.settle();
        String cut = UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath();
        assertEquals("22/1,32/1,3516/100", new ExifInterface(cut).getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        try (Cursor c = mApp.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null)) {
            // The count covers every row under the external files URI, not only images.
            assertEquals(7, c.getCount());
        }
    }
}
