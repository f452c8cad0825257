package com.calrifen.photo.config;

import com.calrifen.photo.bean.bean.LocalMedia;

import java.io.File;
import java.net.URLConnection;

/**
 * 媒体类型判断, from a mime type such as "image/jpeg" or "video/mp4". A null type is neither
 * image nor video.
 */
public class PictureMimeType {

    /**
     * 2 for a video, 1 for anything else (the picture types of LocalMedia).
     */
    public static int isPictureType(String mimeType) {
        return isVideo(mimeType) ? 2 : 1;
    }

    /**
     * The mime type guessed from the file name, or null when the extension is unknown.
     */
    public static String fileToType(File file) {
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isGif(String mimeType) {
        return "image/gif".equals(mimeType);
    }

    /**
     * 长图: an image more than three times as tall as it is wide.
     */
    public static boolean isLongImg(LocalMedia media) {
        return media.getPictureType() != 2 && media.getHeight() > media.getWidth() * 3;
    }
}
