/*
 * Binds the six views of AccountDelActivity: three condition images, the condition text, the check
 * image and the delete button. Clicks on the condition text, check image and delete button are
 * routed to onViewClicked. Required lookups fail in the constructor if a view is missing or has
 * the wrong type. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind also nulls every bound field on the activity and throws if it is called a
 * second time.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class AccountDelActivity_ViewBinding implements Unbinder {
  private AccountDelActivity target;

  private View view7f080164;

  private View view7f08014e;

  private View view7f08017e;

  public AccountDelActivity_ViewBinding(AccountDelActivity target) {
    // Looks views up from the decor view, so the layout must already be attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  public AccountDelActivity_ViewBinding(final AccountDelActivity target, View source) {
    this.target = target;

    View view;
    target.mCondAImg = Utils.findRequiredViewAsType(source, R.id.mCondAImg, "field 'mCondAImg'", ImageView.class);
    target.mCondBImg = Utils.findRequiredViewAsType(source, R.id.mCondBImg, "field 'mCondBImg'", ImageView.class);
    target.mCondCImg = Utils.findRequiredViewAsType(source, R.id.mCondCImg, "field 'mCondCImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mConditionTv, "field 'mConditionTv' and method 'onViewClicked'");
    target.mConditionTv = Utils.castView(view, R.id.mConditionTv, "field 'mConditionTv'", TextView.class);
    view7f080164 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap on a row reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCheckImg, "field 'mCheckImg' and method 'onViewClicked'");
    target.mCheckImg = Utils.castView(view, R.id.mCheckImg, "field 'mCheckImg'", ImageView.class);
    view7f08014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDeleteTv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.mDeleteTv, "field 'mDeleteTv'", TextView.class);
    view7f08017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountDelActivity target = this.target;
    // target is cleared on the first unbind, which is why a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCondAImg = null;
    target.mCondBImg = null;
    target.mCondCImg = null;
    target.mConditionTv = null;
    target.mCheckImg = null;
    target.mDeleteTv = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view7f080164.setOnClickListener(null);
    view7f080164 = null;
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
    view7f08017e.setOnClickListener(null);
    view7f08017e = null;
  }
}
