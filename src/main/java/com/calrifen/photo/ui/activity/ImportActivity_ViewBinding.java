/*
 * Binds ImportActivity's title bar, progress text and progress layout to the views with matching
 * ids under a source view, and clears them again in unbind.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.TitleView;

public class ImportActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the binding as released.
   */
  private ImportActivity target;

  @UiThread
  public ImportActivity_ViewBinding(ImportActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportActivity_ViewBinding(ImportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type, so the layout and the
    // field types must stay in step.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mProgressTv = null;
    target.mProgressLayout = null;
  }
}
