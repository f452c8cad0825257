/*
 * Application subclass that starts the app's libraries once per process and then acts as a static
 * hub for the rest of the app. It provides a context accessor, a lazily built video cache proxy,
 * login and membership checks read from shared preferences, version info, map styling, and a
 * global list of open activities. onCreate must run first, because getInstance dereferences the
 * instance it stores, and every static helper that needs a context goes through getInstance. The
 * activity list and the two touch-listener lists are plain static collections that BaseActivity
 * fills and empties, so their contents last as long as the process.
 */
package com.calrifen.photo.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.calrifen.photo.bridge.database.DaoManager;
import com.calrifen.photo.bridge.realm.Migration;
import com.calrifen.photo.bridge.sharePref.SharedPrefInit;
import com.calrifen.photo.bridge.sharePref.SharedPrefManager;
import com.calrifen.photo.constant.Constants;
import com.calrifen.photo.listener.FragmentOnTouchListener;
import com.calrifen.photo.uimode.AppUiMode;
import com.calrifen.photo.utils.GeneralUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class VSApplication extends Application {

    /**
     * Assigned in onCreate and null until then.
     */
    private static VSApplication instance;

    public static List<Activity> activityList = new ArrayList<>();

    /**
     * Shared by every activity: BaseActivity adds and removes entries. The initial capacity of 10
     * only presizes the backing array and is not a limit.
     */
    public static ArrayList<FragmentOnTouchListener> onTouchListeners = new ArrayList<FragmentOnTouchListener>(10);

    /**
     * Kept apart from onTouchListeners; BaseActivity fills it through its time-touch register and
     * unregister methods.
     */
    public static ArrayList<FragmentOnTouchListener> onTimeTouchListeners = new ArrayList<FragmentOnTouchListener>(10);

    private HttpProxyCacheServer proxy;

    /**
     * Returns the stored instance's application context, so a call made before onCreate has run
     * throws NullPointerException.
     */
    public static Context getInstance() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the AppUiMode.init call below, which reads getInstance.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        AppUiMode.init(getInstance());
        MapsInitializer.loadWorldGridMap(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://www.sharesdk.cn");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.setLogEnabled(false);
        RxFFmpegInvoke.getInstance().setDebug(false);
        initBugly();
        initRealm();
        ToastUtils.init(this);
    }

    /**
     * 保持字体大小不随系统字体缩放变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets a non-default font scale before the superclass handles
        // the change.
        if (newConfig.fontScale != 1) getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the database held by DaoManager when the process is told to terminate.
        DaoManager.getInstance().closeDB();
    }

    /**
     * The first call builds the cache server and stores it in proxy, and later calls return that
     * same server. The context must belong to this application, because its application context is
     * cast to VSApplication.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        VSApplication app = (VSApplication) context.getApplicationContext();
        HttpProxyCacheServer servers = app.proxy;
        return servers == null ? (app.proxy = app.newProxy()) : servers;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    private void initBugly() {
        String packageName = getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash reports upload only from the main process, whose name equals the package name; if
        // the name cannot be read, uploading is allowed as well.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void initRealm() {
        // Realm.init must run before the configuration is built and set as default.
        Realm.init(this);
        // Schema version 6 with Migration: opening a file written at a lower version runs
        // Migration to bring it up to 6.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().
                name("calriFen.realm")
                .schemaVersion(6L)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim also strips trailing NUL padding, since it
     * removes every character up to U+0020. Any failure, including a missing file, is printed and
     * yields null, and the reader is closed in every case.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Falls back to "0" when no user id is stored, unlike isLogin, which treats a missing id as
     * "".
     */
    public static String getUserId_2() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("userId", "0");
    }

    public static String getUserToken() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("userToken", "");
    }

    public static String getUserHeadImage() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("headImgUrl", "");
    }

    public static String getUserName() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("nick_name", "");
    }

    public static String getUserLevel() {
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("user_level", "");
    }

    /**
     * Returns true only when the user id, token, mobile and nick name are all non-empty; a single
     * empty value makes it false.
     */
    public static boolean isLogin() {
        SharedPrefInit sp = SharedPrefManager.getInstance().getSharedPrefInit();
        String userId = sp.getString("userId", "");
        String userToken = sp.getString("userToken", "");
        String mobile = sp.getString("mobile", "");
        String nickName = sp.getString("nick_name", "");
        return !(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(nickName));
    }

    /**
     * A non-empty Constants.URL_BASE wins; otherwise the stored domainName is returned, or "" if
     * none was saved.
     */
    public static String getBaseUrl() {
        if(!TextUtils.isEmpty(Constants.URL_BASE)){
            return Constants.URL_BASE;
        }
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("domainName","");
    }

    /**
     * Levels are compared as strings: "1" is normal, "4", "5" and "6" are VIP, "6" is also
     * experience, and "2", "3" plus every VIP level count as business. For example, "6" makes
     * isExperience true, so isVip and isBusinessUser are true too, while "2" is business only.
     */
    public static boolean isVipUser() {
        return isVip(getUserLevel());
    }

    public static boolean isVipUser(String level) {
        // When GeneralUtils.isNotNull rejects the level, the method returns false without
        // comparing anything.
        if (GeneralUtils.isNotNull(level)) return isVip(level);
        return false;
    }

    public static boolean isBusinessUser() {
        return isBusinessUser(getUserLevel());
    }

    public static boolean isBusinessUser(String level) {
        if (GeneralUtils.isNotNull(level)) return level.equals("2") || level.equals("3") || isVipUser(level);
        return false;
    }

    public static boolean isNormalUser() {
        return isNormal(getUserLevel());
    }

    public static boolean isNormalUser(String level) {
        if (GeneralUtils.isNotNull(level)) return isNormal(level);
        return false;
    }

    public static boolean isExperienceUser() {
        return isExperience(getUserLevel());
    }

    /**
     * This overload has no guard: isExperience calls equals on level directly, so level must be
     * non-null.
     */
    public static boolean isExperienceUser(String level) {
        return isExperience(level);
    }

    private static boolean isNormal(String level) {
        return level.equals("1");
    }

    private static boolean isVip(String level) {
        return level.equals("4") || level.equals("5") || isExperienceUser(level);
    }

    private static boolean isExperience(String level) {
        return level.equals("6");
    }

    public static String getVersionName() {
        try {
            // Returns "" when the package lookup fails.
            return getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode() {
        try {
            // Returns 0 when the package lookup fails.
            return getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 配置高德地图样式
     */
    public static CustomMapStyleOptions getMapStyleOptions() {
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        try {
            // Light mode keeps the default map style, and any other mode enables the custom style
            // from two asset files. If reading either asset throws, the error is printed and the
            // options come back already enabled, holding only the data read before the failure.
            if (AppUiMode.isLight()) {
                options.setEnable(false);
            } else {
                options.setEnable(true);
                options.setStyleData(InputStreamToByte(getInstance().getAssets().open("style.data")));
                options.setStyleExtraData(InputStreamToByte(getInstance().getAssets().open("style_extra.data")));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * InputStream转byte
     */
    private static byte[] InputStreamToByte(InputStream is)
            throws IOException {
        // Copies one byte per read call until end of stream. The input is closed in finally even
        // when a read throws.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        byte imgdata[];
        try {
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
        } finally {
            is.close();
        }
        imgdata = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    public static void addActivity(Activity mActivity) {
        // BaseActivity.onCreate calls this for every activity it creates.
        activityList.add(mActivity);
    }

    public static void deleteActivity(Activity mActivity) {
        // A null activity is ignored; otherwise it is removed from the list and then finished.
        if (mActivity == null) {
            return;
        }
        activityList.remove(mActivity);
        mActivity.finish();
    }

    /**
     * Finishes every entry that is non-null and not yet destroyed, but leaves all entries in the
     * list; each one is removed later, when its onDestroy calls deleteActivity.
     */
    public static void closeAllActivity() {
        for (Activity activity : activityList
        ) {
            if (activity != null && !activity.isDestroyed()) activity.finish();
        }
    }
}
