/*
 * Robolectric tests of how photo places are looked up and counted. The first test starts the app
 * cold, waits for the lookups to fill Realm with LocationInfoRo rows and the gps_count preference,
 * then starts again and checks the counts; the second seeds the rows itself, checks the counts,
 * the stored boundaries and that the footprint map is shared as an image. Realm rows and shared
 * preferences carry state between launches.
 */
package com.calrifen.photo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.LocationInfoRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import io.realm.Realm;

/** The places of the photos (SearchLocationService) and the drawer's footprint. */
public class PlacesTest extends StartCase {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void photosBecomePlacesOnce() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.where(LocationInfoRo.class).findAll().deleteAllFromRealm();
        // Built from the launcher intent as a cold start; settleUntil waits for four places to be
        // stored.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
                mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName())).setup();
        settleUntil(() -> realm.where(LocationInfoRo.class).findAll().size() == 4);

        Set<String> cities = new TreeSet<>();
        for (LocationInfoRo ro : realm.where(LocationInfoRo.class).findAll()) {
            assertEquals("中国", ro.getCountry());
            assertTrue(ro.isUpdate());
            cities.add(ro.getProvince() + ro.getCity());
        }
        assertEquals(Set.of("广东省深圳市", "北京市北京市", "上海市上海市", "浙江省杭州市"), cities);
        // gps_count holds the number of spots the footprint shows.
        assertEquals(4, prefs().getInt("gps_count", 0));

        // the next start looks up no known place again and shows them in the footprint
        first.pause().stop().destroy();
        MainActivity main = launch();
        assertEquals(4, realm.where(LocationInfoRo.class).findAll().size());
        // One country, four cities and four spots come from the four distinct places.
        assertEquals("1", text(main, R.id.mCountryCountTv));
        assertEquals("4", text(main, R.id.mCityCountTv));
        assertEquals("4", text(main, R.id.mSpotCountTv));
    }

    @Test
    public void footprintCountsPlacesAndSharesTheMap() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.where(LocationInfoRo.class).findAll().deleteAllFromRealm();
        // Six places in two countries with five distinct cities, Shenzhen appearing twice, give
        // the 2, 5 and 6 checked below; gps_count is set to 6 to match.
        String[][] places = {{"中国", "北京市", "北京市"}, {"中国", "广东省", "深圳市"}, {"中国", "广东省", "深圳市"},
                {"中国", "上海市", "上海市"}, {"中国", "浙江省", "杭州市"}, {"日本", "东京都", "东京都"}};
        for (int i = 0; i < places.length; i++) {
            LocationInfoRo ro = new LocationInfoRo();
            ro.setId("p" + i);
            ro.setCountry(places[i][0]);
            ro.setProvince(places[i][1]);
            ro.setCity(places[i][2]);
            ro.setUpdate(true);
            realm.copyToRealm(ro);
        }
        prefs().saveInt("gps_count", 6);
        MainActivity main = launch();
        assertEquals("2", text(main, R.id.mCountryCountTv));
        assertEquals("5", text(main, R.id.mCityCountTv));
        assertEquals("6", text(main, R.id.mSpotCountTv));
        // the footprint shades each province in China with the boundary found for it, which the app keeps
        for (String province : new String[]{"北京市", "广东省", "上海市", "浙江省"}) {
            // Each Chinese province has a value stored under its name in the map preferences,
            // which must contain a ';'.
            assertTrue(province, SharedPrefManager.getInstance().getSharedPrefMap().getString(province, "").contains(";"));
        }

        DrawerLayout drawer = main.findViewById(R.id.mDrawerLayout);
        drawer.openDrawer(main.findViewById(R.id.mSlipLayout), false);
        Host.settle();
        main.findViewById(R.id.mSlipShareImg).performClick();
        assertEquals("正在生成地图图片…", ShadowToast.getTextOfLatestToast());
        // The share dialog appears only after the map picture has been generated and written.
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        File picture = new File(mApp.getExternalFilesDir("map"), "share.jpg");
        assertTrue(picture.length() > 0);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        RecyclerView platforms = share.findViewById(R.id.mShareRv);
        // Measured and laid out by hand at 1080 by 400 so the list creates child views that can be
        // tapped.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 400);
        shadowOf(mApp).clearNextStartedActivities();
        platforms.getChildAt(0).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and that share intent's
        // stream must be the file Uri of the generated picture.
        Intent sent = shadowOf(mApp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
