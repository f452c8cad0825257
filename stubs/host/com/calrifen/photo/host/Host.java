/*
 * The host's part of a run under Robolectric, for the start and the tests: the server stand-in as the JVM's HTTP
 * proxy, the MediaStore stand-in over a folder and the device's shared storage (mounted, with DCIM), the runtime
 * permissions granted as a user would grant them, the media player's knowledge of files (DeviceMedia) and the app's
 * services run as Android runs them. The geocoder, media reader and microphone are shadows that
 * robolectric.properties registers.
 */
package com.calrifen.photo.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Host {
    private static PhotoServer sServer;
    /** The services that the app started and that have not stopped, by class name. */
    private static final Map<String, ServiceController<?>> sServices = new HashMap<>();
    private static int sStartId;

    private Host() {}

    /** Starts the server (once per sandbox), stands in for MediaStore over mediaDir and grants the permissions. */
    public static PhotoServer start(File mediaDir) throws IOException {
        // native graphics look up their JNI classes on first use, which fails on a background thread
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        if (sServer == null) sServer = PhotoServer.start();
        // each Robolectric sandbox has its own server: the JVM-wide proxy setting must name this one
        PhotoServer.useAsProxy(sServer.port());
        // the district search stand-in's answers (AMap's district service can't be reached)
        System.setProperty("amap.district.data", new File("stubs/host/districts.json").getAbsolutePath());
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider media = new MediaStoreProvider(mediaDir, Environment.getExternalStorageDirectory());
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal("media", media);
        // the device's SD card is mounted and has its camera folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        ShadowMediaPlayer.setMediaInfoProvider(DeviceMedia::playerInfo);
        sServices.clear();
        return sServer;
    }

    /**
     * Runs the main looper and the services the app starts or stops until the app's background work (threads, HTTP)
     * has stopped posting to it: quiet for longer than the app's longest Rx delay (300 ms).
     */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 8; i++) {
            boolean idle = !runServices() && shadowOf(Looper.getMainLooper()).isIdle() && !working();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /**
     * Runs the services as Android would: a stop destroys a running one; a start creates one not running, then hands
     * it the intent (onStartCommand); one that stopped itself is destroyed. Whether any of these happened.
     */
    private static boolean runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean ran = false;
        for (Intent i; (i = app.getNextStoppedService()) != null; ran = true) {
            ServiceController<?> c = sServices.remove(i.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        for (Intent i; (i = app.getNextStartedService()) != null; ran = true) {
            ServiceController<?> c = sServices.get(i.getComponent().getClassName());
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                sServices.put(i.getComponent().getClassName(), c);
                // onCreate and onStartCommand come together, before anything that onCreate posts to the main looper
                c.get().onCreate();
            }
            c.withIntent(i).startCommand(0, ++sStartId);
        }
        for (Iterator<ServiceController<?>> it = sServices.values().iterator(); it.hasNext(); ) {
            ServiceController<?> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                it.remove();
                c.destroy();
                ran = true;
            }
        }
        return ran;
    }

    /** Whether an Rx, OkHttp, Glide or Android background thread (media scans, loaders) is running, not parked. */
    private static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            boolean app = name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("glide") || name.equals("android.bg")
                    || name.startsWith("AsyncTask");
            if (app && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }
}
