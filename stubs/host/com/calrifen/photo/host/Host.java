/*
 * The host's part of a run under Robolectric, for the start and the tests: the server stand-in as the JVM's HTTP
 * proxy, the MediaStore stand-in over a folder and the device's shared storage (mounted, with DCIM), and the runtime
 * permissions granted as a user would grant them.
 */
package com.calrifen.photo.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class Host {
    private static PhotoServer sServer;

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
        return sServer;
    }

    /**
     * Runs the main looper until the app's background work (threads, HTTP) has stopped posting to it: quiet for
     * longer than the app's longest Rx delay (300 ms).
     */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 8; i++) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !working();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(50);
        }
    }

    /** Whether an Rx, OkHttp, Glide or Android background thread (media scans) is running, not parked. */
    private static boolean working() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            boolean app = name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("glide") || name.equals("android.bg");
            if (app && t.getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }
}
