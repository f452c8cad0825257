/*
 * Fills the view fields of a MediaScrollFragment from its root view and forwards clicks on the
 * menu button to the fragment's onViewClicked. The constructor looks up each view by id. It fails
 * if a view is missing or has the wrong type. unbind nulls every bound field and detaches the
 * click listener. It may run only once per binding.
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

public class MediaScrollFragment_ViewBinding implements Unbinder {
  private MediaScrollFragment target;

  /**
   * Holds the menu button separately so unbind can still detach its listener after the fragment's
   * field has been set to null.
   */
  private View mMenuBtnView;

  public MediaScrollFragment_ViewBinding(final MediaScrollFragment target, View source) {
    this.target = target;

    target.mTopRv = Utils.findRequiredViewAsType(source, R.id.mTopRv, "field 'mTopRv'", RecyclerView.class);
    target.mDownRv = Utils.findRequiredViewAsType(source, R.id.mDownRv, "field 'mDownRv'", RecyclerView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mEmptyLayout, "field 'mEmptyLayout'", RelativeLayout.class);
    // The view is looked up untyped first because the same view both fills the typed field and
    // receives the debounced click listener. The description string names both uses for the error
    // message.
    View view = Utils.findRequiredView(source, R.id.mMenuBtn, "field 'mMenuBtn' and method 'onViewClicked'");
    target.mMenuBtn = Utils.castView(view, R.id.mMenuBtn, "field 'mMenuBtn'", DragFloatActionButton.class);
    mMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MediaScrollFragment target = this.target;
    // A null target means unbind already ran. A second call fails loudly rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRv = null;
    target.mDownRv = null;
    target.mProgressTv = null;
    target.mProgressLayout = null;
    target.mEmptyLayout = null;
    target.mMenuBtn = null;

    // Detaching the listener drops the anonymous class's reference to the fragment, so the button
    // no longer calls into a fragment whose views were released.
    mMenuBtnView.setOnClickListener(null);
    mMenuBtnView = null;
  }
}
