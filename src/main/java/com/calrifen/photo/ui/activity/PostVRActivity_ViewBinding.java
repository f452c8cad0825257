/*
 * Looks up eleven views in a PostVRActivity's layout and stores them in the activity's fields. It
 * also sends clicks on the report image to the activity's onViewClicked. unbind later sets those
 * fields back to null and removes that one listener. The constructor must run after the activity's
 * content view is set, because every lookup is required and fails when its view is absent. unbind
 * may run only once per binding.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.photo.R;

public class PostVRActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is also how a
   * second unbind call is detected.
   */
  private PostVRActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor put on the report
   * image.
   */
  private View view7f0802ab;

  @UiThread
  public PostVRActivity_ViewBinding(PostVRActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostVRActivity_ViewBinding(final PostVRActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing or
    // the view has another type. A layout change therefore fails here, not later as a null
    // dereference.
    target.mVrPanoramaView = Utils.findRequiredViewAsType(source, R.id.mVrPanoramaView, "field 'mVrPanoramaView'", VrPanoramaView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPostBackImg = Utils.findRequiredViewAsType(source, R.id.mPostBackImg, "field 'mPostBackImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mReportImg, "field 'mReportImg' and method 'onViewClicked'");
    target.mReportImg = Utils.castView(view, R.id.mReportImg, "field 'mReportImg'", ImageView.class);
    view7f0802ab = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. onViewClicked receives the clicked view, so the activity can
    // tell its clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", RelativeLayout.class);
    target.mPostTitleTv = Utils.findRequiredViewAsType(source, R.id.mPostTitleTv, "field 'mPostTitleTv'", TextView.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.mFloatingActionButton, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserLayout = Utils.findRequiredViewAsType(source, R.id.mUserLayout, "field 'mUserLayout'", RelativeLayout.class);
    target.mVREyeImg = Utils.findRequiredViewAsType(source, R.id.mVREyeImg, "field 'mVREyeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostVRActivity target = this.target;
    // target is cleared right after this check, so calling unbind twice throws here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVrPanoramaView = null;
    target.mProgressBar = null;
    target.mPostBackImg = null;
    target.mReportImg = null;
    target.mShareImg = null;
    target.mBottomBarLayout = null;
    target.mPostTitleTv = null;
    target.mFloatingActionButton = null;
    target.mRecyclerView = null;
    target.mUserLayout = null;
    target.mVREyeImg = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    view7f0802ab.setOnClickListener(null);
    view7f0802ab = null;
  }
}
