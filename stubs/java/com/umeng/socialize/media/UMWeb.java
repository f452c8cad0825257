// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb: Umeng share is not served and its platforms cannot be reached here.
package com.umeng.socialize.media;

/** 要分享的网页链接 */
public class UMWeb {

    private final String mUrl;
    private String mTitle;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /** 系统分享面板不收缩略图 */
    public void setThumb(UMImage thumb) {
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
