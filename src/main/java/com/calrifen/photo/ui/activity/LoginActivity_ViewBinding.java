/*
 * Connects LoginActivity's fields to the views in its layout and routes clicks on five of them to
 * onViewClicked. The constructor looks up each view by id under the source view and casts it to
 * the field's type. For the clickable views it also keeps a private reference so unbind can remove
 * the listener. unbind clears every field and listener once and throws if called again.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, which uses null as the already-released mark.
   */
  private LoginActivity target;

  /**
   * Separate references to the clickable views, kept so unbind can detach their listeners after
   * the activity's fields are nulled.
   */
  private View viewRegisterAccountTv;
  private View viewLoginAccountTv;
  private View viewLoginTv;
  private View viewRegisterTv;
  private View viewLoginTravel;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so all views in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mLoginAccountEdit = Utils.findRequiredViewAsType(source, R.id.mLoginAccountEdit, "field 'mLoginAccountEdit'", EditText.class);
    target.mLoginPwdEdit = Utils.findRequiredViewAsType(source, R.id.mLoginPwdEdit, "field 'mLoginPwdEdit'", EditText.class);
    // Reused for each clickable view: it is found as a plain View first and then cast to the field
    // type, so the error text names both the field and onViewClicked.
    View view;
    view = Utils.findRequiredView(source, R.id.mRegisterAccountTv, "field 'mRegisterAccountTv' and method 'onViewClicked'");
    target.mRegisterAccountTv = Utils.castView(view, R.id.mRegisterAccountTv, "field 'mRegisterAccountTv'", TextView.class);
    viewRegisterAccountTv = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick, which forwards the
    // clicked view to onViewClicked, whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginAccountTv, "field 'mLoginAccountTv' and method 'onViewClicked'");
    target.mLoginAccountTv = Utils.castView(view, R.id.mLoginAccountTv, "field 'mLoginAccountTv'", TextView.class);
    viewLoginAccountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling are looked up and cast in one step.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.mLoginLayout, "field 'mLoginLayout'", RelativeLayout.class);
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.mRegisterLayout, "field 'mRegisterLayout'", RelativeLayout.class);
    target.mRegisterAccountEdit = Utils.findRequiredViewAsType(source, R.id.mRegisterAccountEdit, "field 'mRegisterAccountEdit'", EditText.class);
    target.mRegisterPwdEdit = Utils.findRequiredViewAsType(source, R.id.mRegisterPwdEdit, "field 'mRegisterPwdEdit'", EditText.class);
    target.mRegisterPwdAgainEdit = Utils.findRequiredViewAsType(source, R.id.mRegisterPwdAgainEdit, "field 'mRegisterPwdAgainEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mLoginTv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.mLoginTv, "field 'mLoginTv'", TextView.class);
    viewLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRegisterTv, "field 'mRegisterTv' and method 'onViewClicked'");
    target.mRegisterTv = Utils.castView(view, R.id.mRegisterTv, "field 'mRegisterTv'", TextView.class);
    viewRegisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLoginTravel, "field 'mLoginTravel' and method 'onViewClicked'");
    target.mLoginTravel = Utils.castView(view, R.id.mLoginTravel, "field 'mLoginTravel'", RelativeLayout.class);
    viewLoginTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding the bound views after unbind.
    target.mLoginAccountEdit = null;
    target.mLoginPwdEdit = null;
    target.mRegisterAccountTv = null;
    target.mLoginAccountTv = null;
    target.mLoginLayout = null;
    target.mRegisterLayout = null;
    target.mRegisterAccountEdit = null;
    target.mRegisterPwdEdit = null;
    target.mRegisterPwdAgainEdit = null;
    target.mLoginTv = null;
    target.mRegisterTv = null;
    target.mLoginTravel = null;

    // Each clickable view's listener is removed before its reference is dropped, which cuts the
    // link from the view back to the activity through onViewClicked.
    viewRegisterAccountTv.setOnClickListener(null);
    viewRegisterAccountTv = null;
    viewLoginAccountTv.setOnClickListener(null);
    viewLoginAccountTv = null;
    viewLoginTv.setOnClickListener(null);
    viewLoginTv = null;
    viewRegisterTv.setOnClickListener(null);
    viewRegisterTv = null;
    viewLoginTravel.setOnClickListener(null);
    viewLoginTravel = null;
  }
}
