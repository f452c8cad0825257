/*
 * Robolectric tests of the two advert slots filled from advertturns: the splash image
 * WelcomeActivity shows at launch and the image in the main screen's drawer. Each test launches
 * through StartCase, then checks the intents the app started, the Realm levels and the shared
 * preferences it wrote, and moves the main looper's clock to run the countdown.
 */
package com.calrifen.photo.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.realm.AdvertLevelRo;
import com.calrifen.photo.bridge.sharePref.SharedPrefAdvert;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.WebViewActivity;
import com.calrifen.photo.ui.activity.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

import io.realm.Realm;

/** The splash advert and the drawer's advert, both from advertturns. */
public class AdvertTest extends StartCase {
    private static final String LINK = "http://www.photoapp.example/about";

    /**
     * Pops one started intent, which must open the web view, and returns the link it carries.
     */
    private String nextLink() {
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("link");
    }

    @Test
    public void splashShowsAdvertCountsDownAndOpensLink() throws Exception {
        launch();
        // Peeked, not popped, so the intent stays queued for openStarted and can open a second
        // splash below.
        Intent splash = shadowOf(mApp).peekNextStartedActivity();
        assertEquals(mServer.baseUrl() + "data/advert.png", splash.getStringExtra("image"));
        // The stored splash index has moved on to 1 after this launch.
        assertEquals(1, SharedPrefManager.getInstance().getSharePrefAdvert().getInt(SharedPrefAdvert.ADVERT_SPLASH_INDEX, 0));
        Activity welcome = openStarted();
        TextView skip = welcome.findViewById(R.id.mSkipTv);
        // the countdown starts once the image is in
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过 3", skip.getText().toString());
        welcome.findViewById(R.id.mAdvertImg).performClick();
        assertEquals(LINK, nextLink());
        // One second takes the countdown from 3 to 2; three more run it out and the screen
        // finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());

        // skip closes it at once
        Activity again = open(WelcomeActivity.class, splash);
        again.findViewById(R.id.mSkipTv).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void drawerShowsItsAdvertsInTurn() throws Exception {
        // Stored levels are cleared first, so the counts below reflect only what launch fetched.
        Realm.getDefaultInstance().where(AdvertLevelRo.class).findAll().deleteAllFromRealm();
        MainActivity main = launch();
        DrawerLayout drawer = main.findViewById(R.id.mDrawerLayout);
        View slip = main.findViewById(R.id.mSlipLayout), advert = main.findViewById(R.id.mLeftImg);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(slip));
        // the drawer's request (index "1") gets its level alone
        assertEquals(1, Realm.getDefaultInstance().where(AdvertLevelRo.class).findAll().size());
        assertEquals(1, Realm.getDefaultInstance().where(AdvertLevelRo.class).equalTo("name", "T1").findFirst().getAdverts().size());
        // the footprint map until the first close
        assertEquals(View.GONE, advert.getVisibility());
        // Cleared so that nextLink finds the advert's intent first.
        shadowOf(mApp).clearNextStartedActivities();

        boolean[] shown = new boolean[3];
        // Each open and close of the drawer is followed by a settle; on each round exactly one of
        // the advert and the footprint map is visible.
        for (int i = 0; i < 3; i++) {
            drawer.openDrawer(slip, false);
            drawer.closeDrawer(slip, false);
            Host.settle();
            shown[i] = advert.getVisibility() == View.VISIBLE;
            assertEquals(!shown[i], main.findViewById(R.id.mSlipMapLayout).getVisibility() == View.VISIBLE);
        }
        // one advert: shown, then none (the map), then shown again
        assertTrue(shown[0]);
        assertFalse(shown[1]);
        assertTrue(shown[2]);
        advert.performClick();
        assertEquals(LINK, nextLink());
    }
}
