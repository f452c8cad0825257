/*
 * Drives the local-media screens over the files in mMediaDir: the folders tab and folder details,
 * the recycle bin, moving, custom albums, importing and sharing. Results are checked where the app
 * leaves them: files on disk, paths in MediaStore through mediaStore(), rows in Realm, toasts and
 * started intents. Tapping, selecting, answering dialogs, waiting and opening started screens come
 * from Screens; the helpers here reach the folder reel, the menu dialog, the folders tab view,
 * albums by name and the share platform list.
 */
package com.calrifen.photo.folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.adapter.MediaAlbumAdapter;
import com.calrifen.photo.adapter.MediaFolderAdapter;
import com.calrifen.photo.adapter.MediaReelAdapter;
import com.calrifen.photo.adapter.RecycleAdapter;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.bean.LocalMediaFolder;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.ui.activity.FolderDetailActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.MoveActivity;
import com.calrifen.photo.adapter.MenuAdapter;
import com.calrifen.photo.ui.fragment.MediaFolderFragment;
import com.calrifen.photo.ui.widget.MenuDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** Recycle bin, move, folders tab, albums, import and share. */
public class FoldersTest extends Screens {

    /** Folders tab → the folder "media" → its detail screen. */
    Activity openMediaFolder() throws Exception {
        MainActivity main = openTab(R.id.mFolderLayout);
        RecyclerView folders = main.findViewById(R.id.mFolderRv);
        // The first folder must be media, the folder whose files show in MediaStore under media/.
        assertEquals("media", ((MediaFolderAdapter) folders.getAdapter()).getItem(0).getName());
        tap(folders, 0, false);
        return started();
    }

    static List<String> names(Activity a) {
        List<String> list = new ArrayList<>();
        // Names in the reel adapter's data order, the order that the indexes passed to select()
        // and tap() follow in these tests.
        for (LocalMedia m : ((MediaReelAdapter) reel(a).getAdapter()).getData()) list.add(m.getDisplayName());
        return list;
    }

    @Test
    public void recycleBinRestoresAndDeletesForGood() throws Exception {
        Activity folder = openMediaFolder();
        List<String> shown = names(folder);
        // Selects the first two items and deletes them; after the confirm, the first file is gone
        // from the folder on disk.
        select(folder, false, 0, 1);
        folder.findViewById(R.id.mDelLayout).performClick();
        answer(null);
        assertFalse(new File(mMediaDir, shown.get(0)).exists());

        MainActivity main = openTab(R.id.mTagSettingLayout);
        main.findViewById(R.id.mRecycleBinTv).performClick();
        Activity bin = started();
        RecyclerView rv = bin.findViewById(R.id.mRecyclerView);
        // Both deleted items wait in the bin.
        assertEquals(2, rv.getAdapter().getItemCount());
        // nothing chosen: delete only asks to choose
        bin.findViewById(R.id.mSelectTv).performClick();
        settle();
        bin.findViewById(R.id.mDelLayout).performClick();
        assertEquals(text(R.string.delete_dialog_select_image), toast());

        // restore the first: back in its folder and in MediaStore
        tap(rv, 0, false);
        // The row's path points at the bin copy; only its file name is kept, to find the file back
        // in mMediaDir.
        String restored = new File(((RecycleAdapter) rv.getAdapter()).getItem(0).getPath()).getName();
        bin.findViewById(R.id.mRestoreLayout).performClick();
        // The restore finishes later, so the test waits until the list has shrunk to one.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(new File(mMediaDir, restored).exists());
        // MediaStore must list the file again under media/, the folder it came from.
        assertTrue(mediaStore().toString(), mediaStore().contains("media/" + restored));
        assertEquals(1, rv.getAdapter().getItemCount());

        // delete the other for good
        String other = ((RecycleAdapter) rv.getAdapter()).getItem(0).getPath();
        tap(rv, 0, true);
        bin.findViewById(R.id.mDelLayout).performClick();
        answer(null);
        // Deleting from the bin removes the file and leaves no RecycleRo row.
        assertFalse(new File(other).exists());
        assertEquals(0, Realm.getDefaultInstance().where(RecycleRo.class).findAll().size());
    }

    @Test
    public void recycleBinDropsEntriesOf30DaysAndMore() throws Exception {
        File old = new File(mTemp.newFolder("bin"), "old.jpg");
        File recent = new File(old.getParent(), "recent.jpg");
        java.nio.file.Files.copy(new File(mMediaDir, "beach.jpg").toPath(), old.toPath());
        java.nio.file.Files.copy(new File(mMediaDir, "beach.jpg").toPath(), recent.toPath());
        Realm realm = Realm.getDefaultInstance();
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000; the long literal makes the last
        // product a long.
        long day = 24 * 3600 * 1000L;
        // Each row is id, path and age in days: exactly 30 days, 29 days, and a fresh row whose
        // file does not exist.
        String[][] rows = {{"1", old.getPath(), "30"}, {"2", recent.getPath(), "29"}, {"3", "/gone.jpg", "0"}};
        for (String[] r : rows) {
            RecycleRo ro = new RecycleRo();
            ro.setId(r[0]);
            ro.setPath(r[1]);
            ro.setOriginalPath(mMediaDir.getPath());
            // Row 1 is dated now minus 30 × 86,400,000 ms, so it is 30 full days old when the bin
            // opens.
            ro.setDate(System.currentTimeMillis() - Long.parseLong(r[2]) * day);
            realm.copyToRealm(ro);
        }
        openTab(R.id.mTagSettingLayout).findViewById(R.id.mRecycleBinTv).performClick();
        Activity bin = started();
        RecycleAdapter adapter = (RecycleAdapter) ((RecyclerView) bin.findViewById(R.id.mRecyclerView)).getAdapter();
        // Opening the bin drops the 30-day row and the row without a file, keeping only the 29-day
        // one, both in the list and in Realm.
        assertEquals(1, adapter.getData().size());
        assertEquals(recent.getPath(), adapter.getItem(0).getPath());
        assertEquals(1, realm.where(RecycleRo.class).findAll().size());
    }

    @Test
    public void moveIntoNewAndExistingFolder() throws Exception {
        Activity folder = openMediaFolder();
        String first = names(folder).get(0);
        String second = names(folder).get(1);
        select(folder, false, 0);
        folder.findViewById(R.id.mMoveLayout).performClick();
        Activity move = started();
        assertTrue(move instanceof MoveActivity);
        RecyclerView targets = move.findViewById(R.id.mFolderRv);
        // item 0 is "new folder"
        tap(targets, 0, false);
        // An empty name is refused with the album_new_folder_name toast; the next answer names the
        // folder Trip.
        answer("");
        assertEquals(text(R.string.album_new_folder_name), toast());
        answer("Trip");
        assertTrue(move.isFinishing());
        // The moved item is listed once under Trip/ and no longer under media/.
        assertTrue(mediaStore().toString(), mediaStore().contains("Trip/" + first));
        assertFalse(mediaStore().toString(), mediaStore().contains("media/" + first));

        // then into the folder that now exists
        select(folder, false, names(folder).indexOf(second));
        folder.findViewById(R.id.mMoveLayout).performClick();
        move = started();
        targets = move.findViewById(R.id.mFolderRv);
        int trip = -1;
        List<LocalMediaFolder> list = ((MediaFolderAdapter) targets.getAdapter()).getData();
        // Trip's position is looked up by name in the adapter's data; the same index trip is used
        // again for the third move below.
        for (int i = 0; i < list.size(); i++) if ("Trip".equals(list.get(i).getName())) trip = i;
        tap(targets, trip, false);
        assertTrue(mediaStore().toString(), mediaStore().contains("Trip/" + second));
        // the folder drops the item when the move ends, after the scanner has read the copy
        waitFor(() -> !names(folder).contains(second));
        assertFalse(names(folder).contains(second));

        // from the home reel, the last one chosen already in Trip: the move ends only after the other's scan
        MainActivity tab = openTab(R.id.mFolderLayout), home = openTab(R.id.mHomeLayout);
        List<String> all = names(home);
        // The third name is any reel item other than the two moved before.
        String third = all.stream().filter(n -> !n.equals(first) && !n.equals(second)).findFirst().get();
        // Selects the third item together with the first, which already sits in Trip.
        select(home, false, all.indexOf(third), all.indexOf(first));
        home.findViewById(R.id.mMoveLayout).performClick();
        move = started();
        ((RecyclerView) move.findViewById(R.id.mFolderRv)).getLayoutManager().findViewByPosition(trip).performClick();
        // the main thread runs on while the move works, as on a device
        for (int i = 0; i < 10000 && !move.isFinishing(); i++, Thread.sleep(1)) shadowOf(Looper.getMainLooper()).idle();
        settle();
        list = ((MediaFolderAdapter) ((RecyclerView) tab.findViewById(R.id.mFolderRv)).getAdapter()).getData();
        // The folders tab opened before the move must now list the third item inside Trip.
        assertTrue(third, list.stream().anyMatch(f -> "Trip".equals(f.getName()) && f.getImages().stream().anyMatch(m -> m.getDisplayName().equals(third))));
    }

    @Test
    public void foldersTabShowsFoldersLikedVrAndCityAlbums() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // a liked photo; the places of the photos come from the start's geocoding job
        long beachId;
        // Looks up beach.jpg's MediaStore _id, which the liked album stores both as its media
        // entry and in its id list.
        try (android.database.Cursor c = mApp.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"),
                new String[]{"_id"}, "_display_name=?", new String[]{"beach.jpg"}, null)) {
            c.moveToFirst();
            beachId = c.getLong(0);
        }
        AlbumRo like = new AlbumRo();
        like.setId(1);
        like.setAlbumName("喜欢");
        AlbumMediaRo m = new AlbumMediaRo();
        m.setId(beachId);
        m.setMimeType("image/jpeg");
        like.setMediaList(new io.realm.RealmList<>());
        like.getMediaList().add(m);
        like.setIdList(new io.realm.RealmList<>());
        like.getIdList().add(beachId);
        // The liked album is written to Realm before the tab is opened.
        realm.copyToRealm(like);

        MainActivity main = openTab(R.id.mFolderLayout);
        RecyclerView albums = main.findViewById(R.id.mAlbumRv);
        List<String> names = new ArrayList<>();
        for (AlbumRo a : ((MediaAlbumAdapter) albums.getAdapter()).getData()) names.add(a.getAlbumName() + ":" + a.getMediaList().size());
        // Expected order: the liked album, the VR album, then one album per city, each with one
        // item.
        assertEquals(List.of("喜欢:1", "VR:1", "深圳市:1", "北京市:1", "上海市:1", "杭州市:1"), names);
        RecyclerView folders = main.findViewById(R.id.mFolderRv);
        // The media folder holds the five test files.
        assertEquals(5, ((MediaFolderAdapter) folders.getAdapter()).getItem(0).getImages().size());

        // Index 2 is the first city album; opening it passes its name and album=true to
        // FolderDetailActivity.
        tap(albums, 2, false);
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(FolderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("深圳市", intent.getStringExtra("name"));
        assertTrue(intent.getBooleanExtra("album", false));
        tap(folders, 0, false);
        Activity folder = started();
        // The two numbers in the title, 4 and 1, add up to the five items the reel lists.
        assertEquals(String.format(text(R.string.folder_count), 4, 1), ((TextView) folder.findViewById(R.id.mTitleTv)).getText().toString());
        assertEquals(5, names(folder).size());
    }

    /** Taps the entry of this type in the reel's menu (title menu button). */
    static void menu(Activity a, MenuDialog.MenuType type) throws Exception {
        a.findViewById(R.id.mMenuImg).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.mMenuRv);
        // Finds the type's position in the menu's data and taps that row, so the menu must offer
        // the type.
        tap(rv, ((MenuAdapter) rv.getAdapter()).getData().indexOf(type), false);
    }

    /** The folders tab's own view (MainActivity holds other tabs' title bars too). */
    static View folderTab(MainActivity main) {
        // Returns the view of the first MediaFolderFragment and fails the test if the launcher
        // holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaFolderFragment) return f.getView();
        }
        throw new AssertionError("no folders tab");
    }

    static AlbumRo album(String name) {
        // First album with exactly this name, or null once it is renamed or deleted.
        return Realm.getDefaultInstance().where(AlbumRo.class).equalTo("albumName", name).findFirst();
    }

    @Test
    public void customAlbumCreatedFilledRenamedAndDeleted() throws Exception {
        MainActivity main = openTab(R.id.mFolderLayout);
        TextView edit = folderTab(main).findViewById(R.id.mSureTv);
        // The title button reads folder_edit before edit mode starts.
        assertEquals(text(R.string.folder_edit), edit.getText().toString());
        edit.performClick();
        RecyclerView albums = main.findViewById(R.id.mAlbumRv);
        // In edit mode the first album tile creates an album; an empty name only toasts
        // album_new_album_name.
        tap(albums, 0, false);
        answer("");
        assertEquals(text(R.string.album_new_album_name), toast());
        answer("Holiday");
        assertEquals(text(R.string.album_create_success), toast());
        // The new album exists in Realm with no media.
        assertEquals(0, album("Holiday").getMediaList().size());

        // open it and import two items into it
        edit.performClick();
        List<AlbumRo> shown = ((MediaAlbumAdapter) albums.getAdapter()).getData();
        // Finds Holiday's position by name in the adapter's data.
        int holiday = shown.indexOf(shown.stream().filter(a -> "Holiday".equals(a.getAlbumName())).findFirst().get());
        tap(albums, holiday, false);
        Activity detail = started();
        detail.findViewById(R.id.mSureTv).performClick();
        Activity imp = started();
        // import with nothing chosen only asks to choose
        imp.findViewById(R.id.mSureTv).performClick();
        // No selection gives the delete_dialog_select_image toast and leaves the import screen
        // open.
        assertEquals(text(R.string.delete_dialog_select_image), toast());
        select(imp, true, 0, 1);
        imp.findViewById(R.id.mSureTv).performClick();
        // Confirming the two picks closes the import screen and adds both items to the album in
        // Realm and to the open detail screen.
        settle();
        assertTrue(imp.isFinishing());
        assertEquals(2, album("Holiday").getMediaList().size());
        assertEquals(2, names(detail).size());

        menu(detail, MenuDialog.MenuType.TYPE_RENAME);
        answer("Summer");
        // Renaming leaves no Holiday row; Summer holds the same two items.
        assertEquals(null, album("Holiday"));
        assertEquals(2, album("Summer").getMediaList().size());

        // kept across a restart of the screen
        Activity again = openTab(R.id.mFolderLayout);
        List<String> names = new ArrayList<>();
        for (AlbumRo a : ((MediaAlbumAdapter) ((RecyclerView) again.findViewById(R.id.mAlbumRv)).getAdapter()).getData())
            names.add(a.getAlbumName() + ":" + a.getMediaList().size());
        // A freshly opened folders tab lists Summer with its two items.
        assertTrue(names.toString(), names.contains("Summer:2"));

        menu(detail, MenuDialog.MenuType.TYPE_DELETE);
        answer(null);
        // Deleting through the menu finishes the detail screen and removes the album from Realm.
        assertTrue(detail.isFinishing());
        assertEquals(null, album("Summer"));
    }

    @Test
    public void importCreatesFolderThenMovesIntoIt() throws Exception {
        MainActivity main = openTab(R.id.mFolderLayout);
        folderTab(main).findViewById(R.id.mSureTv).performClick();
        // "create folder" tile → import screen → pick → name
        tap(main.findViewById(R.id.mFolderRv), 0, false);
        Activity imp = started();
        select(imp, true, 0);
        imp.findViewById(R.id.mSureTv).performClick();
        // Naming the folder after the pick puts the chosen item under Made/ in MediaStore.
        answer("Made");
        assertEquals(1, mediaStore().stream().filter(n -> n.startsWith("Made/")).count());
        // the new folder's import adds more from the gallery
        MainActivity tab = openTab(R.id.mFolderLayout);
        RecyclerView folders = tab.findViewById(R.id.mFolderRv);
        List<LocalMediaFolder> list = ((MediaFolderAdapter) folders.getAdapter()).getData();
        // Locates Made by name in the freshly opened tab.
        int made = list.indexOf(list.stream().filter(f -> "Made".equals(f.getName())).findFirst().get());
        tap(folders, made, false);
        Activity detail = started();
        detail.findViewById(R.id.mSureTv).performClick();
        imp = started();
        List<String> all = names(imp);
        // Picks an item not yet in Made: if Made's item is at import index 0 the pick is 1,
        // otherwise 0.
        int pick = all.indexOf(names(detail).get(0)) == 0 ? 1 : 0;
        select(imp, true, pick);
        imp.findViewById(R.id.mSureTv).performClick();
        settle();
        assertTrue(mediaStore().toString(), mediaStore().contains("Made/" + all.get(pick)));
        // Made now holds two entries in MediaStore.
        assertEquals(2, mediaStore().stream().filter(n -> n.startsWith("Made/")).count());
    }

    /** The share platforms the dialog lists. */
    static List<SHARE_MEDIA> platforms() {
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.mShareRv);
        // Copies the adapter's data, so the list compared is the one shown when it was read.
        return new ArrayList<>(((BaseQuickAdapter<SHARE_MEDIA, ?>) rv.getAdapter()).getData());
    }

    @Test
    public void shareHandsSelectionToShareSheet() throws Exception {
        Activity folder = openMediaFolder();
        List<String> shown = names(folder);
        folder.findViewById(R.id.mShareLayout).performClick();
        // Sharing with nothing selected only toasts share_select.
        assertEquals(text(R.string.share_select), toast());
        int photo = shown.indexOf("beach.jpg");
        select(folder, false, photo);
        folder.findViewById(R.id.mShareLayout).performClick();
        // no WeChat or QQ on the device: Weibo and the in-app publish
        assertEquals(List.of(SHARE_MEDIA.SINA, SHARE_MEDIA.YNOTE), platforms());
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.mShareRv);
        // Picking the first platform, SINA, starts a chooser whose inner send intent carries the
        // photo as a file Uri.
        tap(rv, 0, false);
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(mMediaDir, "beach.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // with WeChat installed: one photo may go to Moments too; a video never to Moments or Weibo
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // ShadowPackageManager installs a package named com.tencent.mm, after which WEIXIN and
        // WEIXIN_CIRCLE lead the list.
        shadowOf(mApp.getPackageManager()).installPackage(wechat);
        folder.findViewById(R.id.mShareLayout).performClick();
        assertEquals(List.of(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.YNOTE), platforms());
        // After clip.mp4 is tapped in the reel, the list loses WEIXIN_CIRCLE and SINA.
        tap(reel(folder), shown.indexOf("clip.mp4"), false);
        folder.findViewById(R.id.mShareLayout).performClick();
        assertEquals(List.of(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.YNOTE), platforms());
    }
}
