/*
 * Attaches the share button's click to ShareToFriendActivity.onViewClicked, with debouncing, and
 * detaches it once on unbind. This class sets no activity fields, so only the listener and its
 * view need cleaning up.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class ShareToFriendActivity_ViewBinding implements Unbinder {
  private ShareToFriendActivity target;

  private View shareFriendTvClick;

  public ShareToFriendActivity_ViewBinding(ShareToFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareToFriendActivity_ViewBinding(ShareToFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mShareFriendTv, "method 'onViewClicked'");
    shareFriendTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the activity passed to the constructor, so it holds a reference to
        // it until unbind removes the listener.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws rather than touching the released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    shareFriendTvClick.setOnClickListener(null);
    shareFriendTvClick = null;
  }
}
