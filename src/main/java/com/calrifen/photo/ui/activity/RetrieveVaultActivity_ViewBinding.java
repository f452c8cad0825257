/*
 * Binds RetrieveVaultActivity's three password fields by id and puts a debounced click listener on
 * the enter view that calls onViewClicked. unbind clears the fields, detaches that listener and
 * throws if called twice.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class RetrieveVaultActivity_ViewBinding implements Unbinder {
  private RetrieveVaultActivity target;

  /**
   * The enter view has no field in the activity, so it is kept here only so unbind can remove its
   * listener.
   */
  private View viewEnterTv;

  public RetrieveVaultActivity_ViewBinding(RetrieveVaultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RetrieveVaultActivity_ViewBinding(final RetrieveVaultActivity target, View source) {
    this.target = target;

    target.mPasswordLoginEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordLoginEdit, "field 'mPasswordLoginEdit'", EditText.class);
    target.mPasswordEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordEdit, "field 'mPasswordEdit'", EditText.class);
    target.mPasswordAgainEdit = Utils.findRequiredViewAsType(source, R.id.mPasswordAgainEdit, "field 'mPasswordAgainEdit'", EditText.class);
    View view;
    // The quoted text names the handler method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.mEnterTv, "method 'onViewClicked'");
    viewEnterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not forwarded.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RetrieveVaultActivity target = this.target;
    // The null check on target turns a second unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordLoginEdit = null;
    target.mPasswordEdit = null;
    target.mPasswordAgainEdit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewEnterTv.setOnClickListener(null);
    viewEnterTv = null;
  }
}
