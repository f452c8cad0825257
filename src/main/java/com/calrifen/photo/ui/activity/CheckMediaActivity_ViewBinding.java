/*
 * Looks up each view by id under a root view, writes it into the matching field of the activity,
 * and gives seven clickable ids a debouncing listener that passes the tapped view to
 * onViewClicked. The constructor must run after the activity's layout is set, because every lookup
 * is required and throws if the id is absent. unbind nulls those fields and removes the listeners,
 * so this object and the views no longer hold the activity.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

/**
 * Binds the views of CheckMediaActivity and wires its clicks to onViewClicked, in the shape ButterKnife
 * generates. unbind() undoes all of this and may run only once.
 */
public class CheckMediaActivity_ViewBinding implements Unbinder {
  private CheckMediaActivity target;

  /**
   * One slot per clickable id, in the order of the ids array. Indices 0 to 5 are also cast into
   * fields, while mSureTv at index 6 gets only a listener and no field.
   */
  private View[] clickViews = new View[7];

  public CheckMediaActivity_ViewBinding(CheckMediaActivity target) {
    // Uses the window's decor view as root, so any id inside the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CheckMediaActivity_ViewBinding(final CheckMediaActivity target, View source) {
    this.target = target;

    // Order matters, because the castView lines below read clickViews by index. Swapping the first
    // two ids would put the "more" button into mVideoSelectTv with no error, since both are
    // TextViews.
    int[] ids = {R.id.mVideoSelectTv, R.id.mVideoMoreTv, R.id.mImageSelectTv, R.id.mImageMoreTv, R.id.mVrSelectTv, R.id.mVrMoreTv, R.id.mSureTv};
    for (int i = 0; i < ids.length; i++) {
      // ButterKnife's findRequiredView throws IllegalStateException with this description when the
      // id is missing from the layout.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first, so a fast double tap reaches onViewClicked once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // castView only checks the type of a view already found, so these six fields cost no second
    // lookup.
    target.mVideoSelectTv = Utils.castView(clickViews[0], R.id.mVideoSelectTv, "field 'mVideoSelectTv'", TextView.class);
    target.mVideoMoreTv = Utils.castView(clickViews[1], R.id.mVideoMoreTv, "field 'mVideoMoreTv'", TextView.class);
    target.mImageSelectTv = Utils.castView(clickViews[2], R.id.mImageSelectTv, "field 'mImageSelectTv'", TextView.class);
    target.mImageMoreTv = Utils.castView(clickViews[3], R.id.mImageMoreTv, "field 'mImageMoreTv'", TextView.class);
    target.mVrSelectTv = Utils.castView(clickViews[4], R.id.mVrSelectTv, "field 'mVrSelectTv'", TextView.class);
    target.mVrMoreTv = Utils.castView(clickViews[5], R.id.mVrMoreTv, "field 'mVrMoreTv'", TextView.class);
    target.mVideoCountTv = Utils.findRequiredViewAsType(source, R.id.mVideoCountTv, "field 'mVideoCountTv'", TextView.class);
    target.mVrCountTv = Utils.findRequiredViewAsType(source, R.id.mVrCountTv, "field 'mVrCountTv'", TextView.class);
    target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.mImageCountTv, "field 'mImageCountTv'", TextView.class);
    target.mVideoRv = Utils.findRequiredViewAsType(source, R.id.mVideoRv, "field 'mVideoRv'", RecyclerView.class);
    target.mImageRv = Utils.findRequiredViewAsType(source, R.id.mImageRv, "field 'mImageRv'", RecyclerView.class);
    target.mVrRv = Utils.findRequiredViewAsType(source, R.id.mVrRv, "field 'mVrRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.mVideoLayout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.mImageLayout, "field 'mImageLayout'", RelativeLayout.class);
    target.mVrLayout = Utils.findRequiredViewAsType(source, R.id.mVrLayout, "field 'mVrLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CheckMediaActivity target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoSelectTv = null;
    target.mVideoMoreTv = null;
    target.mImageSelectTv = null;
    target.mImageMoreTv = null;
    target.mVrSelectTv = null;
    target.mVrMoreTv = null;
    target.mVideoCountTv = null;
    target.mVrCountTv = null;
    target.mImageCountTv = null;
    target.mVideoRv = null;
    target.mImageRv = null;
    target.mVrRv = null;
    target.mScrollView = null;
    target.mVideoLayout = null;
    target.mImageLayout = null;
    target.mVrLayout = null;

    // Removing the listeners matters because each one captures target; otherwise the views would
    // keep the activity reachable after unbind.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
