/*
 * Finds the required trimmer view in TrimmerActivity's layout and stores it in the activity's
 * field, then clears that field on unbind. A missing or mistyped view makes binding fail.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.videotrimmer.K4LVideoTrimmer;

public class TrimmerActivity_ViewBinding implements Unbinder {
  private TrimmerActivity target;

  public TrimmerActivity_ViewBinding(TrimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrimmerActivity_ViewBinding(TrimmerActivity target, View source) {
    this.target = target;

    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.mVideoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared first, so a repeated unbind throws instead of
    // running again.
    TrimmerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTrimmer = null;
  }
}
