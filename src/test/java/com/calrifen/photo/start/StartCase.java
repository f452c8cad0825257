package com.calrifen.photo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.ui.activity.MainActivity;


import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The start as LaunchApp runs it, with the device's geocoder knowing the places of the test photos. */
@Config(shadows = StartCase.PlaceGeocoder.class)
public abstract class StartCase extends AppTest {

    /** The device's geocoder (ShadowGeocoder answers per instance, and the app makes a new one for each look-up). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static boolean sDown;
        static int sCalls;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            sCalls++;
            if (sDown) throw new IOException("geocoder not reachable");
            String[][] places = {{"22.5", "广东省", "深圳市"}, {"39.9", "北京市", "北京市"}, {"31.2", "上海市", "上海市"},
                    {"30.3", "浙江省", "杭州市"}};
            List<Address> list = new ArrayList<>();
            for (String[] p : places) {
                if (Math.abs(lat - Double.parseDouble(p[0])) < 0.1) {
                    Address a = new Address(Locale.CHINA);
                    a.setCountryName("中国");
                    a.setAdminArea(p[1]);
                    a.setLocality(p[2]);
                    a.setSubLocality("中心区");
                    a.setAddressLine(0, p[1] + p[2] + "中心区");
                    list.add(a);
                }
            }
            return list;
        }
    }

    @Before
    public void freshGeocoder() {
        PlaceGeocoder.sDown = false;
        PlaceGeocoder.sCalls = 0;
    }

    protected MainActivity launch() throws Exception {
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        return (MainActivity) open(MainActivity.class, intent);
    }

    /** Runs the services the app started, as Android would; gives their simple names. */
    protected List<String> runServices() throws Exception {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(mApp).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, i).create().startCommand(0, 1);
            names.add(cls.getSimpleName());
            Host.settle();
        }
        return names;
    }

    /** Settles until the app shows what a slower background step (a picture written) leads to. */
    protected static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) Host.settle();
    }

    protected static SharedPrefInit prefs() {
        return SharedPrefManager.getInstance().getSharedPrefInit();
    }
}
