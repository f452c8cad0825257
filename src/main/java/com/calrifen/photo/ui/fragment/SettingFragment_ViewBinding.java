/*
 * Connects SettingFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields, and attaches click listeners that forward to onViewClicked. Clickable
 * views are also kept in this object's own fields, so unbind can detach their listeners even where
 * the fragment has no field for them. unbind reverses this work once: it clears the fragment's
 * view fields and listeners and drops the target, and a second call throws.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. A null value afterwards marks the binding as already released.
   */
  private SettingFragment target;

  /**
   * Each of these fields keeps a clickable view only so unbind can remove its listener. Several of
   * them have no matching field in the fragment.
   */
  private View travelView;

  private View photoVaultView;

  private View vaultNameView;

  private View shareToFriendsView;

  private View userLayoutView;

  private View photoDraftView;

  private View feedbackView;

  private View aboutView;

  private View modeLayoutView;

  private View reelShowLayoutView;

  private View recycleBinView;

  /**
   * Must run on the main thread. Every id is required: a view missing from source makes the lookup
   * throw rather than leave a field null, and a view of the wrong class fails the cast with a
   * message that names the field.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into that view's own field before the
    // next lookup.
    View view;
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.mUserHeadImg, "field 'mUserHeadImg'", ImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.mUserNameTv, "field 'mUserNameTv'", TextView.class);
    target.mSwitchIgnore = Utils.findRequiredViewAsType(source, R.id.mSwitchIgnore, "field 'mSwitchIgnore'", SwitchCompat.class);
    target.mSwitchVR = Utils.findRequiredViewAsType(source, R.id.mSwitchVR, "field 'mSwitchVR'", SwitchCompat.class);
    target.mSwitchDraft = Utils.findRequiredViewAsType(source, R.id.mSwitchDraft, "field 'mSwitchDraft'", SwitchCompat.class);
    target.mModeTv = Utils.findRequiredViewAsType(source, R.id.mModeTv, "field 'mModeTv'", TextView.class);
    target.mReelShowTv = Utils.findRequiredViewAsType(source, R.id.mReelShowTv, "field 'mReelShowTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTravelTv, "field 'mTravelTv' and method 'onViewClicked'");
    target.mTravelTv = Utils.castView(view, R.id.mTravelTv, "field 'mTravelTv'", TextView.class);
    travelView = view;
    // Clicks pass through DebouncingOnClickListener, which drops further clicks until a reset it
    // posts to the main thread has run. A quick double tap therefore opens one activity or dialog,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPhotoVaultTv, "field 'mPhotoVaultTv' and method 'onViewClicked'");
    target.mPhotoVaultTv = Utils.castView(view, R.id.mPhotoVaultTv, "field 'mPhotoVaultTv'", TextView.class);
    photoVaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only found and cast, and get no listener.
    target.mPhotoDraftCountTv = Utils.findRequiredViewAsType(source, R.id.mPhotoDraftCountTv, "field 'mPhotoDraftCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mVaultNameImg, "field 'mVaultNameImg' and method 'onViewClicked'");
    target.mVaultNameImg = Utils.castView(view, R.id.mVaultNameImg, "field 'mVaultNameImg'", ImageView.class);
    vaultNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareToFriendsTv, "field 'mShareToFriendsTv' and method 'onViewClicked'");
    target.mShareToFriendsTv = Utils.castView(view, R.id.mShareToFriendsTv, "field 'mShareToFriendsTv'", TextView.class);
    shareToFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mUserArrowImg = Utils.findRequiredViewAsType(source, R.id.mUserArrowImg, "field 'mUserArrowImg'", ImageView.class);
    // mUserLayout has a handler but no field in the fragment, so userLayoutView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.mUserLayout, "method 'onViewClicked'");
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPhotoDraftTv, "method 'onViewClicked'");
    photoDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFeedbackTv, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAboutTv, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mModeLayout, "method 'onViewClicked'");
    modeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mReelShowLayout, "method 'onViewClicked'");
    reelShowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRecycleBinTv, "method 'onViewClicked'");
    recycleBinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target check comes first, so a repeat call fails with IllegalStateException before
   * anything changes. After that, the fragment's view fields are set to null and the click
   * listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mUserHeadImg = null;
    target.mUserNameTv = null;
    target.mSwitchIgnore = null;
    target.mSwitchVR = null;
    target.mSwitchDraft = null;
    target.mModeTv = null;
    target.mReelShowTv = null;
    target.mTravelTv = null;
    target.mPhotoVaultTv = null;
    target.mPhotoDraftCountTv = null;
    target.mVaultNameImg = null;
    target.mShareToFriendsTv = null;
    target.mUserArrowImg = null;

    // The listeners capture the fragment, so removing them before dropping each reference stops a
    // view that outlives this binding from forwarding a click to the released fragment.
    travelView.setOnClickListener(null);
    travelView = null;
    photoVaultView.setOnClickListener(null);
    photoVaultView = null;
    vaultNameView.setOnClickListener(null);
    vaultNameView = null;
    shareToFriendsView.setOnClickListener(null);
    shareToFriendsView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
    photoDraftView.setOnClickListener(null);
    photoDraftView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    modeLayoutView.setOnClickListener(null);
    modeLayoutView = null;
    reelShowLayoutView.setOnClickListener(null);
    reelShowLayoutView = null;
    recycleBinView.setOnClickListener(null);
    recycleBinView = null;
  }
}
