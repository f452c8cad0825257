package com.calrifen.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import butterknife.internal.DebouncingOnClickListener;
import cn.jzvd.Jzvd;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.bridge.database.DaoManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.host.PhotoServer;
import com.yalantis.ucrop.UCrop;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/** Runs the app as the start does: the host's parts up, a copy of stubs/host/media as the device's photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();
    protected Application mApp;
    protected PhotoServer mServer;
    protected File mMediaDir;
    private volatile Throwable mCrash;

    @Before
    public void startHost() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mMediaDir = mTemp.newFolder("media");
        for (File f : new File("stubs/host/media").listFiles()) {
            Files.copy(f.toPath(), new File(mMediaDir, f.getName()).toPath());
        }
        mServer = Host.start(mMediaDir);
        // each test is a new process for the app: no greenDAO session on the last test's closed database, no
        // subscriptions or lists of its activities (a theme change recreates those), no click debounce whose
        // re-enabling post went with its looper
        Object[][] fields = {{DaoManager.class, "daoManager", null}, {EventBus.class, "defaultInstance", null},
                {DebouncingOnClickListener.class, "enabled", true}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        VSApplication.activityList.clear();
        VSApplication.onTouchListeners.clear();
        VSApplication.onTimeTouchListeners.clear();
        // an app crash fails the test instead of ending the JVM through the crash reporter's handler
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> mCrash = e);
    }

    /** Lets a last click's debounce end here rather than in the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (mCrash != null) throw new AssertionError("the app crashed", mCrash);
    }

    /** Starts an activity as the app would and lets its background work finish. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return activity;
    }

    /**
     * On the crop screen: drags the frame from its lower right corner up and left, confirms, and checks that the
     * picture written is smaller than the input each way.
     */
    protected static void cropSmaller(Activity cropper, String input) {
        View screen = cropper.findViewById(android.R.id.content);
        float w = screen.getWidth(), h = screen.getHeight();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, h * 0.9f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.6f, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w * 0.6f, h * 0.6f, 0));
        cropper.findViewById(android.R.id.button1).performClick();
        BitmapFactory.Options in = new BitmapFactory.Options(), out = new BitmapFactory.Options();
        in.inJustDecodeBounds = out.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input, in);
        BitmapFactory.decodeFile(UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath(), out);
        assertTrue(out.outWidth > 0 && out.outWidth < in.outWidth && out.outHeight < in.outHeight);
    }

    /**
     * Lets a started player play to its end as the device's clock runs: it plays once its first frame is on the
     * display, showing the duration, and completes after it. While it plays, its progress timer keeps the main
     * looper busy, so the looper and the clock run until each state rather than until it is quiet.
     */
    protected static void playToEnd(Jzvd player, String duration) throws Exception {
        Host.settle();
        // the total time comes with the player's first progress tick, from its own timer thread
        assertTrue("state " + player.state, runUntil(() -> player.state == Jzvd.STATE_PLAYING
                && !"00:00".equals(player.totalTimeTextView.getText().toString())));
        assertEquals(duration, player.totalTimeTextView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(player.getDuration()));
        assertTrue("state " + player.state, runUntil(() -> player.state == Jzvd.STATE_AUTO_COMPLETE));
    }

    private static boolean runUntil(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 500 && !state.getAsBoolean(); i++) {
            Thread.sleep(10);
            // the player's own thread may schedule its next event only now: the clock runs on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        return state.getAsBoolean();
    }

    /** Opens the activity that the app started last, as Android would. */
    protected Activity openStarted() throws Exception {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, intent);
    }
}
