/*
 * Binds PasswordActivity's three password inputs by id and sends clicks on the mSureTv button to
 * onViewClicked(). That method takes no argument because only one view is clickable. unbind()
 * reverses this once, clearing the fields and the button's listener.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.calrifen.photo.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * The only reference to the confirm button, kept so unbind() can detach its listener. The
   * activity has no field for this button.
   */
  private View view2131231462;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPasswordExit = Utils.findRequiredViewAsType(source, R.id.mOldPasswordExit, "field 'mOldPasswordExit'", TextInputEditText.class);
    target.mNewPasswordExit = Utils.findRequiredViewAsType(source, R.id.mNewPasswordExit, "field 'mNewPasswordExit'", TextInputEditText.class);
    target.mSurePasswordExit = Utils.findRequiredViewAsType(source, R.id.mSurePasswordExit, "field 'mSurePasswordExit'", TextInputEditText.class);
    // The button is required. If the layout lacks mSureTv, binding fails with a message naming the
    // method.
    view = Utils.findRequiredView(source, R.id.mSureTv, "method 'onViewClicked'");
    view2131231462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // A second unbind() throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordExit = null;
    target.mNewPasswordExit = null;
    target.mSurePasswordExit = null;

    view2131231462.setOnClickListener(null);
    view2131231462 = null;
  }
}
