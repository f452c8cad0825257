/*
 * Finds the report text field and the title bar in the source view and stores them in
 * ReportActivity's fields. unbind nulls both fields and refuses a second call.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.HeadTitleView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    target.mReportEdit = Utils.findRequiredViewAsType(source, R.id.mReportEdit, "field 'mReportEdit'", EditText.class);
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportEdit = null;
    target.mHeadTitleView = null;
  }
}
