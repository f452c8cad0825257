/*
 * Exercises three publishing flows: the two-page pro composer ending in a mix post, the check
 * screen that sorts a shared selection by kind, and trimming a long video before a normal post.
 * Helpers find ViewPager pages by the position tag on each page's next arrow and pick one file in
 * the single-pick picker. Other helpers lay out RecyclerViews at a fixed 1080x1920 so item views
 * exist, and advance both looper and real time for delayed handoffs. Results are read back from
 * the server object's newest post and, for video, by downloading the uploaded file. External
 * ffmpeg and ffprobe processes create and measure the long clip.
 */
package com.calrifen.photo.publish;

import static com.calrifen.photo.publish.PublishTest.click;
import static com.calrifen.photo.publish.PublishTest.ffmpeg;
import static com.calrifen.photo.publish.PublishTest.login;
import static com.calrifen.photo.publish.PublishTest.newestPost;
import static com.calrifen.photo.publish.PublishTest.next;
import static com.calrifen.photo.publish.PublishTest.openPicker;
import static com.calrifen.photo.publish.PublishTest.publish;
import static com.calrifen.photo.publish.PublishTest.check;
import static com.calrifen.photo.publish.PublishTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LocalMedia;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.host.PhotoServer;
import com.calrifen.photo.service.PublishService;
import com.calrifen.photo.ui.activity.CheckMediaActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PublishNormalActivity;
import com.calrifen.photo.ui.activity.PublishProActivity;
import com.calrifen.photo.ui.activity.SelectMediaActivity;
import com.calrifen.photo.ui.activity.TrimmerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The pro post, the check of a selection against the user's level, trimming. */
public class ProPublishTest extends com.calrifen.photo.AppTest {

    /** The page of the pro composer at this position (each page's next arrow carries it). */
    static View page(Activity pro, int position) {
        // ViewPager children are not kept in page order, so each attached child is checked for the
        // tag on its next arrow; a page that is not attached ends in the AssertionError below.
        ViewPager pager = pro.findViewById(R.id.mViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View next = pager.getChildAt(i).findViewById(R.id.mNextImg);
            // Integer.valueOf(position).equals compares by value and simply fails on a null or
            // non-Integer tag rather than throwing.
            if (Integer.valueOf(position).equals(next.getTag(R.id.tag_pro_adapter))) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    static void tap(Activity pro, int position, int id) throws Exception {
        // The view is looked up inside one page because ids such as mNextImg occur on every page.
        page(pro, position).findViewById(id).performClick();
        Host.settle();
    }

    static void fill(Activity pro, int position, int id, String text) {
        ((EditText) page(pro, position).findViewById(id)).setText(text);
    }

    /** Taps a slot of the pro composer and, in the single-pick picker it opens, the file of this name. */
    void pick(Activity pro, int position, int id, String name) throws Exception {
        tap(pro, position, id);
        SelectMediaActivity select = next(SelectMediaActivity.class);
        RecyclerView rv = select.findViewById(R.id.mLessAllRv);
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        // Only attached children are scanned, so the wanted file must be among the items laid out;
        // each child's adapter position maps it back to its LocalMedia in the data list.
        for (int i = 0; i < rv.getChildCount(); i++) {
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
            if (((LocalMedia) data.get(pos)).getPath().endsWith("/" + name)) {
                rv.getChildAt(i).performClick();
                Host.settle();
                // A single pick must close the picker; asserting it here makes a missed selection
                // fail at this step rather than later.
                assertTrue(select.isFinishing());
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers a new account, raises it to a member level (4) in the server stand-in's state and logs in with it. */
    void loginAsMember() throws Exception {
        // The number is 137 followed by eight zero-padded digits from nanoTime modulo 100000000;
        // for example, a remainder of 4521 gives 13700004521, which makes a clash with an earlier
        // registration in the same run unlikely.
        String mobile = String.format("137%08d", System.nanoTime() % 100000000);
        PublishTest.ask(mServer, "register", "{\"mobile\":\"" + mobile + "\",\"password\":\"123456\",\"repassword\":\"123456\"}");
        // The accounts map is private, so it is read by reflection; the account with the new
        // number gets level "4" as a string, after registration and before login.
        Field accounts = PhotoServer.class.getDeclaredField("mAccounts");
        accounts.setAccessible(true);
        for (Object a : ((Map<?, ?>) accounts.get(mServer)).values()) {
            if (((JsonObject) a).get("mobile").getAsString().equals(mobile)) ((JsonObject) a).addProperty("level", "4");
        }
        login(mobile);
    }

    /** Cover, video, title, tag; a panorama and three photos with text and a voice note; published as mix. */
    @Test
    public void proPostPublishedAsMix() throws Exception {
        login();
        MainActivity main = open(MainActivity.class, new Intent());
        click(openPicker(main), R.id.mProImg);
        PublishProActivity pro = next(PublishProActivity.class);

        // the first page asks for a title, a cover and a video before it lets go on
        tap(pro, 0, R.id.mNextImg);
        // With no title entered, the first next tap is refused with the title check toast.
        assertEquals(mApp.getString(R.string.publish_pro_check_title), toast());
        fill(pro, 0, R.id.mTitleEdit, "山谷四季");
        fill(pro, 0, R.id.mPostDescEdit, "一年里的山谷");
        tap(pro, 0, R.id.mNextImg);
        // Once title and description are filled in, the refusal moves on to the missing cover.
        assertEquals(mApp.getString(R.string.publish_pro_check_cover), toast());
        pick(pro, 0, R.id.mCoverImg, "sunset.jpg");
        // Picking a cover hides the add-cover hint.
        assertEquals(View.GONE, page(pro, 0).findViewById(R.id.mAddCoverTv).getVisibility());
        pick(pro, 0, R.id.mVideoLayout, "clip.mp4");
        tap(pro, 0, R.id.mAddTagTv);
        fill(pro, 0, R.id.mInputTagEdit, "山谷");
        tap(pro, 0, R.id.mInputTagDoneTv);
        tap(pro, 0, R.id.mNextImg);
        ViewPager pager = pro.findViewById(R.id.mViewPager);
        // Only after the cover, the video and a tag does the pager reach page 1.
        assertEquals(1, pager.getCurrentItem());

        // the second page: a panorama, three photos, their text and a voice note
        tap(pro, 1, R.id.mNextImg);
        // Page 1 refuses its next tap while no panorama is chosen.
        assertEquals(mApp.getString(R.string.publish_pro_check_vr), toast());
        pick(pro, 1, R.id.mVRImage, "panorama.jpg");
        pick(pro, 1, R.id.mFirstImg, "beach.jpg");
        pick(pro, 1, R.id.mSecondImg, "mountain.jpg");
        pick(pro, 1, R.id.mThirdImg, "sunset.jpg");
        fill(pro, 1, R.id.mVRImgDescEdit, "全景");
        fill(pro, 1, R.id.mFirstImgDescEdit, "海");
        fill(pro, 1, R.id.mSecondImgDescEdit, "山");
        fill(pro, 1, R.id.mThirdImgDescEdit, "日落");
        tap(pro, 1, R.id.mRadioImg);
        // Two seconds of main-looper time pass between the two taps on the voice button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(pro, 1, R.id.mRadioImg);

        click(pro, R.id.mHeadTitleRightTv);
        // The dialog's cancel button is the one pressed, and the post is still published, as the
        // checks below show.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Host.settle();
        // Waits until the publish service reports it has stopped before any result is read.
        until(() -> !PublishService.isRunning);
        assertTrue(pro.isFinishing());
        assertTrue(ShadowToast.showedToast(mApp.getString(R.string.publish_success)));
        // The second argument is the same text entered as the tag on page 0.
        JsonObject post = newestPost(mServer, "山谷");
        assertEquals("mix", post.get("post_type").getAsString());
        assertEquals("山谷四季", post.get("posttitle").getAsString());
        assertEquals("一年里的山谷", post.get("postdesc").getAsString());
        assertFalse(post.get("videoUrl").getAsString().isEmpty());
        JsonObject detail = post.getAsJsonArray("detailed").get(0).getAsJsonObject();
        assertFalse(detail.get("vr_thumbnail").getAsString().isEmpty());
        assertFalse(detail.get("audio_url").getAsString().isEmpty());
        JsonArray images = detail.getAsJsonArray("images");
        assertEquals(3, images.size());
        // The images keep slot order: the third one carries the text typed for the third slot.
        assertEquals("日落", images.get(2).getAsJsonObject().get("imageDesc").getAsString());
    }

    // ---- from the gallery's share sheet ----

    static void lay(RecyclerView rv) {
        // Exact 1080x1920 specs give the RecyclerView a size, so its layout manager creates item
        // views; findViewByPosition returns null for any position not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    static void settle() throws Exception {
        // Both clocks are advanced: two seconds of looper time, then a real sleep for the delay
        // noted below, then Host.settle for whatever that delay posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(400); // the folder screen hands its list on after 300 ms
        Host.settle();
    }

    /** Taps (or long-presses) the item showing the file of this name in a grid of LocalMedia. */
    static void tapItem(RecyclerView rv, String name, boolean longPress) throws Exception {
        // A first layout fills the data; after scrolling, a second layout binds the view at
        // position i before findViewByPosition reads it.
        lay(rv);
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((LocalMedia) data.get(i)).getPath().endsWith("/" + name)) {
                rv.scrollToPosition(i);
                lay(rv);
                View item = rv.getLayoutManager().findViewByPosition(i);
                if (longPress) item.performLongClick(); else item.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    static RecyclerView reel(Activity a) {
        // Unlike GalleryTest.shownGrid, only three grids are checked and each is assumed present:
        // a missing one throws NullPointerException, and none visible throws AssertionError.
        for (int id : new int[]{R.id.mReelBRv, R.id.mReelCRv, R.id.mReelDRv}) {
            RecyclerView rv = a.findViewById(id);
            if (rv.getVisibility() == View.VISIBLE) return rv;
        }
        throw new AssertionError("no reel shown");
    }

    /** The gallery's folder of these files, with the items of these names selected, shared to the in-app publish. */
    Activity shareToPublish(String... names) throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.mFolderLayout).performClick();
        settle();
        // Earlier started intents are dropped so that the folder screen's start is the next one
        // queued.
        shadowOf(mApp).clearNextStartedActivities();
        RecyclerView folders = main.findViewById(R.id.mFolderRv);
        lay(folders);
        folders.getLayoutManager().findViewByPosition(0).performClick();
        settle();
        Activity folder = openStarted();
        settle();
        // The first name is long-pressed to begin selection; later names are plain taps that add
        // to it.
        for (int i = 0; i < names.length; i++) tapItem(reel(folder), names[i], i == 0);
        folder.findViewById(R.id.mShareLayout).performClick();
        settle();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.mShareRv);
        List<?> list = ((BaseQuickAdapter<?, ?>) platforms.getAdapter()).getData();
        lay(platforms);
        // The row is found by the index of SHARE_MEDIA.YNOTE in the adapter data, and that entry
        // leads to the app's own publish.
        platforms.getLayoutManager().findViewByPosition(list.indexOf(SHARE_MEDIA.YNOTE)).performClick();
        // Waits only until a start is queued, without consuming it, so the caller can take it
        // next.
        until(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        return folder;
    }

    /**
     * A VIP may publish photos at once, but photos with a panorama break the rules: the check screen
     * lists each kind, locks the panorama once video or photos are chosen, and passes the choice on.
     */
    @Test
    public void selectionBreakingRulesIsChecked() throws Exception {
        loginAsMember();
        shareToPublish("beach.jpg", "mountain.jpg");
        // Two photos shared by a level-4 account go straight to the normal composer, with both
        // items passed as LocalMedia extras.
        Intent direct = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PublishNormalActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals(2, direct.<LocalMedia>getParcelableArrayListExtra("LocalMedia").size());

        shareToPublish("clip.mp4", "beach.jpg", "panorama.jpg");
        // A video, a photo and a panorama together open the check screen instead.
        CheckMediaActivity check = next(CheckMediaActivity.class);
        for (int id : new int[]{R.id.mVideoLayout, R.id.mImageLayout, R.id.mVrLayout}) {
            assertEquals(View.VISIBLE, check.findViewById(id).getVisibility());
        }
        RecyclerView videos = check.findViewById(R.id.mVideoRv), images = check.findViewById(R.id.mImageRv),
                panoramas = check.findViewById(R.id.mVrRv);
        tapItem(videos, "clip.mp4", false);
        tapItem(images, "beach.jpg", false);
        tapItem(panoramas, "panorama.jpg", false); // locked: video and photos are chosen
        assertTrue(check.findViewById(R.id.mVideoSelectTv).isSelected());
        assertTrue(check.findViewById(R.id.mImageSelectTv).isSelected());
        assertFalse(check.findViewById(R.id.mVrSelectTv).isSelected());
        // With one photo chosen, the count label shows check_select_count formatted with 1.
        assertEquals(mApp.getString(R.string.check_select_count, 1), ((TextView) check.findViewById(R.id.mImageCountTv)).getText().toString());
        click(check, R.id.mSureTv);
        assertTrue(check.isFinishing());
        PublishNormalActivity composer = next(PublishNormalActivity.class);
        List<?> media = ((BaseQuickAdapter<?, ?>) ((RecyclerView) composer.findViewById(R.id.mImageRv)).getAdapter()).getData();
        assertEquals(2, media.size());
        // The composer lists the video first and the photo second.
        assertTrue(((LocalMedia) media.get(0)).getPath().endsWith("/clip.mp4"));
        assertTrue(((LocalMedia) media.get(1)).getPath().endsWith("/beach.jpg"));
    }

    /** A video over 60 s picked for a post is trimmed to 60 s first; the trimmed file is what is published. */
    @Test
    public void longVideoIsTrimmedForThePost() throws Exception {
        login();
        // Generates a 65 s test pattern at 64x36 and 5 frames per second, encoded as H.264 with a
        // keyframe every 5 frames (one per second), so the clip is longer than 60 s.
        ffmpeg(new File(mMediaDir, "long.mp4"), "-f", "lavfi", "-i", "testsrc=size=64x36:rate=5", "-t", "65",
                "-c:v", "libx264", "-g", "5");
        MainActivity main = open(MainActivity.class, new Intent());
        SelectMediaActivity select = openPicker(main);
        click(select, R.id.mVideoImg);
        check(select, "long.mp4");
        click(select, R.id.mSelectImg);
        TrimmerActivity trimmer = next(TrimmerActivity.class);
        View ok = find(trimmer.findViewById(R.id.mVideoTrimmer), mApp.getString(android.R.string.ok));
        // For a 65 s clip the trimmer's initial range label reads 0 to 60 s.
        assertNotNull(find(trimmer.findViewById(R.id.mVideoTrimmer), "00:00 - 01:00  (60s)"));
        ok.performClick();
        until(trimmer::isFinishing);
        Intent started = shadowOf(mApp).peekNextStartedActivity();
        // peek leaves the intent queued for next() below; its first LocalMedia path is the trimmed
        // file.
        File trimmed = new File(started.<LocalMedia>getParcelableArrayListExtra("LocalMedia").get(0).getPath());
        assertTrue(trimmed.getName(), trimmed.getName().startsWith("trim_"));
        double seconds = Double.parseDouble(probe(trimmed));
        // ffprobe's container duration need not be exactly 60, so anything above 59 and up to 60.5
        // s passes.
        assertTrue("" + seconds, seconds > 59 && seconds <= 60.5);
        // The size is kept to compare with the download from the post's videoUrl, which shows that
        // the uploaded video is the trimmed file byte for byte in length.
        long size = trimmed.length();
        PublishNormalActivity composer = next(PublishNormalActivity.class);
        List<?> media = ((BaseQuickAdapter<?, ?>) ((RecyclerView) composer.findViewById(R.id.mImageRv)).getAdapter()).getData();
        assertEquals(trimmed.getPath(), ((LocalMedia) media.get(0)).getPath());

        PublishTest.type(composer, R.id.mTitleEdit, "长视频");
        publish(composer);
        JsonObject post = newestPost(mServer, "");
        assertEquals("长视频", post.get("posttitle").getAsString());
        String url = post.get("videoUrl").getAsString();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The downloaded body must have the same byte count as the trimmed file recorded
            // before publishing.
            assertEquals(size, r.body().bytes().length);
        }
    }

    /** The view under root whose text is this. */
    static View find(View root, String text) {
        // Unlike withText in GalleryTest, this returns the TextView itself and never its parent,
        // and it compares String forms with equals; the search is depth-first and returns the
        // first match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String probe(File f) throws Exception {
        // With csv=p=0 and only format=duration, ffprobe prints a bare number such as 60.000000,
        // which the caller parses as a double.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                f.getPath()).start();
        // stdout is read to the end before waitFor, so a full output pipe cannot stall the
        // process; -v error keeps other output limited to errors.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }
}
