/*
 * Video view built on JzvdStd that logs each playback state change and passes it to one optional
 * listener as a playing or not-playing flag, with the normal state reported through its own
 * callback. When playback starts it sets the library-wide fullscreen orientation from the current
 * player's shape, and an optional click listener can take over taps on the surface container.
 */
package com.calrifen.photo.ui.widget.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.calrifen.photo.R;
import com.calrifen.photo.utils.LogUtils;

/**
 * Descrip: 视频播放器
 */

public class VideoPlayer extends JzvdStd {

    private final String TAG = "VideoPlayer";
    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.show(TAG, "onStatePlaying");

        //宽大于高时全屏按重力感应横屏，否则竖屏
        if (CURRENT_JZVD != null && CURRENT_JZVD.getWidth() > CURRENT_JZVD.getHeight()) {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayState(true);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.show(TAG, "onStatePause");

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayState(false);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        LogUtils.show(TAG, "onStateNormal");

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayNormal();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        LogUtils.show(TAG, "onStateError");

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayState(false);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.show(TAG, "onStateAutoComplete");

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayState(false);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtils.show(TAG, "onError");

        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onPlayState(false);
        }
    }

    /**
     * Single listener slot; the setter replaces any earlier one and null stops notifications.
     * Pause, error, completion and onError all report false.
     */
    private OnPlayStateListener mOnPlayStateListener;

    public interface OnPlayStateListener {
        //播放正常播放状态
        void onPlayNormal();

        //播放状态(播放 / 暂停 / 异常 / 结束 / )
        void onPlayState(boolean isPlaying);
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.mOnPlayStateListener = onPlayStateListener;
    }

    //点击回调
    public interface OnSurfaceClickListener {
        void onClick();
    }

    private OnSurfaceClickListener mOnSurfaceClickListener;

    public void setOnSurfaceClickListener(OnSurfaceClickListener onSurfaceClickListener) {
        this.mOnSurfaceClickListener = onSurfaceClickListener;
    }

    @Override
    public void onClick(View v) {
        // With a surface listener set, taps on the surface container go only to it and skip the
        // superclass handling; other views, or any tap with no listener, fall through to super.
        if (mOnSurfaceClickListener != null && v.getId() == R.id.surface_container) {
            LogUtils.show(TAG, "onClick surface_container ~!!!");
            mOnSurfaceClickListener.onClick();
        } else {
            super.onClick(v);
        }
    }
}
