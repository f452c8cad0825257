// Stand-in for Google VR's com.google.vr.sdk.widgets.pano.VrPanoramaView: the VR widget renders through GL and native code that cannot run here.
// It shows the given bitmap flat in an ImageView and reports loaded, clicks and display-mode changes.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {

    public static class Options {
        public static final int TYPE_MONO = 1;

        public int inputType = TYPE_MONO;
    }

    private final ImageView mImageView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VrPanoramaEventListener mListener = new VrPanoramaEventListener();

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> mListener.onClick());
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        mListener = listener != null ? listener : new VrPanoramaEventListener();
    }

    /** 与原控件一样异步回报：位图为 null 时 onLoadError */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        // The options are ignored, so a stereo over-under image, which Google VR splits per eye,
        // shows here whole.
        mImageView.setImageBitmap(bitmap);
        mHandler.post(() -> {
            if (bitmap != null) {
                mListener.onLoadSuccess();
            } else {
                mListener.onLoadError("No bitmap to load");
            }
        });
    }

    public void setDisplayMode(int mode) {
        // This only tells the listener, whereas Google VR would also switch the view to the
        // fullscreen or stereo mode.
        mListener.onDisplayModeChanged(mode);
    }

    // 按钮、触摸转动与渲染线程在平面显示中都不存在
    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setTouchTrackingEnabled(boolean enabled) {
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
        mHandler.removeCallbacksAndMessages(null);
        mImageView.setImageDrawable(null);
    }
}
