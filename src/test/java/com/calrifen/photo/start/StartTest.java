/*
 * Tests the app's first start: the rows of the old DAO tables move into Realm and are removed from
 * the DAO, the base URL and the device's init come from the test server, and the start goes on to
 * the Welcome screen. The tests share the Realm default instance, the DAO session and the
 * preferences, so each test first clears the Realm tables it reads. It also checks that a start
 * with a location fix puts the geocoded place into the device init, and that a start without a fix
 * still sends one. A repeated launch shows that an init whose expire_time is still ahead is not
 * sent again.
 */
package com.calrifen.photo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;

import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.db.AlbumBean;
import com.calrifen.photo.bean.db.DaoSession;
import com.calrifen.photo.bean.db.LocationInfoBean;
import com.calrifen.photo.bean.db.PhotoVaultBean;
import com.calrifen.photo.bean.db.PhotoVaultPathBean;
import com.calrifen.photo.bean.db.RecycleBean;
import com.calrifen.photo.bean.realm.AlbumMediaRo;
import com.calrifen.photo.bean.realm.AlbumRo;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bean.realm.PhotoVaultPathRo;
import com.calrifen.photo.bean.realm.PhotoVaultRo;
import com.calrifen.photo.bean.realm.RecycleRo;
import com.calrifen.photo.bridge.database.DaoManager;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.WelcomeActivity;
import com.calrifen.photo.utils.DeviceIDUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/** The app starts, moves the old database into Realm, takes its base URL and inits the device. */
public class StartTest extends StartCase {

    /**
     * Empties every listed Realm table, so that a later findFirst can only see rows that the start
     * itself wrote.
     */
    private static void clear(Realm realm, Class<? extends RealmObject>... classes) {
        for (Class<? extends RealmObject> c : classes) realm.where(c).findAll().deleteAllFromRealm();
    }

    @Test
    public void startMovesLegacyDataAndTakesBaseUrl() throws Exception {
        // an old album of a photo, a video and a photo deleted since
        List<LocalMedia> items = new ArrayList<>();
        // Each name is found in the MediaStore by a suffix match on _data, so each LocalMedia
        // carries the id the provider gave that file.
        for (String name : new String[]{"beach.jpg", "clip.mp4", "mountain.jpg"}) {
            try (Cursor c = mApp.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{"_id"}, "_data LIKE ?", new String[]{"%" + name}, null)) {
                c.moveToFirst();
                items.add(new LocalMedia("", 0, 0, 1, "", 0, 0, 0, 0, name, 0));
                // The id set here is what the migrated album's idList is compared against.
                items.get(items.size() - 1).setId(c.getLong(0));
            }
        }
        // mountain.jpg is deleted after its id was taken, so the album in the DAO still names it
        // but the file no longer exists.
        assertTrue(new File(mMediaDir, "mountain.jpg").delete());
        DaoSession dao = DaoManager.getInstance().getDaoSession();
        // One row goes into each of the five old tables; each one is checked after the launch.
        dao.insert(new AlbumBean(null, "海边", items));
        dao.insert(new LocationInfoBean(null, "22.54", "114.05", "中国", "深圳市"));
        dao.insert(new PhotoVaultBean(null, "私密", "1234", "/sdcard/CalriFenPhoto/privacy"));
        dao.insert(new PhotoVaultPathBean(null, "a.jpg", "/sdcard/DCIM/a.jpg", "/sdcard/CalriFenPhoto/privacy/a.jpg"));
        dao.insert(new RecycleBean(null, 1000L, "/sdcard/Pictures/recycle/b.jpg", "/sdcard/DCIM/b.jpg", false));
        Realm realm = Realm.getDefaultInstance();
        // Clearing these tables before the launch means every Realm row read below was written by
        // the start.
        clear(realm, AlbumRo.class, LocationInfoRo.class, PhotoVaultRo.class, PhotoVaultPathRo.class, RecycleRo.class);
        // URL_BASE starts with a value that differs from the server's address, so the check after
        // the launch proves that the start replaced it.
        Constants.URL_BASE = "http://photo.api.photoapp.example/";

        MainActivity main = launch();

        // The media list keeps the order of the old album: index 0 is beach.jpg and index 1 is
        // clip.mp4, while the deleted mountain.jpg is missing from both the media list and the
        // idList.
        AlbumRo album = realm.where(AlbumRo.class).findFirst();
        assertEquals("海边", album.getAlbumName());
        assertEquals("image/jpeg", album.getMediaList().get(0).getMimeType());
        assertEquals("video/mp4", album.getMediaList().get(1).getMimeType());
        assertEquals(List.of(items.get(0).getId(), items.get(1).getId()), album.getIdList());
        assertEquals("深圳市", realm.where(LocationInfoRo.class).findFirst().getCity());
        assertEquals("1234", realm.where(PhotoVaultRo.class).findFirst().getPassword());
        assertEquals("/sdcard/CalriFenPhoto/privacy/a.jpg", realm.where(PhotoVaultPathRo.class).findFirst().getPath());
        assertEquals("/sdcard/DCIM/b.jpg", realm.where(RecycleRo.class).findFirst().getOriginalPath());
        // The sum is 0 only if every one of the five old tables was emptied after its rows moved.
        assertEquals(0, dao.getAlbumBeanDao().count() + dao.getLocationInfoBeanDao().count() + dao.getPhotoVaultBeanDao().count()
                + dao.getPhotoVaultPathBeanDao().count() + dao.getRecycleBeanDao().count());
        // then the base URL from apiurl, and the rest of the start through it (the splash advert)
        assertEquals(mServer.baseUrl(), Constants.URL_BASE);
        // The same base URL is also saved under domainName, so it is stored as well as set.
        assertEquals(mServer.baseUrl(), prefs().getString("domainName", ""));
        // The activity opened after MainActivity is the Welcome screen, which shows the splash
        // advert.
        assertEquals(WelcomeActivity.class, openStarted().getClass());
        // toasts are set up
        main.onBackPressed();
        // A first back press shows this toast instead of leaving the app.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsAlreadyInRealmStayAndGetTheirIdList() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        clear(realm, AlbumRo.class);
        AlbumRo album = new AlbumRo();
        album.setId(5);
        album.setAlbumName("家");
        AlbumMediaRo media = new AlbumMediaRo();
        media.setId(7);
        album.setMediaList(new RealmList<>());
        album.getMediaList().add(media);
        album.setIdList(new RealmList<>());
        realm.copyToRealm(album);

        launch();

        assertEquals("家", realm.where(AlbumRo.class).findFirst().getAlbumName());
        assertEquals(List.of(7L), realm.where(AlbumRo.class).findFirst().getIdList());
    }

    @Test
    public void expiredInitSendsTheLocationFix() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        // simulateLocation gives the app a current fix, which the start geocodes before it sends
        // the init.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        launch();

        JsonObject init = mServer.getDevices().get(DeviceIDUtils.getDeviceId(mApp));
        assertEquals("39.9087", init.get("lat").getAsString());
        // The position joins four parts with commas: country, region, city and district.
        assertEquals("中国,北京市,北京市,东城区", init.get("position").getAsString());
        assertEquals("2.1.8", init.get("version_code").getAsString());
        assertEquals("0", init.get("user_id").getAsString());
        // expire_time is compared with the current time in seconds, so the stored value is in
        // seconds and lies in the future.
        assertTrue(prefs().getLong("expire_time", 0) > System.currentTimeMillis() / 1000);
        assertEquals("0", prefs().getString("reel_model", ""));
        assertEquals("39.9087", prefs().getString("Latitude", ""));
    }

    @Test
    public void failedFixStillInitsAndUnexpiredInitIsSkipped() throws Exception {
        launch();
        JsonObject init = mServer.getDevices().get(DeviceIDUtils.getDeviceId(mApp));
        assertEquals("", init.get("lat").getAsString());
        assertEquals("", init.get("position").getAsString());

        // expire_time is now a day ahead: the next start sends no init
        launch();
        // The device's entry is still the same object from the first start, which shows the second
        // start sent no new init.
        assertSame(init, mServer.getDevices().get(DeviceIDUtils.getDeviceId(mApp)));
    }
}
