/*
 * Robolectric tests that drive the app's screens the way a user would, then read back what reached
 * the server over its HTTP API and what stayed in the Realm store. The static helpers chain into
 * each flow: login or open MainActivity, openPicker and check to choose media, next or
 * nextController to pick up each activity the app starts, type and click to fill and tap, publish
 * to send, then newestPost or the server's feedback list to verify. All of them share the
 * application's queue of started activities, so every next call consumes intents in order and
 * drops those of other classes. mApp, mServer and mMediaDir come from AppTest.
 */
package com.calrifen.photo.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.bean.realm.DraftRo;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.host.PhotoServer;
import com.calrifen.photo.service.PublishService;
import com.calrifen.photo.ui.activity.DraftActivity;
import com.calrifen.photo.ui.activity.LoginActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PublishNormalActivity;
import com.calrifen.photo.ui.activity.SelectMediaActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Publishing a normal post from the cloud button, with a voice note. */
public class PublishTest extends AppTest {

    // ---- helpers shared by the publish tests ----

    static Application app() {
        // Robolectric's application, whose shadow keeps the queue of activities the app has
        // started.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls the condition with a Host.settle between tries, for at most 120 rounds. It never fails
     * by itself, so a condition that stays false only shows up in the caller's later asserts.
     */
    static void until(BooleanSupplier ok) throws Exception {
        for (int i = 0; i < 120 && !ok.getAsBoolean(); i++) Host.settle();
        // This settle runs even when the condition held on the first check, so the caller always
        // gets at least one settle after the condition is seen true.
        Host.settle();
    }

    /** Opens the activity of this class that the app started (others started before it are passed over). */
    static <T extends Activity> T next(Class<T> cls) throws Exception {
        return nextController(cls).get();
    }

    /** As next(), keeping the controller to take the activity through its lifecycle. */
    static <T extends Activity> ActivityController<T> nextController(Class<T> cls) throws Exception {
        // Pops intents off the started-activity queue until one names the class. Every intent
        // popped before it is lost, so a later next for one of those classes will not find it. An
        // empty queue ends in the AssertionError below.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                // setup() takes the activity through create, start and resume with the very intent
                // the app sent, so its extras reach it.
                ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
                Host.settle();
                return c;
            }
        }
        throw new AssertionError("not started: " + cls.getSimpleName());
    }

    /** Logs in with the server's preset account through the settings tab's login row. */
    static void login() throws Exception {
        // The preset account's mobile number; the fixed password is set in the overload below.
        login("13800000000");
    }

    static void login(String mobile) throws Exception {
        // A fresh MainActivity is built here rather than taken from the queue; the login screen is
        // reached from it through the settings tab and then the user row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Host.settle();
        click(main, R.id.mTagSettingLayout);
        click(main, R.id.mUserLayout);
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.mLoginAccountEdit)).setText(mobile);
        ((EditText) login.findViewById(R.id.mLoginPwdEdit)).setText("123456");
        click(login, R.id.mLoginTv);
        // A finishing login screen stands for a successful login. Because until gives up silently
        // after 120 rounds, a refused login surfaces only in later assertions.
        until(login::isFinishing);
    }

    /** The main screen's cloud publish button (first tap shows it, second publishes) up to the picker. */
    static SelectMediaActivity openPicker(MainActivity main) throws Exception {
        View pub = main.findViewById(R.id.mCloudPubImg);
        // Two taps with a settle between: the first reveals the button, the second starts the
        // picker.
        pub.performClick();
        Host.settle();
        pub.performClick();
        // Peeks rather than pops, so the picker's intent stays queued for next below. endsWith
        // matches the simple name at the end of the fully qualified class name.
        until(() -> shadowOf(app()).peekNextStartedActivity() != null
                && shadowOf(app()).peekNextStartedActivity().getComponent().getClassName().endsWith("SelectMediaActivity"));
        return next(SelectMediaActivity.class);
    }

    /** Ticks the item of the picker's grid whose file has this name. */
    static void check(Activity select, String name) throws Exception {
        RecyclerView rv = select.findViewById(R.id.mLessAllRv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Only the grid's attached children are searched, so an item outside the laid-out views is
        // reported as missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
            // A child whose adapter position is at or past the data size, such as a footer cell,
            // has no LocalMedia and is skipped.
            Object item = pos < adapter.getData().size() ? adapter.getData().get(pos) : null;
            // Matching on "/" plus the name keeps "beach.jpg" from also matching a file named
            // "mybeach.jpg".
            if (item != null && ((LocalMedia) item).getPath().endsWith("/" + name)) {
                // The tap goes to the item's mCheckLayout; the settle lets the picker take the
                // tick before the next check call.
                rv.getChildAt(i).findViewById(R.id.mCheckLayout).performClick();
                Host.settle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** A tap as a user makes it: ButterKnife ignores a second tap until the main looper has run. */
    static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Host.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps publish and answers the "keep draft" question with "don't keep"; PublishService sends the post. */
    static void publish(Activity composer) throws Exception {
        click(composer, R.id.mPublishTv);
        Host.settle();
        // The latest dialog is the keep-draft question and cancel is its "don't keep" button, so
        // no draft remains afterwards, as the first test checks with drafts() equal to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Host.settle();
        // PublishService.isRunning is a static flag shared with the service; the wait ends when it
        // turns false or after the 120 rounds of until.
        until(() -> !PublishService.isRunning);
    }

    /** A request to the server stand-in as the app makes it (form with _method and result). */
    static JsonObject ask(PhotoServer server, String path, String result) throws Exception {
        // Every call posts a form with _method set to DELETE and the JSON payload in the result
        // field. The path is appended to baseUrl, so "scrollstream" requests baseUrl followed by
        // scrollstream.
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(new FormBody.Builder().add("_method", "DELETE").add("result", result).build()).build();
        // Runs synchronously on the test thread with a new client; try-with-resources closes the
        // response once the body has been read and parsed as a JSON object.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The newest post of the user's feed (scrollstream for the tag), in detail. */
    static JsonObject newestPost(PhotoServer server, String tag) throws Exception {
        // Asks for page 0 of the feed for the tag and takes the first entry as the newest, so an
        // empty list throws from get(0). Its post_id is then sent to getdetail, whose result
        // object is returned.
        JsonObject feed = ask(server, "scrollstream", "{\"tags\":\"" + tag + "\",\"page\":\"0\"}");
        String id = feed.getAsJsonObject("result").getAsJsonArray("list").get(0).getAsJsonObject().get("post_id").getAsString();
        return ask(server, "getdetail", "{\"post_id\":\"" + id + "\"}").getAsJsonObject("result");
    }

    static File ffmpeg(File out, String... args) throws Exception {
        // Five slots beyond the arguments: ffmpeg, -y to overwrite, -v error, and the output path
        // last. The video test passes 12 arguments, so the array has 17 entries, the arguments
        // fill slots 4 to 15 and the path sits in slot 16.
        String[] cmd = new String[args.length + 5];
        cmd[0] = "ffmpeg";
        cmd[1] = "-y";
        cmd[2] = "-v";
        cmd[3] = "error";
        System.arraycopy(args, 0, cmd, 4, args.length);
        cmd[cmd.length - 1] = out.getPath();
        // An ffmpeg binary must be on the PATH. inheritIO sends its error output to the test log,
        // and any non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    static long drafts() {
        // Counts DraftRo rows in the default Realm and closes the instance it opened, so repeated
        // calls leave no instance open.
        Realm realm = Realm.getDefaultInstance();
        long n = realm.where(DraftRo.class).findAll().size();
        realm.close();
        return n;
    }

    // ---- tests ----

    /** Photos, title, text, tag, place and a recorded voice note, published to the server. */
    @Test
    public void publishPhotosWithPlaceAndVoiceNote() throws Exception {
        login();
        // The last known GPS location is set before the main screen opens, so the composer can
        // read the place from it; 31.23 is checked again as the post's lat at the end.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = open(MainActivity.class, new Intent());
        SelectMediaActivity select = openPicker(main);
        check(select, "beach.jpg");
        check(select, "mountain.jpg");
        // Confirms the two ticked photos, which starts the composer taken below.
        click(select, R.id.mSelectImg);
        Host.settle();
        PublishNormalActivity composer = next(PublishNormalActivity.class);
        type(composer, R.id.mTitleEdit, "海边的一天");
        type(composer, R.id.mContentEdit, "潮水退了");
        click(composer, R.id.mAddTagTv);
        // The tag typed here is the one newestPost later searches the feed by.
        type(composer, R.id.mInputTagEdit, "旅行");
        click(composer, R.id.mInputTagDoneTv);
        click(composer, R.id.mAddTagCancelTv);
        click(composer, R.id.mAddMoreTv);
        click(composer, R.id.mMapSwitch); // show the place

        // voice note: two seconds recorded, stopped, played back to its end
        click(composer, R.id.mRadioImg);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.mVoiceLineView).getVisibility());
        // Moving the main looper's clock two seconds stands for two seconds of recording; the
        // second tap on the same image stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(composer, R.id.mRadioImg);
        // Exactly one file in the app's record directory shows that a single note was written and
        // that it holds data.
        File[] notes = mApp.getExternalFilesDir("record").listFiles();
        assertEquals(1, notes.length);
        assertTrue(notes[0].length() > 0);
        assertEquals(View.VISIBLE, composer.findViewById(R.id.mPlayRadioTv).getVisibility());
        click(composer, R.id.mPlayRadioTv);
        assertEquals(mApp.getString(R.string.publish_edit_radio_stop), text(composer, R.id.mPlayRadioTv));
        // The bar's max is the note length in milliseconds, accepted from 1800 to 2200 because the
        // length follows the looper clock.
        assertEquals(2000, ((ProgressBar) composer.findViewById(R.id.mRadioBar)).getMax(), 200);
        // Three seconds is past the end of the two-second note, so playback has stopped and the
        // button reads play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(mApp.getString(R.string.publish_edit_radio_play), text(composer, R.id.mPlayRadioTv));

        publish(composer);
        assertTrue(composer.isFinishing());
        assertEquals(mApp.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        ProgressBar bar = main.findViewById(R.id.mProgressBar);
        // The main screen's progress bar is full after the service has sent the post.
        assertEquals(bar.getMax(), bar.getProgress());
        JsonObject post = newestPost(mServer, "旅行");
        assertEquals("海边的一天", post.get("posttitle").getAsString());
        assertEquals("潮水退了", post.get("postdesc").getAsString());
        assertEquals("photo", post.get("post_type").getAsString());
        assertEquals(2, post.getAsJsonArray("photos").size());
        // The latitude must round-trip within 1e-6 of the location set at the start.
        assertEquals(31.23, post.get("lat").getAsDouble(), 1e-6);
        assertFalse(post.get("audio").getAsString().isEmpty());
        assertEquals(0, drafts());
    }

    /**
     * With a video: an empty title is refused; leaving the composer keeps a draft; the draft box lists
     * it, reopens it filled in, and the video published from it goes through ffmpeg; a second draft is deleted.
     */
    @Test
    public void draftOfVideoPostIsKeptRestoredAndPublished() throws Exception {
        login();
        // a 2 s video of more than 440 bytes per ms, so the app compresses it
        File big = ffmpeg(new File(mMediaDir, "surf.mp4"), "-f", "lavfi", "-i", "testsrc2=size=640x360:rate=30",
                "-vf", "noise=alls=60:allf=t", "-t", "2", "-c:v", "libx264", "-b:v", "6M");
        // Drafts may already exist, so every later count is relative to this one.
        long before = drafts();
        MainActivity main = open(MainActivity.class, new Intent());
        SelectMediaActivity select = openPicker(main);
        // Switches the picker to videos before ticking the generated file.
        click(select, R.id.mVideoImg);
        check(select, "surf.mp4");
        click(select, R.id.mSelectImg);
        ActivityController<PublishNormalActivity> composer = nextController(PublishNormalActivity.class);
        type(composer.get(), R.id.mTitleEdit, "冲浪");
        // After the back press the test drives pause, settle, stop and destroy itself, the order
        // the existing comment below depends on.
        composer.get().onBackPressed();
        // the draft that onPause saves is on its way before onDestroy disposes the presenter's work
        composer.pause();
        Host.settle();
        composer.stop().destroy();
        // Exactly one draft was added by leaving the composer.
        assertEquals(before + 1, drafts());

        click(main, R.id.mTagSettingLayout);
        click(main, R.id.mPhotoDraftTv);
        ActivityController<DraftActivity> box = nextController(DraftActivity.class);
        RecyclerView list = box.get().findViewById(R.id.mRecyclerView);
        View row = list.getChildAt(0);
        assertEquals("冲浪", ((TextView) row.findViewById(R.id.mTitleTv)).getText().toString());
        // its upload, tapped while another post is publishing, keeps it in the box
        PublishService.isRunning = true;
        row.findViewById(R.id.mProgressLayout).performClick();
        PublishService.isRunning = false;
        Host.settle();
        assertEquals(mApp.getString(R.string.publish_edit_save_draft_tips), ShadowToast.getTextOfLatestToast());
        // The box still lists before + 1 drafts, so the refused upload kept this one.
        assertEquals(before + 1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        row.findViewById(R.id.content).performClick();
        Host.settle();
        PublishNormalActivity restored = next(PublishNormalActivity.class);
        assertEquals("冲浪", text(restored, R.id.mTitleEdit));
        type(restored, R.id.mTitleEdit, "");
        click(restored, R.id.mPublishTv);
        // Answering "don't keep" with an empty title brings the check-title toast and leaves the
        // composer open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Host.settle();
        assertEquals(mApp.getString(R.string.publish_edit_check_title), ShadowToast.getTextOfLatestToast());
        assertFalse(restored.isFinishing());
        type(restored, R.id.mTitleEdit, "冲浪");
        // publish, keeping the draft this time
        click(restored, R.id.mPublishTv);
        // submit answers "keep", so the draft count is still before + 1 after the publish.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Host.settle();
        until(() -> !PublishService.isRunning);
        assertEquals(mApp.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        // An empty tag string is sent to scrollstream to get the newest post of the feed.
        JsonObject post = newestPost(mServer, "");
        assertEquals("冲浪", post.get("posttitle").getAsString());
        assertEquals("video", post.get("post_type").getAsString());
        // the uploaded video is ffmpeg's output, not the original
        String url = post.get("videoUrl").getAsString();
        // The video is fetched from the post's URL; a byte length different from the generated
        // file shows that the compressed output was uploaded.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertNotEquals(big.length(), r.body().bytes().length);
        }
        assertEquals(before + 1, drafts());
        // Pausing and resuming the box before the delete lets it load its list again after the
        // publish.
        box.pause().resume();
        Host.settle();
        list.getChildAt(0).findViewById(R.id.mDelTv).performClick();
        Host.settle();
        // Deleting the row removes the draft from both Realm and the adapter's data.
        assertEquals(before, drafts());
        assertEquals(before, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    /** A screenshot picked and uploaded (otherupload), the feedback sent and kept; empty text is refused. */
    @Test
    public void feedbackWithScreenshot() throws Exception {
        // Runs without logging in, unlike the publish tests.
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.mTagSettingLayout);
        click(main, R.id.mFeedbackTv);
        Activity feedback = next(com.calrifen.photo.ui.activity.FeedbackActivity.class);
        RecyclerView shots = feedback.findViewById(R.id.mRecyclerView);
        // Taken while the cell is still a ViewGroup, the loop descends to its innermost first
        // child, which gets the tap.
        View add = shots.getChildAt(shots.getChildCount() - 1); // the "add" cell, the list's footer
        while (add instanceof android.view.ViewGroup) add = ((android.view.ViewGroup) add).getChildAt(0);
        add.performClick();
        SelectMediaActivity select = next(SelectMediaActivity.class);
        check(select, "sunset.jpg");
        click(select, R.id.mSelectImg);
        // Only the count before the slash is checked, whatever the limit after it: a text of "1/4"
        // splits to "4" and is rebuilt as "1/4".
        assertEquals("1/" + text(feedback, R.id.mImageCountTv).split("/")[1], text(feedback, R.id.mImageCountTv));
        // Feedbacks the server already holds; the new one is expected at this index.
        int kept = mServer.getFeedbacks().size();
        type(feedback, R.id.mEmailEdit, "me@example.com");
        click(feedback, R.id.mSureTv);
        // Without content the send is refused with this toast, and the next line shows nothing
        // reached the server.
        assertEquals(mApp.getString(R.string.feedback_input_content), ShadowToast.getTextOfLatestToast());
        assertEquals(kept, mServer.getFeedbacks().size());
        type(feedback, R.id.mContentEdit, "地图打不开");
        click(feedback, R.id.mSureTv);
        until(feedback::isFinishing);
        JsonObject sent = mServer.getFeedbacks().get(kept);
        assertEquals("me@example.com", sent.get("email").getAsString());
        assertEquals("地图打不开", sent.get("desc").getAsString());
        // The images field must be a string of digits only.
        assertTrue(sent.get("images").getAsString().matches("\\d+"));
    }
}
