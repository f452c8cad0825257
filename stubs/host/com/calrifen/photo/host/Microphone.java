/*
 * The device's microphone, which the host lacks: a shadow of MediaRecorder registered for every run
 * (robolectric.properties) on Robolectric's, whose stop() writes at the app's output path an audio file of the
 * recorded length (silence, by the app's clock) in the format, encoder, rate and channels the app asked for, made by
 * Debian's ffmpeg.
 */
package com.calrifen.photo.host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** ffmpeg's muxer and encoder for MediaRecorder.OutputFormat and AudioEncoder values (their index). */
    private static final String[] FORMATS = {null, "3gp", "mp4", "amr", "amr", null, "adts", null, "mpegts", "webm", null, "ogg"};
    private static final String[] ENCODERS = {null, "libopencore_amrnb", "libvo_amrwbenc", "aac", "aac", "aac", "libvorbis", "libopus"};
    private long mStart;

    @Override
    @Implementation
    protected void start() {
        super.start();
        mStart = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        String layout = getAudioChannels() == 2 ? "stereo" : "mono";
        int rate = getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 8000;
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "anullsrc=r=" + rate + ":cl=" + layout, "-t", String.valueOf((SystemClock.uptimeMillis() - mStart) / 1000.0)));
        if (ENCODERS[getAudioEncoder()] != null) cmd.addAll(Arrays.asList("-c:a", ENCODERS[getAudioEncoder()]));
        if (getAudioEncodingBitRate() > 0) cmd.addAll(Arrays.asList("-b:a", String.valueOf(getAudioEncodingBitRate())));
        if (FORMATS[getOutputFormat()] != null) cmd.addAll(Arrays.asList("-f", FORMATS[getOutputFormat()]));
        cmd.add(getOutputPath());
        try {
            new ProcessBuilder(cmd).inheritIO().start().waitFor();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("no ffmpeg for the recording", e);
        }
    }
}
