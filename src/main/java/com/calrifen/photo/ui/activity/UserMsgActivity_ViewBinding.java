/*
 * Connects UserMsgActivity to its layout: three display views are looked up into the activity's
 * fields, and five clickable views get listeners that all forward to onViewClicked, which tells
 * them apart by view id. The five clickable views are kept in fields so that unbind can detach
 * their listeners. unbind may run only once and clears every reference it set.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class UserMsgActivity_ViewBinding implements Unbinder {
  private UserMsgActivity target;

  private View mChangePhotoTv;
  private View mExitLoginTv;
  private View mPasswordTv;
  private View mNickNameLayout;
  private View mDelAccountTv;

  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserMsgActivity_ViewBinding(final UserMsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type; the quoted text names the field in that error.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.mNickNameTv, "field 'mNickNameTv'", TextView.class);
    target.mMobileTv = Utils.findRequiredViewAsType(source, R.id.mMobileTv, "field 'mMobileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mChangePhotoTv, "method 'onViewClicked'");
    mChangePhotoTv = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExitLoginTv, "method 'onViewClicked'");
    mExitLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPasswordTv, "method 'onViewClicked'");
    mPasswordTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNickNameLayout, "method 'onViewClicked'");
    mNickNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelAccountTv, "method 'onViewClicked'");
    mDelAccountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserMsgActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mNickNameTv = null;
    target.mMobileTv = null;

    // Clearing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    mChangePhotoTv.setOnClickListener(null);
    mChangePhotoTv = null;
    mExitLoginTv.setOnClickListener(null);
    mExitLoginTv = null;
    mPasswordTv.setOnClickListener(null);
    mPasswordTv = null;
    mNickNameLayout.setOnClickListener(null);
    mNickNameLayout = null;
    mDelAccountTv.setOnClickListener(null);
    mDelAccountTv = null;
  }
}
