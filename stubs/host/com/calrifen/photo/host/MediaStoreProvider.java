/*
 * Stand-in for the device's MediaStore (authority "media"), which Robolectric lacks: indexes the image and video
 * files below the given folders into an in-memory SQLite table with the columns model/LocalMediaModel reads, and
 * runs the app's queries (selection, sort, "limit/offset" in the sort), deletes (row and file) and the scanner's
 * calls on it. Each query re-reads the folders, so files the app writes, moves or deletes show as a scan would.
 */
package com.calrifen.photo.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class MediaStoreProvider extends ContentProvider {
    private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, mime_type TEXT,"
            + " media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER, datetaken INTEGER,"
            + " date_added INTEGER, date_modified INTEGER, latitude REAL, longitude REAL, _display_name TEXT,"
            + " title TEXT, _size INTEGER, orientation INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
            + " mini_thumb_magic INTEGER";
    private final List<File> mRoots = new ArrayList<>();
    private SQLiteDatabase mDb;

    public MediaStoreProvider(File... roots) {
        mRoots.addAll(Arrays.asList(roots));
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        return true;
    }

    /** Drops the rows of files that are gone and adds the files that are new. */
    private synchronized void scan() {
        List<String> gone = new ArrayList<>();
        try (Cursor c = mDb.rawQuery("SELECT _data FROM files", null)) {
            while (c.moveToNext()) {
                if (!new File(c.getString(0)).isFile()) gone.add(c.getString(0));
            }
        }
        for (String path : gone) mDb.delete("files", "_data=?", new String[]{path});
        for (File root : mRoots) scan(root);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                // as on a device, app-specific folders are not indexed
                if (!f.getPath().endsWith("/Android/data")) scan(f);
                continue;
            }
            String mime = mimeType(f.getName());
            if (mime == null || f.length() == 0) continue;
            try (Cursor c = mDb.rawQuery("SELECT _id FROM files WHERE _data=?", new String[]{f.getPath()})) {
                if (c.moveToFirst()) continue;
            }
            mDb.insert("files", null, describe(f, mime));
        }
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            default: return null;
        }
    }

    private static ContentValues describe(File f, String mime) {
        boolean video = mime.startsWith("video/");
        ContentValues v = new ContentValues();
        File parent = f.getParentFile();
        v.put("_data", f.getPath());
        v.put("mime_type", mime);
        v.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put("_display_name", f.getName());
        v.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
        v.put("_size", f.length());
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
        v.put("bucket_display_name", parent.getName());
        v.put("orientation", 0);
        v.put("duration", 0);
        long taken = f.lastModified();
        if (video) {
            Map<Integer, String> probe = DeviceMedia.probe(f.getPath());
            v.put("width", probe.getOrDefault(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "0"));
            v.put("height", probe.getOrDefault(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "0"));
            v.put("duration", probe.getOrDefault(MediaMetadataRetriever.METADATA_KEY_DURATION, "0"));
        } else {
            try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
                ImageReader reader = ImageIO.getImageReaders(in).next();
                reader.setInput(in);
                v.put("width", reader.getWidth(0));
                v.put("height", reader.getHeight(0));
            } catch (Exception e) {
                v.put("width", 0);
                v.put("height", 0);
            }
            try {
                ExifInterface exif = new ExifInterface(f.getPath());
                double[] latLong = exif.getLatLong();
                if (latLong != null) {
                    v.put("latitude", latLong[0]);
                    v.put("longitude", latLong[1]);
                }
                Long time = exif.getDateTimeOriginal();
                if (time != null) taken = time;
                v.put("orientation", exif.getRotationDegrees());
            } catch (Exception ignored) {
                // not an image that has EXIF
            }
        }
        v.put("datetaken", taken);
        return v;
    }

    /** The rows a URI names: the files table, the images or videos in it, or one row by its id. */
    private static String where(Uri uri, String selection) {
        List<String> parts = new ArrayList<>();
        String path = uri.getPath();
        if (path.contains("/images/")) parts.add("media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (path.contains("/video/")) parts.add("media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) parts.add("_id=" + ContentUris.parseId(uri));
        if (selection != null && !selection.isEmpty()) parts.add("(" + selection + ")");
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // no thumbnails are kept: a reader falls back to the file itself
        if (uri.getPath().contains("/thumbnails")) return new MatrixCursor(projection);
        scan();
        return mDb.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        // as on a device, deleting a row deletes its file
        try (Cursor c = mDb.query("files", new String[]{"_data"}, where(uri, selection), selectionArgs, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return mDb.delete("files", where(uri, selection), selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert("files", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update("files", values, where(uri, selection), selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** The scanner's call: scans and answers the file's Uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        scan();
        Bundle out = new Bundle();
        try (Cursor c = mDb.rawQuery("SELECT _id FROM files WHERE _data=?", new String[]{arg})) {
            if (c.moveToFirst()) {
                out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), c.getLong(0)));
            }
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
