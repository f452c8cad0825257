/*
 * Starts the app as a user opens it: the launcher activity that the manifest names, with the host's parts running
 * (Host). The media folder is -Dmedia.dir (default stubs/host/media); the device's GPS fix is -Dlocation=lat,lng
 * (default in Shenzhen); a PNG of each screen shown goes to -Dscreenshot.dir (default target/screenshots). Not a
 * *Test: run it with `mvn test -Dtest=LaunchApp`.
 */
package com.calrifen.photo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Host.start(new File(System.getProperty("media.dir", "stubs/host/media")));
        Application app = RuntimeEnvironment.getApplication();
        String[] at = System.getProperty("location", "22.5431,114.0579").split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(at[0]));
        fix.setLongitude(Double.parseDouble(at[1]));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= 5; n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Host.settle();
            // a first frame starts animations such as image cross-fades; the screenshot shows their end
            screenshot(activity, n + "-" + cls.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            File png = screenshot(activity, n + "-" + cls.getSimpleName());
            System.out.println("Screen " + cls.getName() + ": " + png.getAbsolutePath());
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
