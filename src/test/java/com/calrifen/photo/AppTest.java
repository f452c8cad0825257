package com.calrifen.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calrifen.photo.host.Host;
import com.calrifen.photo.host.PhotoServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Runs the app as the start does: the host's parts up, a copy of stubs/host/media as the device's photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder mTemp = new TemporaryFolder();
    protected Application mApp;
    protected PhotoServer mServer;
    protected File mMediaDir;

    @Before
    public void startHost() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mMediaDir = mTemp.newFolder("media");
        for (File f : new File("stubs/host/media").listFiles()) {
            Files.copy(f.toPath(), new File(mMediaDir, f.getName()).toPath());
        }
        mServer = Host.start(mMediaDir);
    }

    /** Starts an activity as the app would and lets its background work finish. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return activity;
    }

    /** Opens the activity that the app started last, as Android would. */
    protected Activity openStarted() throws Exception {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, intent);
    }
}
