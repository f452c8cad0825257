package com.calrifen.photo.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MakePhotoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The long image: selected photos joined into one image in DCIM that the reel's next load lists, a video alone
 * refused (longImage), and more than nine photos refused (moreThanNine).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LongImageTest extends GalleryTest {

    /** Selected photos are joined into one long image in DCIM, listed in the reel; a video alone is refused. */
    @Test
    public void longImage() throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        longTapItem(grid, indexOf(grid, "clip.mp4"));
        tap(main.findViewById(R.id.mPhotoLayout));
        assertEquals("至少选择1张照片", ShadowToast.getTextOfLatestToast());
        tapItem(grid, indexOf(grid, "beach.jpg"));
        tapItem(grid, indexOf(grid, "sunset.jpg"));
        tap(main.findViewById(R.id.mPhotoLayout));
        Activity make = openStarted();
        assertTrue(make instanceof MakePhotoActivity);
        tap(make.findViewById(R.id.mSaveLayout));
        File[] saved = dcim();
        assertEquals(1, saved.length);
        assertEquals("图片已保存到：" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertTrue(o.outHeight > o.outWidth);
        // scanned into MediaStore: the reel's next load lists it
        assertTrue(indexOf(shownGrid(openMain()), saved[0].getName()) >= 0);
    }

    @Test
    public void moreThanNine() throws Exception {
        for (int i = 0; i < 8; i++) {
            Files.copy(new File(mMediaDir, "beach.jpg").toPath(), new File(mMediaDir, "copy" + i + ".jpg").toPath());
        }
        MainActivity main = openMain();
        RecyclerView grid = shownGrid(main);
        longTapItem(grid, 0);
        for (int i = 1; i < items(grid).size(); i++) tapItem(grid, i);
        tap(main.findViewById(R.id.mPhotoLayout));
        assertEquals("最多选择9张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dcim().length);
    }
}
