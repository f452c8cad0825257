/*
 * Binds PublishProActivity's header and pager fields from the window's decor view, failing if
 * either view is missing, and clears both fields on unbind.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.HeadTitleView;
import com.calrifen.photo.ui.widget.NoScrollViewPager;

public class PublishProActivity_ViewBinding implements Unbinder {
  private PublishProActivity target;

  @UiThread
  public PublishProActivity_ViewBinding(PublishProActivity target) {
    // Uses the whole window as the search root for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishProActivity_ViewBinding(PublishProActivity target, View source) {
    this.target = target;

    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishProActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitleView = null;
    target.mViewPager = null;
  }
}
