// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: Umeng share is not served and its platforms cannot be reached here.
package com.umeng.socialize;

/** 各平台的 key：分享交给系统分享面板，用不上 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
