/*
 * Exercises the cloud side of the app end to end: each test first puts users and posts on mServer
 * through the app's own Retrofit client and param beans, then opens the screens with Robolectric
 * and checks what they list, open, share or send. login() registers a fresh account and writes it
 * into shared preferences, and header() later reads the token and user id back from there, so
 * login() must run before any post is built. upload() returns a temp_id that the post params carry
 * in place of the file. Tags and titles carry sRun, which login() advances, so a tag made after
 * login belongs to that test alone.
 */
package com.calrifen.photo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrifen.photo.AppTest;
import com.calrifen.photo.R;
import com.calrifen.photo.bean.bean.LoginBean;
import com.calrifen.photo.bean.bean.ProPubDetailBean;
import com.calrifen.photo.bean.bean.ProPubImageBean;
import com.calrifen.photo.bean.bean.PublishMediaBean;
import com.calrifen.photo.bean.param.LoginParam;
import com.calrifen.photo.bean.param.PostMediaParam;
import com.calrifen.photo.bean.param.PostNormalParam;
import com.calrifen.photo.bean.param.PostProParam;
import com.calrifen.photo.bean.param.RegisterParam;
import com.calrifen.photo.bridge.http.RetrofitClient;
import com.calrifen.photo.bridge.http.RetrofitUtil;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.host.Host;
import com.calrifen.photo.netapi.ApiServer;
import com.calrifen.photo.ui.activity.LoginActivity;
import com.calrifen.photo.ui.activity.MainActivity;
import com.calrifen.photo.ui.activity.PostNormalActivity;
import com.calrifen.photo.ui.activity.PostProActivity;
import com.calrifen.photo.ui.activity.PostVRActivity;
import com.calrifen.photo.ui.activity.ReportActivity;
import com.calrifen.photo.ui.activity.SearchPersonalActivity;
import com.calrifen.photo.ui.fragment.CloudFragment;
import com.calrifen.photo.ui.fragment.MainTagFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import co.lujun.androidtagview.TagContainerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/** The cloud tab, search, post screens, share and report, on posts put on the server as the app does. */
public class CloudTest extends AppTest {
    /**
     * Starts from the clock, at most five digits in size; login() increments it before building
     * each phone number, so numbers and tags made afterwards differ between tests. For sRun 4241,
     * login makes it 4242 and the mobile 139 followed by 00004242.
     */
    private static int sRun = (int) (System.nanoTime() % 100000);

    /** greenDAO's session outlives the previous test's database; MainActivity's start needs a fresh one. */

    @Test
    public void cloudTabShowsMyTagsAndPagesTheirFeeds() throws Exception {
        LoginBean user = login();
        String tag = "页" + sRun, photo = upload(user, "beach.jpg", "photo", "photo");
        // 41 posts under one tag, one more than the first load holds, as the counts 40 and then 41
        // below show.
        for (int i = 1; i <= 41; i++) publish(user, photoPost(tag + "帖" + i, "", tag, photo));
        MainActivity main = openCloud();
        RecyclerView tags = main.findViewById(R.id.mCloudTagRv);
        assertEquals(View.VISIBLE, tags.getVisibility());
        List<String> names = texts(tags, R.id.mTagNameTv);
        // The first chip is the all entry, ahead of the user's tags; the tag made here is among
        // the chips after it.
        assertEquals("全部", names.get(0));
        assertTrue(names.contains(tag));

        click(row(tags, tag));
        RecyclerView feed = feed(main);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) feed.getAdapter();
        // The first load holds 40 of the 41 posts.
        assertEquals(40, adapter.getData().size());
        // newest first: the last published is at the start, the first waits for the next page
        assertEquals(tag + "帖41", texts(feed, R.id.mTitleTv).get(0));
        // Scrolling to the last row loads the next page, which brings the single remaining post.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        Host.settle();
        assertEquals(41, adapter.getData().size());
        // A second scroll past the end must neither load more nor repeat posts, so the count stays
        // 41.
        feed.scrollToPosition(adapter.getItemCount() - 1);
        Host.settle();
        assertEquals(41, adapter.getData().size());
    }

    @Test
    public void cloudTitleComesWithLogin() throws Exception {
        SharedPrefInit pref = SharedPrefManager.getInstance().getSharedPrefInit();
        // Empties every login key so the launcher starts as logged out.
        for (String key : new String[]{"userId", "userToken", "mobile", "nick_name"}) pref.saveString(key, "");
        MainActivity main = open(MainActivity.class, null);
        // Logged out, the launcher has no view carrying the cloud tab's title.
        assertNull(byText(main.getWindow().getDecorView(), "云端"));
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.mLoginAccountEdit)).setText("13800000000");
        ((EditText) login.findViewById(R.id.mLoginPwdEdit)).setText("123456");
        // Logging in on a separate LoginActivity is enough for the same launcher instance to show
        // the cloud tab, without reopening it.
        click(login.findViewById(R.id.mLoginTv));
        click(byText(main.getWindow().getDecorView(), "云端"));
        assertNotNull(feed(main));
    }

    @Test
    public void searchFindsPostsAndTagsJumpToTheirFeed() throws Exception {
        LoginBean user = login();
        String tag = "搜" + sRun, title = "灯塔" + sRun;
        String id = publish(user, photoPost(title, "海边的灯塔", tag, upload(user, "sunset.jpg", "photo", "photo")));
        MainActivity main = openCloud();

        SearchPersonalActivity search = openSearch(main);
        // Tapping a tag chip on the search screen closes it and switches the launcher's feed to
        // that tag, which holds only the post made above.
        click(row(search.findViewById(R.id.mTagContainer), tag));
        assertTrue(search.isFinishing());
        assertEquals(Arrays.asList(title), texts(feed(main), R.id.mTitleTv));

        search = openSearch(main);
        EditText edit = search.findViewById(R.id.mSearchEdit);
        // A word no post contains: the search shows the hint view instead of results.
        edit.setText("没有这个词" + sRun);
        // IME_ACTION_SEARCH on the edit text acts as pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.mHintTv).getVisibility());

        edit.setText(title);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
        RecyclerView result = search.findViewById(R.id.mRecyclerView);
        assertEquals(Arrays.asList(title), texts(result, R.id.mNameTv));
        assertEquals(Arrays.asList("海边的灯塔"), texts(result, R.id.mDescTv));
        // Tapping a result opens the post screen with the published post_id as its postId extra.
        click(result.getChildAt(0).findViewById(R.id.mBaseLayout));
        Intent post = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PostNormalActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(id, post.getStringExtra("postId"));
    }

    @Test
    public void eachPostTypeOpensItsScreen() throws Exception {
        LoginBean user = login();
        String tag = "看" + sRun;
        // The tags string is comma separated, so this post carries two tags, the run tag and the
        // second one, as assertNormal checks below.
        publish(user, photoPost("照片帖", "照片的文字", tag + ",海", upload(user, "beach.jpg", "photo", "photo")));
        // A video post has no images; its video and cover are separate temp_ids uploaded with post
        // type video.
        PostNormalParam video = photoPost("视频帖", "视频的文字", tag, "");
        video.setVideo(upload(user, "clip.mp4", "video", "video"));
        video.setVideo_cover(upload(user, "sunset.jpg", "video_cover", "video"));
        publish(user, video);
        // The multimedia post goes through publishMediaPost with one photo resource, not through
        // publish().
        PostMediaParam multimedia = header(new PostMediaParam(), "图文帖", "图文的文字", tag);
        PublishMediaBean item = new PublishMediaBean();
        item.setType("photo");
        item.setId(upload(user, "mountain.jpg", "photo", "multimedia"));
        item.setText("山的说明");
        multimedia.setResource(Arrays.asList(item));
        assertNotNull(api().publishMediaPost(RetrofitUtil.getParams(multimedia)).blockingFirst().getPost_id());
        publish(user, photoPost("全景帖", "全景的文字", tag, upload(user, "panorama.jpg", "vr", "vr")));
        publishMix(user, "专业帖", "专业的文字", tag);

        MainActivity main = openCloud();
        click(row(main.findViewById(R.id.mCloudTagRv), tag));
        RecyclerView feed = feed(main);
        // All five kinds of post show in the same tag feed.
        assertEquals(5, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());

        PostNormalActivity normal = openPost(feed, "照片帖", PostNormalActivity.class);
        // The last argument is the number of data items in the post's detail list: one for the
        // photo post, none for the video post, whose player sits in mVideoLayout instead.
        assertNormal(normal, "照片帖", "照片的文字", Arrays.asList(tag, "海"), 1);
        // header() sets share_location to Y, and the photo post shows its map view.
        assertEquals(View.VISIBLE, normal.findViewById(R.id.mMapView).getVisibility());
        normal = openPost(feed, "视频帖", PostNormalActivity.class);
        assertNormal(normal, "视频帖", "视频的文字", Arrays.asList(tag), 0);
        assertEquals(View.VISIBLE, normal.findViewById(R.id.mVideoLayout).getVisibility());
        // the post's video starts a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playToEnd(normal.findViewById(R.id.mVideoPlayer), "00:03");
        normal = openPost(feed, "图文帖", PostNormalActivity.class);
        assertNormal(normal, "图文帖", "图文的文字", Arrays.asList(tag), 1);

        PostVRActivity vr = openPost(feed, "全景帖", PostVRActivity.class);
        assertEquals("全景帖", ((TextView) vr.findViewById(R.id.mPostTitleTv)).getText().toString());
        // The panorama post opens PostVRActivity with a single item in its list.
        assertEquals(1, ((RecyclerView) vr.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        PostProActivity pro = openPost(feed, "专业帖", PostProActivity.class);
        assertEquals("专业帖", ((TextView) pro.findViewById(R.id.mTitleTv)).getText().toString());
        assertNotNull(byText(pro.findViewById(R.id.mPostContentTv), "专业的文字"));
        assertEquals(user.getNick_name(), ((TextView) pro.findViewById(R.id.mPostUserNameTv)).getText().toString());
        assertEquals(Arrays.asList(tag), ((TagContainerLayout) pro.findViewById(R.id.mTagLayout)).getTags());
        // publishMix sends a single detail page, so the pro screen lists one entry.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) pro.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
        // the author's level badge is as high as the level image
        assertEquals(mApp.getResources().getDimensionPixelSize(R.dimen.people_level_img_size), pro.findViewById(R.id.mLevelView).getHeight());
    }

    @Test
    public void shareHandsThePostToTheShareSheet() throws Exception {
        LoginBean user = login();
        String title = "分享" + sRun;
        String tag = "享" + sRun;
        String id = publish(user, photoPost(title, "分享的文字", tag, upload(user, "beach.jpg", "photo", "photo")));
        MainActivity main = openCloud();
        click(row(main.findViewById(R.id.mCloudTagRv), tag));
        PostNormalActivity post = openPost(feed(main), title, PostNormalActivity.class);
        click(post.findViewById(R.id.mShareImg));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView platforms = dialog.findViewById(R.id.mShareRv);
        // Taps the last platform row of the dialog; the send intent is then read from the chooser
        // it starts.
        click(platforms.getChildAt(platforms.getChildCount() - 1));
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must carry the post's content and a share/<post_id> link; the message
        // shows the whole text when it does not.
        assertTrue(text, text.contains("分享的文字") && text.contains("share/" + id));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportSendsTheTextAndDropsThePost() throws Exception {
        LoginBean user = login();
        String tag = "报" + sRun;
        String photo = upload(user, "beach.jpg", "photo", "photo");
        publish(user, photoPost("留下的帖", "", tag, photo));
        String id = publish(user, photoPost("举报的帖", "", tag, photo));
        MainActivity main = openCloud();
        click(row(main.findViewById(R.id.mCloudTagRv), tag));
        RecyclerView feed = feed(main);
        PostNormalActivity post = openPost(feed, "举报的帖", PostNormalActivity.class);
        click(post.findViewById(R.id.mReportImg));
        // openStarted from the base class gives the ReportActivity that the report button started.
        ReportActivity report = (ReportActivity) openStarted();
        View send = report.findViewById(R.id.mHeadTitleRightTv);
        // Counting reports first makes get(reports) below the entry this test adds, whatever
        // earlier tests left on the server.
        int reports = mServer.getReports().size();

        click(send);
        // Sending with an empty box only toasts report_hint: no report reaches the server and the
        // screen stays open.
        assertEquals(mApp.getString(R.string.report_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(reports, mServer.getReports().size());
        assertFalse(report.isFinishing());

        ((EditText) report.findViewById(R.id.mReportEdit)).setText("虚假内容");
        click(send);
        JsonObject sent = mServer.getReports().get(reports);
        assertEquals(id, sent.get("post_id").getAsString());
        // Reported from the post screen, discuss_id goes out as 0.
        assertEquals("0", sent.get("discuss_id").getAsString());
        assertEquals("虚假内容", sent.get("reportcontent").getAsString());
        assertTrue(report.isFinishing());
        // A sent report finishes both the report screen and the post screen and drops the post
        // from the feed, leaving only the other post of the tag.
        assertTrue(post.isFinishing());
        assertEquals(Arrays.asList("留下的帖"), texts(feed, R.id.mTitleTv));
    }

    // ---- the app's screens ----

    /** MainActivity with the cloud tab chosen from its indicator. */
    private MainActivity openCloud() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        click(byText(main.getWindow().getDecorView(), "云端"));
        // Clears the starts queued while the launcher opened, so the next read of started
        // activities sees only what a later tap starts.
        shadowOf(mApp).clearNextStartedActivities();
        return main;
    }

    private SearchPersonalActivity openSearch(MainActivity main) throws Exception {
        click(main.findViewById(R.id.mSearchImg));
        return (SearchPersonalActivity) openStarted();
    }

    /** The post list of the cloud tag shown now. */
    private static RecyclerView feed(MainActivity main) {
        // MainTagFragment may hold several CloudFragments; only the one not hidden is the feed on
        // screen. Returns null when none is visible, and callers then fail on the null.
        for (Fragment f : fragment(main, MainTagFragment.class).getChildFragmentManager().getFragments()) {
            if (f instanceof CloudFragment && !f.isHidden()) return f.getView().findViewById(R.id.mReelRv);
        }
        return null;
    }

    /** Taps the post in the feed and opens the screen it starts. */
    private <T extends Activity> T openPost(RecyclerView feed, String title, Class<T> cls) throws Exception {
        click(row(feed, title));
        // Reads the intent the row started and checks its target class before opening that screen
        // with the same intent.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void assertNormal(PostNormalActivity post, String title, String text, List<String> tags, int media)
            throws InterruptedException {
        assertEquals(title, ((TextView) post.findViewById(R.id.mPostTitleTv)).getText().toString());
        assertNotNull(byText(post.findViewById(R.id.mPostContentTv), text));
        RecyclerView list = post.findViewById(R.id.mPostDetailRlv);
        // Counts the adapter's data items, not its rows, so headers and footers of the
        // BaseQuickAdapter are left out.
        assertEquals(media, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The tags are read only after the list is scrolled to its last item and the looper has
        // settled.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.settle();
        assertEquals(tags, ((TagContainerLayout) post.findViewById(R.id.mTagLayout)).getTags());
    }

    private static void click(View v) throws InterruptedException {
        assertNotNull(v);
        // performClick returns true only when a click listener ran, so a control with no listener
        // fails here instead of passing silently.
        assertTrue(v.performClick());
        Host.settle();
    }

    private static <T> T fragment(List<Fragment> fragments, Class<T> cls) {
        // First fragment of the class in list order, cast to it; null when there is none.
        for (Fragment f : fragments) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> cls) {
        return fragment(activity.getSupportFragmentManager().getFragments(), cls);
    }

    private static View byText(View v, String text) {
        // Depth-first, a view before its children, first match wins; contentEquals compares
        // characters, so styled text still matches a plain String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Climbs from the matching text to the view whose parent is the RecyclerView, which is the
        // row's item view; null when the text is not found.
        View v = byText(list, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The texts of the views with this id in the list's rows, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows laid out now, so rows off screen are missing; rows
        // without the id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    // ---- the server's HTTP endpoints, through the app's own client and param beans ----

    private static ApiServer api() {
        // A service proxy built from the app's RetrofitClient instance, so the test's requests go
        // through the same client as the app's own.
        return RetrofitClient.getInstance().create(ApiServer.class);
    }

    /** Registers a new account and logs it in, keeping it as the app's user as LoginPresenter does. */
    private static LoginBean login() {
        // ++sRun makes each call's number new; %08d pads it to eight digits, eleven with the
        // prefix.
        String mobile = "139" + String.format("%08d", ++sRun);
        RegisterParam register = new RegisterParam();
        register.setMobile(mobile);
        register.setPassword("123456");
        register.setRepassword("123456");
        api().register(RetrofitUtil.getParams(register)).blockingFirst();
        LoginParam param = new LoginParam();
        param.setMobile(mobile);
        param.setPassword("123456");
        // blockingFirst waits for each reply, so the account exists before any upload or post uses
        // its token.
        LoginBean user = api().login(RetrofitUtil.getParams(param)).blockingFirst().getResult();
        // Stores the user under the keys the app reads; header() reads userToken and userId back
        // for post params.
        SharedPrefInit pref = SharedPrefManager.getInstance().getSharedPrefInit();
        pref.saveString("userId", user.getUser_id());
        pref.saveString("userToken", user.getToken());
        pref.saveString("mobile", user.getMobile());
        pref.saveString("nick_name", user.getNick_name());
        pref.saveString("headImgUrl", user.getHeadimgurl());
        pref.saveString("user_level", user.getLevel());
        return user;
    }

    /** uploadfilev1 as PublishService sends it; gives the temp_id. */
    private String upload(LoginBean user, String file, String fileType, String postType) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The multipart fields are those PublishService sends, _method included; the file is read
        // from mMediaDir under the given name.
        params.put("_method", RetrofitUtil.convertToRequestBody("DELETE"));
        params.put("token", RetrofitUtil.convertToRequestBody(user.getToken()));
        params.put("user_id", RetrofitUtil.convertToRequestBody(user.getUser_id()));
        params.put("file_type", RetrofitUtil.convertToRequestBody(fileType));
        params.put("post_type", RetrofitUtil.convertToRequestBody(postType));
        params.put("lensModel", RetrofitUtil.convertToRequestBody(""));
        // The returned temp_id is what post params carry in images, video, cover or url.
        return api().uploadFile(params, RetrofitUtil.filesToMultipartBodyParts(new File(mMediaDir, file), "file"))
                .blockingFirst().getTemp_id();
    }

    private static <T extends PostMediaParam> T header(T param, String title, String text, String tags) {
        SharedPrefInit pref = SharedPrefManager.getInstance().getSharedPrefInit();
        // Token and user id come from the preferences, not from a LoginBean, so they belong to the
        // user stored by the latest login().
        param.setToken(pref.getString("userToken", ""));
        param.setUser_id(pref.getString("userId", ""));
        param.setPosttitle(title);
        param.setPostcontent(text);
        param.setTags(tags);
        // Every post made here is public, shares its location and has sub_post_id 0.
        param.setIs_personal("N");
        param.setShare_location("Y");
        param.setSub_post_id("0");
        return param;
    }

    private static PostNormalParam photoPost(String title, String text, String tags, String images) {
        PostNormalParam param = header(new PostNormalParam(), title, text, tags);
        // images holds one temp_id; the video post passes an empty string.
        param.setImages(images);
        return param;
    }

    /** publishv1 (photo, vr, video); gives the post_id. */
    private static String publish(LoginBean user, PostNormalParam param) {
        // Waits for the reply and fails the test when the server gives no post_id.
        String id = api().publishNormalPost(RetrofitUtil.getParams(param)).blockingFirst().getPost_id();
        assertNotNull(id);
        return id;
    }

    /**
     * Builds a pro post: a cover, then one detail page holding a panorama and three photos, each
     * described by its file name, which makes five uploads, all with post type mix. postcontent is
     * empty and the text goes in desc, which the pro screen shows in its content view.
     */
    private void publishMix(LoginBean user, String title, String desc, String tags) {
        PostProParam param = new PostProParam();
        param.setToken(user.getToken());
        param.setUser_id(user.getUser_id());
        param.setPosttitle(title);
        param.setPostcontent("");
        param.setDesc(desc);
        param.setTags(tags);
        param.setIs_personal("N");
        param.setShare_location("Y");
        param.setCover(upload(user, "sunset.jpg", "cover", "mix"));
        ProPubDetailBean page = new ProPubDetailBean();
        page.setVr(upload(user, "panorama.jpg", "vr", "mix"));
        page.setVr_title("");
        page.setAudio("");
        ArrayList<ProPubImageBean> images = new ArrayList<>();
        for (String file : new String[]{"beach.jpg", "mountain.jpg", "sunset.jpg"}) {
            ProPubImageBean image = new ProPubImageBean();
            image.setUrl(upload(user, file, "photo", "mix"));
            image.setPhotodesc(file);
            images.add(image);
        }
        page.setImages(images);
        // detailed gets a mutable ArrayList holding the single page.
        param.setDetailed(new ArrayList<>(Arrays.asList(page)));
        assertNotNull(api().publishProPost(RetrofitUtil.getParams(param)).blockingFirst().getPost_id());
    }
}
