// Stand-in for Umeng share's com.umeng.socialize.ShareAction: Umeng share is not served and its platforms cannot be reached here.
// share() hands the text, image(s) or link to the system share sheet and reports onStart, then onResult (or onError).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

public class ShareAction {

    private final Activity mActivity;
    /**
     * The platform is only passed back to the listener; the share always goes through the system
     * chooser, unlike Umeng, which sends it through the chosen platform's own SDK.
     */
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private String mText;
    private UMImage mImage;
    private UMWeb mWeb;
    private UMImage[] mImages;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        mImages = images;
        return this;
    }

    public void share() {
        if (mListener != null) {
            mListener.onStart(mPlatform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder(mText != null ? mText : "");
        ArrayList<Uri> streams = new ArrayList<>();
        if (mWeb != null) {
            if (mWeb.getTitle() != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
                append(text, mWeb.getTitle());
            }
            append(text, mWeb.getDescription());
            append(text, mWeb.toUrl());
        } else if (mImage != null) {
            addImage(mImage, text, streams);
        } else if (mImages != null) {
            for (UMImage image : mImages) {
                addImage(image, text, streams);
            }
        }
        if (streams.size() > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        } else if (streams.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
        }
        intent.setType(streams.isEmpty() ? "text/plain" : "image/*");
        if (text.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            if (text.length() == 0 && streams.isEmpty()) {
                throw new IllegalStateException("Nothing to share");
            }
            // onResult is reported as soon as the chooser opens, not after the target app has
            // shared, as Umeng reports it; onCancel is never called by this stub.
            mActivity.startActivity(Intent.createChooser(intent, null));
            if (mListener != null) {
                mListener.onResult(mPlatform);
            }
        } catch (IllegalStateException | ActivityNotFoundException e) {
            if (mListener != null) {
                mListener.onError(mPlatform, e);
            }
        }
    }

    /** A local image goes as a stream, a web image as its address in the text. */
    private static void addImage(UMImage image, StringBuilder text, ArrayList<Uri> streams) {
        if (image.asUri() != null) {
            streams.add(image.asUri());
        } else {
            append(text, image.toUrl());
        }
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            text.append(text.length() > 0 ? "\n" : "").append(part);
        }
    }
}
