/*
 * Names the keys of the general preferences file: account details, location, counters, layout
 * column counts, draft and vault flags, theme settings and the last used tag. Values go through
 * the inherited typed helpers, so each key must keep one value type everywhere. Changing a key's
 * string makes values saved under the old string unreachable.
 */
package com.calrifen.photo.bridge.sharePref;

public class SharedPrefInit extends BaseSharedPreference {

    /**
     * These cached account fields are independent keys, so each one is written and read
     * separately.
     */
    public static final String USER_HEAD_IMG = "headImgUrl";
    public static final String USER_ID = "userId";
    public static final String USER_LEVEL = "user_level";
    public static final String USER_LEVEL_PRC = "user_level_prc";//距离下一级的数据
    public static final String USER_NICK_NAME = "nick_name";
    public static final String USER_MOBILE = "mobile";
    public static final String USER_TOKEN = "userToken";
    public static final String SAVE_DRAFT_SHOW = "save_draft_show";//是否已经显示过草稿提示

    public static final String MAIN_INIT_EXPIRE_TIME = "expire_time";

    public static final String IGNORE_VR_TIPS = "ignore_vr_tips";
    public static final String IGNORE_SMALL_IMAGE = "ignore_small_image";



    public static final String RESET_PWD = "reset";//是否重置了密码

    /**
     * Longitude and latitude are separate keys. The base class has no float or double helper, so
     * they have to be stored as string, long, int or boolean.
     */
    public static final String LONGITUDE = "Longitude";//记录此时的经度
    public static final String LATITUDE = "Latitude";

    public static final String HORIZONTAL_COUNT = "horizontal_count";
    public static final String VERTICAL_COUNT = "vertical_count";
    public static final String GPS_COUNT = "gps_count";

    /**
     * Column-count keys are read with getInt, and the caller supplies the fallback when nothing is
     * saved yet.
     */
    public static final String REEL_MAIN_ROW = "reel_main_row";//首页照片列数

    public static final String REEL_ROW = "reel_row";//卷轴布局（所有类型）的列数
    public static final String REEL_TIME_ROW = "reel_time_row";//时光轴布局列数

    public static final String MEDIA_SHOW_MSG = "media_msg";//media_detail页的信息弹窗

    public static final String SAVE_DRAFT = "save_draft";
    public static final String VAULT_NAME = "vault_name";//保险库的名称

    public static final String LOCK_REEL_MODEL = "reel_model";//是否为锁定卷轴模式

    public static final String MENU_TOUCH = "menu_touch";//菜单是否触发过

    public static final String SYSTEM_THEME_FOLLOW = "theme_follow";//是否跟随系统主题
    /**
     * The follow flag, the mode and the dark flag are three separate keys. This mode key's string
     * differs from the constant's name, so look up the string, not the name, when tracing stored
     * data.
     */
    public static final String SYSTEM_THEME_MODE = "theme_mode_new";//系统主题
    public static final String SYSTEM_THEME_DARK = "theme_dark";
    public static final String LOCAL_PRE_TAG = "local_pre_tag";//上次使用的标签信息

    SharedPrefInit(String fileName) {
        super(fileName);
    }
}
