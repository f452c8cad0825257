/*
 * Binds AboutActivity's text views from its layout and routes clicks on the check-version, policy
 * and about-us views to onViewClicked. A missing or wrongly typed required view makes the
 * constructor fail. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind then clears the activity's view fields and may run only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f080110;

  private View view7f080151;

  private View view7f080281;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.mVersionTv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCheckVersionTv, "field 'mCheckVersionTv' and method 'onViewClicked'");
    target.mCheckVersionTv = Utils.castView(view, R.id.mCheckVersionTv, "field 'mCheckVersionTv'", TextView.class);
    view7f080151 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap doesn't start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPrivacyTv, "field 'mPrivacyTv' and method 'onViewClicked'");
    target.mPrivacyTv = Utils.castView(view, R.id.mPrivacyTv, "field 'mPrivacyTv'", TextView.class);
    view7f080281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mAboutUsTv gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.mAboutUsTv, "method 'onViewClicked'");
    view7f080110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;
    target.mCheckVersionTv = null;
    target.mPrivacyTv = null;

    view7f080151.setOnClickListener(null);
    view7f080151 = null;
    view7f080281.setOnClickListener(null);
    view7f080281 = null;
    view7f080110.setOnClickListener(null);
    view7f080110 = null;
  }
}
