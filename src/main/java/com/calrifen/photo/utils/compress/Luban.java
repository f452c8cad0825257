/*
 * Shrinks images either in the background or on the caller's thread. Each file above the ignore
 * threshold is decoded at a power-of-two subsample that brings its long side to MAX_SIDE or below,
 * rotated upright from its EXIF tag, and written as a JPEG with a random UUID name. The Builder
 * collects paths and options. launch queues one job per path on a single shared worker and posts
 * onStart and each job's outcome to the main looper, while get does the work for one path
 * synchronously.
 */
package com.calrifen.photo.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.calrifen.photo.bridge.file.FileStorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：长边缩到 MAX_SIDE 以内、按EXIF方向摆正，存为JPEG到压缩目录。
 * 不大于 ignoreBy（KB）的图片不压缩，直接返回原路径。
 */
public class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;
    /**
     * One thread for the whole class, so jobs from every Builder run one at a time in submission
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {

        private final List<String> mPaths = new ArrayList<>();
        /**
         * Threshold in KB; files at or below it are returned unchanged.
         */
        private int mIgnoreSize = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        public Builder ignoreBy(int size) {
            mIgnoreSize = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 在后台压缩load的图片，结果在主线程回调
         */
        public void launch() {
            Handler handler = new Handler(Looper.getMainLooper());
            for (final String path : mPaths) {
                EXECUTOR.execute(() -> {
                    // onStart is posted once per path, so a listener sees one onStart per loaded
                    // image; mListener is read when the job runs, not when launch is called.
                    if (mListener != null) handler.post(mListener::onStart);
                    try {
                        String result = get(path);
                        if (mListener != null) handler.post(() -> mListener.onSuccess(result));
                    } catch (Exception e) {
                        if (mListener != null) handler.post(() -> mListener.onError(e));
                    }
                });
            }
        }

        /**
         * 同步压缩（在后台线程调用）
         *
         * @return 压缩后的文件路径
         */
        public String get(String path) throws IOException {
            File file = new File(path);
            // 1024L keeps the KB-to-byte product in long; a missing file has length 0 and so its
            // path comes back as is.
            if (file.length() <= mIgnoreSize * 1024L) {
                return path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles until the long side fits: for a 4000x3000 image the long side goes 4000,
            // 2000, 1000, ending at sample 4 for roughly 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            int degree = new ExifInterface(path).getRotationDegrees();
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // An empty or unset target dir falls back to the storage manager's compress folder.
            String dir = TextUtils.isEmpty(mTargetDir) ? FileStorageManager.getInstance().getImageCompressPath() : mTargetDir;
            File out = new File(dir, UUID.randomUUID() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                // Recycled in finally so the bitmap is released even when writing the file throws.
                bitmap.recycle();
            }
            return out.getPath();
        }
    }
}
