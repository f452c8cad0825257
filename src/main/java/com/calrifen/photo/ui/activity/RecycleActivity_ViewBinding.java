/*
 * Wires RecycleActivity's annotated fields and click handlers to its views. It looks each id up in
 * a source view, casts the result and stores it in the activity's fields. It puts a debounced
 * listener on restore, select and delete that forwards to onViewClicked. unbind later nulls every
 * field and detaches those listeners, and a second unbind call throws.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RecycleActivity target;

  /**
   * These listener views are kept so unbind can detach their listeners after the target fields are
   * cleared.
   */
  private View viewRestoreLayout;

  private View viewSelectTv;

  private View viewDelLayout;

  public RecycleActivity_ViewBinding(RecycleActivity target) {
    // With only the activity given, the window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecycleActivity_ViewBinding(final RecycleActivity target, View source) {
    this.target = target;

    // A missing view or one of another type makes the lookup fail at once. The quoted text names
    // the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainEditLayout = Utils.findRequiredViewAsType(source, R.id.mMainEditLayout, "field 'mMainEditLayout'", LinearLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.mShareLayout, "field 'mShareLayout'", RelativeLayout.class);
    View view;
    // The view is looked up once and cast separately, because it serves both a field and a click
    // handler.
    view = Utils.findRequiredView(source, R.id.mRestoreLayout, "field 'mRestoreLayout' and method 'onViewClicked'");
    target.mRestoreLayout = Utils.castView(view, R.id.mRestoreLayout, "field 'mRestoreLayout'", RelativeLayout.class);
    viewRestoreLayout = view;
    // The debouncing listener drops rapid repeat taps, so one tap does not start a restore twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMoveLayout = Utils.findRequiredViewAsType(source, R.id.mMoveLayout, "field 'mMoveLayout'", RelativeLayout.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.mPhotoLayout, "field 'mPhotoLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSelectTv, "field 'mSelectTv' and method 'onViewClicked'");
    target.mSelectTv = Utils.castView(view, R.id.mSelectTv, "field 'mSelectTv'", TextView.class);
    viewSelectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExitImg = Utils.findRequiredViewAsType(source, R.id.mExitImg, "field 'mExitImg'", ImageView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.mHintTv, "field 'mHintTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    // The delete view has no field in the activity, so it is only kept here to have its listener
    // removed later.
    view = Utils.findRequiredView(source, R.id.mDelLayout, "method 'onViewClicked'");
    viewDelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecycleActivity target = this.target;
    // Fails loudly on a second unbind instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMainEditLayout = null;
    target.mShareLayout = null;
    target.mRestoreLayout = null;
    target.mMoveLayout = null;
    target.mPhotoLayout = null;
    target.mTitleTv = null;
    target.mSelectTv = null;
    target.mExitImg = null;
    target.mProgressTv = null;
    target.mHintTv = null;
    target.mProgressLayout = null;

    // Detaching the listeners drops their references to the activity through the anonymous
    // classes.
    viewRestoreLayout.setOnClickListener(null);
    viewRestoreLayout = null;
    viewSelectTv.setOnClickListener(null);
    viewSelectTv = null;
    viewDelLayout.setOnClickListener(null);
    viewDelLayout = null;
  }
}
