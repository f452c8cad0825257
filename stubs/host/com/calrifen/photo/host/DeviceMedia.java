/*
 * The device's media reader and player (android.media), whose codecs are native: a shadow of MediaMetadataRetriever
 * registered for every run (robolectric.properties) that reads the keys the app asks (duration, width, height,
 * rotation) and frames from the real file through Debian's ffprobe and ffmpeg, and the media info that
 * Robolectric's MediaPlayer takes (Host sets it): the duration of any file or URL it is given, read the same way,
 * and for a video the first frame shown as it plays.
 */
package com.calrifen.photo.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class DeviceMedia {
    private String mSource;
    private Map<Integer, String> mInfo = new HashMap<>();

    /** Every setDataSource of a file (path, Uri, descriptor) comes here with the open file. */
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws ReflectiveOperationException, IOException {
        Field number = FileDescriptor.class.getDeclaredField("fd");
        number.setAccessible(true);
        mSource = Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        mInfo = probe(mSource);
    }

    @Implementation
    protected String extractMetadata(int key) {
        return mInfo.get(key);
    }

    /** The frame at or before the time (any frame for a negative one), scaled when a size is given. */
    @Implementation
    protected Bitmap _getFrameAtTime(long timeUs, int option, int width, int height, MediaMetadataRetriever.BitmapParams params)
            throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-ss", String.valueOf(Math.max(timeUs, 0) / 1e6),
                "-i", mSource, "-frames:v", "1", "-f", "image2pipe", "-c:v", "png"));
        if (width > 0 && height > 0) cmd.addAll(Arrays.asList("-vf", "scale=" + width + ":" + height));
        cmd.add("-");
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] png = p.getInputStream().readAllBytes();
        p.waitFor();
        return png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * Robolectric's MediaPlayer media info: the duration of the file or URL (none when ffprobe reads none), and for a
     * video the start of its rendering.
     */
    static ShadowMediaPlayer.MediaInfo playerInfo(DataSource source) {
        try {
            Field name = DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            String s = (String) name.get(source);
            Map<Integer, String> info = probe(s.startsWith("file:") ? Uri.parse(s).getPath() : s);
            String ms = info.get(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) return null;
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(Integer.parseInt(ms), 0);
            // a video's first frame is on the display as playback starts (events come after the start, so at 1 ms)
            if (info.containsKey(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) {
                media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            return media;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What ffprobe reads of a file or URL (URLs through the server stand-in's proxy), by MediaMetadataRetriever key:
     * duration in ms; width, height and rotation (clockwise, as Android gives it) of the first video stream.
     */
    static Map<Integer, String> probe(String source) {
        Map<Integer, String> info = new HashMap<>();
        try {
            ProcessBuilder pb = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:stream_side_data=rotation:format=duration", "-of", "default=noprint_wrappers=1", source);
            pb.environment().put("http_proxy", "http://127.0.0.1:" + System.getProperty("http.proxyPort"));
            Process p = pb.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    String[] kv = line.split("=", 2);
                    if (kv.length < 2 || kv[1].equals("N/A")) continue;
                    if (kv[0].equals("width")) {
                        info.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, kv[1]);
                        info.putIfAbsent(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
                    }
                    if (kv[0].equals("height")) info.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, kv[1]);
                    // ffprobe counts the display rotation anticlockwise
                    if (kv[0].equals("rotation")) {
                        info.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf((360 - Integer.parseInt(kv[1]) % 360) % 360));
                    }
                    if (kv[0].equals("duration")) {
                        info.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(Double.parseDouble(kv[1]) * 1000)));
                    }
                }
            }
            p.waitFor();
        } catch (IOException | InterruptedException ignored) {
            // no ffprobe: nothing is read
        }
        return info;
    }
}
