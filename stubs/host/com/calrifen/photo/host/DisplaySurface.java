/*
 * The device's display surface for TextureView, which Robolectric never renders: a shadow registered for every run
 * (robolectric.properties) that does what the render thread does on the first frame of a TextureView attached to a
 * window: it gives the view a SurfaceTexture and tells the view's listener, so that a player prepares and plays onto
 * it. Android's own TextureView code releases it when the view leaves the window.
 */
package com.calrifen.photo.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class DisplaySurface extends ShadowView {
    @RealObject private TextureView mView;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, mView).onAttachedToWindow();
        // the first frame comes after the layout that the attach asks for
        mView.post(() -> {
            TextureViewReflector view = reflector(TextureViewReflector.class, mView);
            if (!mView.isAttachedToWindow() || view.getSurface() != null) return;
            SurfaceTexture surface = new SurfaceTexture(false);
            view.setSurface(surface);
            if (mView.getSurfaceTextureListener() != null) {
                mView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, mView.getWidth(), mView.getHeight());
            }
        });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Accessor("mSurface")
        SurfaceTexture getSurface();

        @Accessor("mSurface")
        void setSurface(SurfaceTexture surface);
    }
}
