/*
 * Builds directory paths under the app's external cache and external files areas through one
 * lazily created singleton. The paths serve compressed images and videos, recordings, update
 * downloads and shared footprint maps. Each getter returns its path with a trailing separator so
 * callers can append a file name. When Android reports the storage as unavailable by returning
 * null, the getter returns an empty string instead.
 */
package com.calrifen.photo.bridge.file;

import com.calrifen.photo.application.VSApplication;

import java.io.File;

/**
 * 文件保存管理
 */

public class FileStorageManager {
    //各存储文件夹名称
    private static final String FOLDER_NAME_COMPRESS = "compress";
    private static final String FOLDER_SHARE_FOOTPRINT= "map";
    private static final String FOLDER_NAME_COMPRESS_IMAGE = "Image";
    private static final String FOLDER_NAME_COMPRESS_VIDEO = "Video";
    private static final String FOLDER_NAME_RECORD = "record";
    private static final String FOLDER_NAME_VERSION_UPDATE = "update";
    /**
     * The field is volatile so the double-checked lock in getInstance sees a fully built instance.
     */
    private static volatile FileStorageManager fileStorageManager;

    public static FileStorageManager getInstance() {
        if (fileStorageManager == null) {
            synchronized (FileStorageManager.class) {
                if (fileStorageManager == null) {
                    fileStorageManager = new FileStorageManager();
                }
            }
        }

        return fileStorageManager;
    }

    /**
     * 文件缓存路径
     */
    public String getCacheFilePath() {
        // getExternalCacheDir returns null when shared storage is unavailable, which is why an
        // empty string is the fallback.
        File file = VSApplication.getInstance().getExternalCacheDir();
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * 版本更新存储路径
     */
    public String getVersionUpdatePath() {
        // getExternalFilesDir creates the named subfolder if it is missing; for example, update
        // gives <external files>/update/.
        File file = VSApplication.getInstance().getExternalFilesDir(FOLDER_NAME_VERSION_UPDATE);
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * 压缩图片存储路径
     */
    public String getImageCompressPath() {
        // The nested name yields a two-level folder, for example <external files>/compress/Image/,
        // and the Video folder sits beside it under compress.
        File file = VSApplication.getInstance().getExternalFilesDir(FOLDER_NAME_COMPRESS + File.separator + FOLDER_NAME_COMPRESS_IMAGE);
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * 压缩视频存储路径
     */
    public String getVideoCompressPath() {
        File file = VSApplication.getInstance().getExternalFilesDir(FOLDER_NAME_COMPRESS + File.separator + FOLDER_NAME_COMPRESS_VIDEO);
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * 录音存储路径
     */
    public String getRecordPath() {
        File file = VSApplication.getInstance().getExternalFilesDir(FOLDER_NAME_RECORD);
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }

    /**
     * 分享足迹存储路径
     */
    public String getShareFootprintPath() {
        File file = VSApplication.getInstance().getExternalFilesDir(FOLDER_SHARE_FOOTPRINT);
        if(file != null){
            return file.getPath() + File.separator;
        }

        return "";
    }
}
