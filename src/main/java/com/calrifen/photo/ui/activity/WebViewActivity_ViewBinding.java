/*
 * Looks up the six views WebViewActivity uses from its layout (the scrolling WebView, both
 * progress bars, the tool layout, the base layout and the back image) and stores each in the
 * activity's field. unbind sets all six fields back to null. It may be called only once, and the
 * target reference is cleared first so that a repeat call fails.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.CanScrollWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Binds against the activity's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Fails at once if the view with this id is not a CanScrollWebView, which onCreate needs for
    // its scroll callback.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", CanScrollWebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mBottomProgressBar = Utils.findRequiredViewAsType(source, R.id.mBottomProgressBar, "field 'mBottomProgressBar'", ProgressBar.class);
    target.mToolLayout = Utils.findRequiredViewAsType(source, R.id.mToolLayout, "field 'mToolLayout'", LinearLayout.class);
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.mBaseLayout, "field 'mBaseLayout'", FrameLayout.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mBottomProgressBar = null;
    target.mToolLayout = null;
    target.mBaseLayout = null;
    target.mBackImg = null;
  }
}
