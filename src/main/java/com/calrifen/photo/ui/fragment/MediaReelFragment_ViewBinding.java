/*
 * Binds the reel fragment's four recycler views, its layouts, its progress text and its draggable
 * menu button from the inflated layout into its fields, and sends menu-button clicks to the
 * no-argument onViewClicked(). Every lookup is required, so a missing or mistyped view makes the
 * constructor fail. unbind nulls each field and detaches the listener, and it must run only once:
 * a repeated call throws because target was already cleared.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.DragFloatActionButton;

public class MediaReelFragment_ViewBinding implements Unbinder {
  private MediaReelFragment target;

  /**
   * The menu button is the only view with a listener, so it is the only view reference this binder
   * keeps.
   */
  private View mMenuBtnView;

  public MediaReelFragment_ViewBinding(final MediaReelFragment target, View source) {
    this.target = target;

    View view;
    target.mReelBRv = Utils.findRequiredViewAsType(source, R.id.mReelBRv, "field 'mReelBRv'", RecyclerView.class);
    target.mReelCRv = Utils.findRequiredViewAsType(source, R.id.mReelCRv, "field 'mReelCRv'", RecyclerView.class);
    target.mReelDRv = Utils.findRequiredViewAsType(source, R.id.mReelDRv, "field 'mReelDRv'", RecyclerView.class);
    target.mReelMRv = Utils.findRequiredViewAsType(source, R.id.mReelMRv, "field 'mReelMRv'", RecyclerView.class);
    target.mBaseReelLayout = Utils.findRequiredViewAsType(source, R.id.mBaseReelLayout, "field 'mBaseReelLayout'", RelativeLayout.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    // A single lookup feeds both the typed field and the click listener, so a bad id produces one
    // error that names both uses.
    view = Utils.findRequiredView(source, R.id.mMenuBtn, "field 'mMenuBtn' and method 'onViewClicked'");
    target.mMenuBtn = Utils.castView(view, R.id.mMenuBtn, "field 'mMenuBtn'", DragFloatActionButton.class);
    mMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the map binder, this does not pass the clicked view on, because the handler takes
        // no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MediaReelFragment target = this.target;
    // This guard depends on target being nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReelBRv = null;
    target.mReelCRv = null;
    target.mReelDRv = null;
    target.mReelMRv = null;
    target.mBaseReelLayout = null;
    target.mProgressTv = null;
    target.mProgressLayout = null;
    target.mMenuBtn = null;

    // Detaching the listener drops its hold on the fragment through the captured target.
    mMenuBtnView.setOnClickListener(null);
    mMenuBtnView = null;
  }
}
