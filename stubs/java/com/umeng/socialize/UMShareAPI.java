// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: Umeng share is not served and its platforms cannot be reached here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** 平台 SDK 的回调入口；系统分享面板不回调，也没有要释放的东西 */
public class UMShareAPI {

    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
