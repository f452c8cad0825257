// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: Umeng share is not served and its platforms cannot be reached here.
package com.umeng.socialize.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** 要分享的图片：本地文件或网址 */
public class UMImage {

    private final File mFile;
    private final String mUrl;

    public UMImage(Context context, File file) {
        mFile = file;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mFile = null;
        mUrl = url;
    }

    /** 系统分享面板不收缩略图 */
    public void setThumb(UMImage thumb) {
    }

    /** 本地文件的 Uri；网址图片为 null */
    public Uri asUri() {
        return mFile != null ? Uri.fromFile(mFile) : null;
    }

    public String toUrl() {
        return mUrl;
    }
}
