/*
 * Binds PhotoVaultActivity's two password inputs and its retrieve link by id. Clicks on the
 * retrieve link and the enter button go to onViewClicked(View), which receives the clicked view so
 * the activity can switch on its id. Both clicked views are kept here so unbind() can remove their
 * listeners, and unbind() may run only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class PhotoVaultActivity_ViewBinding implements Unbinder {
  private PhotoVaultActivity target;

  /**
   * The retrieve link, also stored on the activity as mRetrieveTv.
   */
  private View view2131231406;

  /**
   * The enter button. It is held only here, since the activity has no field for it.
   */
  private View view2131231134;

  public PhotoVaultActivity_ViewBinding(PhotoVaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoVaultActivity_ViewBinding(final PhotoVaultActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordEdit, "field 'mPasswordEdit'", EditText.class);
    target.mPasswordAgainEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordAgainEdit, "field 'mPasswordAgainEdit'", EditText.class);
    // Looked up once and used both as the typed field and as the click source, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.mRetrieveTv, "field 'mRetrieveTv' and method 'onViewClicked'");
    target.mRetrieveTv = Utils.castView(view, R.id.mRetrieveTv, "field 'mRetrieveTv'", TextView.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEnterTv, "method 'onViewClicked'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoVaultActivity target = this.target;
    // Throws if bindings were already cleared, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEdit = null;
    target.mPasswordAgainEdit = null;
    target.mRetrieveTv = null;

    // Each listener captures target, so clearing them lets the activity be collected even while
    // the views survive.
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
