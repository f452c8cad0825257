/*
 * Binds the views of a MainTagFragment layout to the fragment's fields, sends clicks on four of
 * them to its onViewClicked, and undoes all of this in unbind. The constructor looks up each view
 * by id under source and stores it on the target. It also keeps the clickable views in its own
 * fields so unbind can detach their listeners. unbind may run only once, after construction.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainTagFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MainTagFragment target;

  /**
   * These four fields exist only so unbind can remove each view's click listener; unbind nulls the
   * target's own fields first.
   */
  private View view7f0801c3;

  private View view7f08023a;

  private View view7f0802b9;

  private View view7f080170;

  public MainTagFragment_ViewBinding(final MainTagFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mHeadImg, "field 'mHeadImg' and method 'onViewClicked'");
    target.mHeadImg = Utils.castView(view, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    view7f0801c3 = view;
    // All four listeners call the same handler, so onViewClicked must tell the views apart by v's
    // id; the debouncing base class drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.mMagicReelIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicReelIndicator, "field 'mMagicReelIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.mMenuImg, "field 'mMenuImg' and method 'onViewClicked'");
    target.mMenuImg = Utils.castView(view, R.id.mMenuImg, "field 'mMenuImg'", ImageView.class);
    view7f08023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchImg, "field 'mSearchImg' and method 'onViewClicked'");
    target.mSearchImg = Utils.castView(view, R.id.mSearchImg, "field 'mSearchImg'", ImageView.class);
    view7f0802b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEditTitleView = Utils.findRequiredViewAsType(source, R.id.mEditTitleView, "field 'mEditTitleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.mDateLayout, "field 'mDateLayout' and method 'onViewClicked'");
    target.mDateLayout = Utils.castView(view, R.id.mDateLayout, "field 'mDateLayout'", RelativeLayout.class);
    view7f080170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.mDayTv, "field 'mDayTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.mDateTv, "field 'mDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MainTagFragment target = this.target;
    // Stops a second unbind, which would otherwise call setOnClickListener on fields it had
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mMagicReelIndicator = null;
    target.mMenuImg = null;
    target.mSearchImg = null;
    target.mEditTitleView = null;
    target.mDateLayout = null;
    target.mDayTv = null;
    target.mDateTv = null;

    // Clearing the listeners drops their captured reference to target, so the views no longer keep
    // the fragment reachable.
    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;
    view7f08023a.setOnClickListener(null);
    view7f08023a = null;
    view7f0802b9.setOnClickListener(null);
    view7f0802b9 = null;
    view7f080170.setOnClickListener(null);
    view7f080170 = null;
  }
}
