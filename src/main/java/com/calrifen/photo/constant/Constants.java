/*
 * Holds the shared constants: short server endpoint names and full web addresses, type tags for
 * uploaded files and posts, layout column counts, fixed album ids and a few global flags. Most of
 * them are final. URL_BASE, USER_VIDEO_TIME and LOAD_DONE are plain statics that any code can
 * reassign at run time, so their value at a given moment depends on what has already run.
 */
package com.calrifen.photo.constant;

public class Constants {

    /**
     * Not final, so the value may be replaced while the app runs. Read the field when it is needed
     * rather than caching a copy of it.
     */
    public static String URL_BASE = "http://photo.api.photoapp.example/";
    /**
     * Type tags for the files of a mixed post: a cover, audio, a video cover, video, VR and three
     * numbered image slots.
     */
    public static final String PRO_FILE_TYPE_COVER = "pro_cover";
    public static final String PRO_FILE_TYPE_AUDIO = "pro_audio";
    public static final String PRO_FILE_TYPE_VIDEO_COVER = "pro_video_cover";
    public static final String PRO_FILE_TYPE_VIDEO = "pro_video";
    public static final String PRO_FILE_TYPE_VR = "pro_vr";
    public static final String PRO_FILE_TYPE_IMG_FIRST = "pro_img_first";
    public static final String PRO_FILE_TYPE_IMG_SECOND = "pro_img_second";
    public static final String PRO_FILE_TYPE_IMG_THIRD = "pro_img_third";
    /**
     * Upload type tags. Some share their text with the post types further down (vr, video, photo),
     * while cover differs from pro_cover, so the two families cannot be swapped for each other.
     */
    public static final String UPLOAD_FILE_TYPE_VIDEO_COVER = "video_cover";
    public static final String UPLOAD_FILE_TYPE_PRO_COVER = "cover";//图文封面图
    public static final String UPLOAD_FILE_TYPE_PHOTO = "photo";
    public static final String UPLOAD_FILE_TYPE_AUDIO = "audio";
    public static final String UPLOAD_FILE_TYPE_VIDEO = "video";
    public static final String UPLOAD_FILE_TYPE_VR = "vr";
    public static final String URL_USER_INDEX = "vsuserindex";

    /**
     * Short endpoint names, unlike the entries from URL_API onward, which are complete addresses
     * with scheme and host.
     */
    public static final String URL_CHECK_PUBLISH = "checkpublish";
    public static final String URL_PUBLISH = "publishv1";
    public static final String URL_PUBLISH_PRO = "publishmix";

    public static final String URL_INIT = "init";
    public static final String URL_CHECK_ART_LINK = "checkartlink";
    public static final String URL_GET_POST_DETAIL = "getdetail";
    public static final String URL_LOGIN = "login";
    public static final String URL_REGISTER = "register";
    public static final String URL_PASSWORD = "setpwd";
    public static final String URL_CLOSE_FORGET_PWD = "closeforgetpwd";
    public static final String URL_CHECK_FORGET_PWD = "checkforgetpwd";
    public static final String URL_GET_USER_INFO = "getuserinfo";
    public static final String URL_SCROLL_STREAM = "scrollstream";
    public static final String URL_SET_HEAD_IMAGE = "setheadimg";
    public static final String URL_SET_NICK_NAME = "setinfo";
    public static final String URL_ADVERT = "advertturns";
    public static final String URL_SEARCH = "dosearch";

    public static final String URL_API = "http://photo.api.photoapp.example/apiurl";
    public static final String URL_FEEDBACK = "feedback";
    public static final String URL_REPORT = "report";
    public static final String URL_UPLOAD_FILE = "uploadfilev1";
    public static final String URL_OTHER_UPLOAD = "otherupload";
    public static final String URL_UPDATE_VERSION = "updateversion";
    public static final String URL_POLICY = "http://www.photoapp.example/policy";
    public static final String INTRODUCE = "http://show.photoapp.example/introduce";
    public static final String URL_ABOUT = "http://www.photoapp.example/about";
    public static final String CANCEL = "http://www.photoapp.example/cancel";
    public static final String URL_CHECK_UNSUBSCRIBE = "http://open.photoapp.example/checkunsubscribe";
    public static final String URL_UNSUBSCRIBE = "http://open.photoapp.example/unsubscribe";
    public static final String URL_SHARE_DOWNLOAD = "http://a.app.qq.com/o/simple.jsp?pkgname=com.calrifen.travel";
    public static final String URL_INVITE = "invite";
    public static final String URL_PUBLISH_MULTI_MEDIA ="publishmultimedia";//发布多媒体内容
    public static final String POST_TYPE_MULTI_MEDIA = "multimedia";//多媒体

    /**
     * A plain static that starts at 60 and can be changed by any code.
     */
    public static int USER_VIDEO_TIME = 60;

    public static final String POST_TYPE_VR = "vr";
    public static final String POST_TYPE_VIDEO = "video";
    public static final String POST_TYPE_PHOTO = "photo";
    public static final String POST_TYPE_PRO = "mix";

    /**
     * A field name and the value DELETE that goes with it.
     */
    public static final String _METHOD = "_method";
    public static final String DELETE = "DELETE";

    public static final String RESULT = "result";

    /**
     * Fixed counts for each grouping level: 4 for day, 7 for month and 10 for year.
     */
    public static final int COUNT_DAY = 4;
    public static final int COUNT_MONTH = 7;
    public static final int COUNT_YEAR = 10;

    public static final String IMAGE_DETAIL_TYPE_PUBLISH = "type_publish";
    public static final String IMAGE_DETAIL_TYPE_POST = "type_post";

    /**
     * Starts false and is not final, so any code may change it. Nothing in this class resets it.
     */
    public static boolean LOAD_DONE = false;
    public static final int LOCATION_ID_SELECT_MEDIA = 10;

    /**
     * Column counts for the reel layouts are 4, 5, 6 and 7 per row, and 2 for the time layout.
     */
    public static final int REEL_ROW_B = 4;
    public static final int REEL_ROW_M = 7;
    public static final int REEL_ROW_D = 6;
    public static final int REEL_ROW_C = 5;
    public static final int REEL_TIME_ROW_C = 2;

    /**
     * Ids 1 and 2 are fixed, so code can recognise these two albums by comparing ids alone.
     */
    public static final int ALBUM_LIKE_ID = 1;//自定义相册的喜欢的id
    public static final int ALBUM_VR_ID = 2;//自定义相册的vr的id

    public static final String APP_TYPE = "ANDROID";
}
