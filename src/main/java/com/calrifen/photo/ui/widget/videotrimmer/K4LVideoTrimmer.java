/*
 * Builds its layout in code: a VideoView that toggles playback on tap, an info line showing the
 * selected range, a custom RangeBar timeline with two draggable handles, and Cancel/OK buttons.
 * All positions are milliseconds held in mStart, mEnd and mDuration, which the timeline, the
 * playback loop and the ffmpeg command all read. setDuration resets the selection whenever the
 * length becomes known or the limit changes. The length comes from MediaMetadataRetriever in
 * setVideoURI, or else from the player once it is prepared. OK stops playback and runs ffmpeg by
 * stream copy on the selected span, reporting through OnTrimVideoListener, and destroy stops the
 * polling loop and the player.
 */
package com.calrifen.photo.ui.widget.videotrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 视频剪辑：预览视频，拖动两端滑块选出不超过最长时长的一段，保存时用ffmpeg剪出新文件
 */
public class K4LVideoTrimmer extends FrameLayout {

    /**
     * This is the smallest gap, in ms, the handles may leave between them; it is capped at the
     * total length when the video is shorter than one second.
     */
    private static final int MIN_DURATION = 1000;

    private final VideoView mVideoView;
    private final RangeBar mRangeBar;
    private final TextView mInfoTv;
    private final int mColor;
    /**
     * Receives trim events; trim does nothing while this is null.
     */
    private OnTrimVideoListener mListener;
    /**
     * Set in setVideoURI; its path feeds both the metadata read and the ffmpeg input.
     */
    private Uri mSrc;
    /**
     * Directory the output file is created in, set through setDestinationPath.
     */
    private String mDestinationPath;
    /**
     * All times in ms. mDuration stays 0 while the length is unknown.
     */
    private int mMaxDuration = 60 * 1000;
    private int mDuration;
    private int mStart;
    /**
     * Until a length is known, the selection spans the whole default limit of 60 s, matching the
     * fallback in getTotal.
     */
    private int mEnd = mMaxDuration;

    /**
     * Stops playback at the end of the selection.
     */
    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once playback has been paused elsewhere, e.g. by togglePlay or on
            // completion.
            if (!mVideoView.isPlaying()) return;
            // Polls every 100 ms, so playback can run up to about 100 ms past mEnd before it is
            // paused and rewound to mStart.
            if (mVideoView.getCurrentPosition() >= mEnd) {
                mVideoView.pause();
                mVideoView.seekTo(mStart);
            } else {
                postDelayed(this, 100);
            }
            // Redraws the timeline so its position marker follows playback; RangeBar draws that
            // marker only while the video plays.
            mRangeBar.invalidate();
        }
    };

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = ContextCompat.getColor(context, R.color.green_main);
        setBackgroundColor(Color.BLACK);
        // Pixels per dp, truncated to an int; the spacing below is given in multiples of it.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout videoLayout = new FrameLayout(context);
        mVideoView = new VideoView(context);
        videoLayout.addView(mVideoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // Height 0 with weight 1 gives the video area all the vertical space the info line,
        // timeline and buttons leave.
        root.addView(videoLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mInfoTv = new TextView(context);
        mInfoTv.setTextColor(Color.WHITE);
        mInfoTv.setGravity(Gravity.CENTER);
        mInfoTv.setPadding(0, 8 * dp, 0, 8 * dp);
        root.addView(mInfoTv);

        mRangeBar = new RangeBar(context);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 56 * dp);
        barParams.setMargins(16 * dp, 0, 16 * dp, 0);
        root.addView(mRangeBar, barParams);

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        addButton(buttons, android.R.string.cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.cancelAction();
            }
        });
        addButton(buttons, android.R.string.ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fills in the length only when the metadata read did not, so a selection already
                // set from metadata is not reset here.
                if (mDuration <= 0 && mp.getDuration() > 0) setDuration(mp.getDuration());
                // Shows the first selected frame rather than position 0.
                mVideoView.seekTo(mStart);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the end of the file the preview goes back to the start of the selection.
                mVideoView.seekTo(mStart);
            }
        });
        // Handled here, so VideoView shows no dialog of its own; the trim still works.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so the completion listener is not called
                // for it.
                return true;
            }
        });
        // Before any video is set, the info line reads 00:00 - 01:00  (60s).
        updateInfo();
    }

    private void addButton(LinearLayout parent, int text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally between the buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * @param seconds 剪辑结果的最长时长（秒）
     */
    public void setMaxDuration(int seconds) {
        // Converts seconds to ms, then reapplies the current length so the selection is clipped to
        // the new limit; this also moves mStart back to 0.
        mMaxDuration = seconds * 1000;
        setDuration(mDuration);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    public void setVideoInformationVisibility(boolean visible) {
        mInfoTv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param path 剪辑结果存放的目录
     */
    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        mSrc = uri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Reads the URI's path as a file; if the path is not a readable file this throws, and
            // the length is left to the player.
            retriever.setDataSource(uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The value is a decimal count of ms; e.g. "12500" gives a 12.5 s length and, with the
            // 60 s limit, a selection of 0..12500.
            if (duration != null) setDuration(Integer.parseInt(duration));
        } catch (Exception e) {
            // The length then comes from the player once it is prepared.
            e.printStackTrace();
        } finally {
            try {
                // Release has its own try, so a failure here cannot escape from finally.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Starts preparing the player; its onPrepared callback seeks to mStart and may supply the
        // length.
        mVideoView.setVideoURI(uri);
    }

    public void destroy() {
        // The loop is removed first, so it cannot call the player after stopPlayback.
        removeCallbacks(mPlayRunnable);
        mVideoView.stopPlayback();
    }

    /**
     * The selection starts at 0 and is as long as allowed.
     */
    private void setDuration(int duration) {
        mDuration = duration;
        mStart = 0;
        // With a 60000 limit, a 90 s video gives mEnd 60000 and a 20 s video gives mEnd 20000;
        // while mDuration is 0, getTotal falls back to the limit.
        mEnd = Math.min(getTotal(), mMaxDuration);
        updateInfo();
        mRangeBar.invalidate();
    }

    private int getTotal() {
        // This is the length the timeline is scaled to: the real duration once known, otherwise
        // the limit.
        return mDuration > 0 ? mDuration : mMaxDuration;
    }

    private void togglePlay() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            removeCallbacks(mPlayRunnable);
        } else {
            int position = mVideoView.getCurrentPosition();
            // Restarts from mStart when the playhead is outside the selection, e.g. after a stop
            // at mEnd.
            if (position < mStart || position >= mEnd) mVideoView.seekTo(mStart);
            mVideoView.start();
            // Starts the 100 ms loop that stops playback at mEnd.
            post(mPlayRunnable);
        }
    }

    private void updateInfo() {
        mInfoTv.setText(String.format(Locale.US, "%s - %s  (%ds)", formatTime(mStart), formatTime(mEnd),
                (mEnd - mStart) / 1000));
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // For example, 75300 ms becomes 75 s and then "01:15"; the minutes are not capped at 59.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Cuts [mStart, mEnd] by stream copy into the destination folder.
     */
    private void trim() {
        // Without a source or a listener there is nothing to cut or nowhere to report, so OK does
        // nothing.
        if (mSrc == null || mListener == null) return;
        // Pausing through togglePlay also removes the polling loop.
        if (mVideoView.isPlaying()) togglePlay();
        mListener.onTrimStarted();
        // The timestamp gives each run a new name; -y lets ffmpeg overwrite a file of that name
        // without asking.
        final File out = new File(mDestinationPath, "trim_" + System.currentTimeMillis() + ".mp4");
        // -ss before -i seeks the input, -t sets the length and -c copy copies the streams without
        // re-encoding; e.g. mStart 2500 and mEnd 12500 give -ss 2.500 -t 10.000.
        String[] commands = {"ffmpeg", "-y", "-ss", seconds(mStart), "-t", seconds(mEnd - mStart),
                "-i", mSrc.getPath(), "-c", "copy", out.getPath()};
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    // Events arrive on the main thread.
                    @Override
                    public void onFinish() {
                        // Reports the output as a file URI once ffmpeg finishes.
                        mListener.getResult(Uri.fromFile(out));
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled run reaches the listener as an error with the message
                        // "cancel".
                        mListener.onError("cancel");
                    }

                    @Override
                    public void onError(String message) {
                        mListener.onError(message);
                    }
                });
    }

    private static String seconds(int ms) {
        // Locale.US keeps the decimal separator a dot for ffmpeg; e.g. 1234 ms gives "1.234".
        return String.format(Locale.US, "%.3f", ms / 1000f);
    }

    /**
     * The timeline: the chosen range between two handles, and the play position.
     */
    private class RangeBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The handles sit outside the range, with the start handle left of its edge and the end
         * handle right of its edge, so the track is inset by one thumb width on each side.
         */
        private final float mThumbWidth;
        /**
         * 0 none, 1 start handle, 2 end handle.
         */
        private int mDragging;

        RangeBar(Context context) {
            super(context);
            mThumbWidth = 12 * getResources().getDisplayMetrics().density;
        }

        private float toX(int time) {
            // Maps ms onto the track between the insets; e.g. with width 324 px, a 12 px thumb and
            // a total of 60000, time 30000 gives 12 + 300 * 0.5 = 162.
            return mThumbWidth + (getWidth() - 2 * mThumbWidth) * time / getTotal();
        }

        private int toTime(float x) {
            float fraction = (x - mThumbWidth) / (getWidth() - 2 * mThumbWidth);
            // This is the inverse of toX, clamped so that x beyond either inset gives 0 or
            // getTotal().
            return (int) (Math.max(0, Math.min(1, fraction)) * getTotal());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = getHeight();
            float startX = toX(mStart);
            float endX = toX(mEnd);
            mPaint.setColor(0xFF444444);
            canvas.drawRect(mThumbWidth, h / 4, getWidth() - mThumbWidth, h * 3 / 4, mPaint);
            // With an opaque accent colour the mask keeps the RGB and sets alpha to 0x66, a
            // translucent fill for the selected span.
            mPaint.setColor(mColor & 0x66FFFFFF);
            canvas.drawRect(startX, h / 4, endX, h * 3 / 4, mPaint);
            mPaint.setColor(mColor);
            // The start handle ends at startX, and the end handle begins at endX.
            canvas.drawRect(startX - mThumbWidth, 0, startX, h, mPaint);
            canvas.drawRect(endX, 0, endX + mThumbWidth, h, mPaint);
            if (mVideoView.isPlaying()) {
                float x = toX(mVideoView.getCurrentPosition());
                mPaint.setColor(Color.WHITE);
                canvas.drawRect(x - 1, h / 4, x + 1, h * 3 / 4, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Distances are measured to each handle's centre: half a thumb left of the
                    // start edge and half a thumb right of the end edge.
                    float toStart = Math.abs(x - (toX(mStart) - mThumbWidth / 2));
                    float toEnd = Math.abs(x - (toX(mEnd) + mThumbWidth / 2));
                    // A touch more than two thumb widths from both handles is declined, so no drag
                    // starts and the event goes elsewhere.
                    if (Math.min(toStart, toEnd) > mThumbWidth * 2) return false;
                    // On a tie the start handle is chosen.
                    mDragging = toStart <= toEnd ? 1 : 2;
                    // Keeps parent views such as scroll containers from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The minimum gap is 1 s, or the whole length if that is shorter, so a short
                    // video still allows a range.
                    int min = Math.min(MIN_DURATION, getTotal());
                    // Treats the finger as the handle's centre and shifts it by half a thumb back
                    // to the range edge the handle marks.
                    int time = toTime(mDragging == 1 ? x + mThumbWidth / 2 : x - mThumbWidth / 2);
                    // The other handle follows when the range would pass the longest allowed.
                    if (mDragging == 1) {
                        // The start edge stops min short of mEnd; e.g. with a 60000 limit, moving
                        // the start from 20000 to 10000 while mEnd is 80000 pulls mEnd to 70000.
                        mStart = Math.min(time, mEnd - min);
                        if (mEnd - mStart > mMaxDuration) mEnd = mStart + mMaxDuration;
                        // Seeks to the dragged edge so the preview shows the frame under that
                        // handle.
                        mVideoView.seekTo(mStart);
                    } else if (mDragging == 2) {
                        mEnd = Math.max(time, mStart + min);
                        // Moving the end to 85000 while mStart is 10000 under a 60000 limit pushes
                        // mStart to 25000.
                        if (mEnd - mStart > mMaxDuration) mStart = mEnd - mMaxDuration;
                        mVideoView.seekTo(mEnd);
                    }
                    updateInfo();
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = 0;
                    // After a drag the preview returns to the start of the selection.
                    mVideoView.seekTo(mStart);
                    return true;
                default:
                    // Other actions, such as extra pointers, are consumed and do nothing.
                    return true;
            }
        }
    }
}
