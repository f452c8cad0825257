/*
 * Connects MediaDetailActivity to its layout in the same way. Twenty-nine activity fields are
 * filled from views found by id under the given root, and 14 views get a debouncing click listener
 * that forwards to the activity's single onViewClicked. Seven of those clickable views are also
 * stored in activity fields. The other seven (the info, lock, crop, enhance, filter, close-edit
 * and menu controls) are only clickable. Each clickable view is kept here so unbind can detach its
 * listener after clearing the activity's fields, and unbind throws if called twice.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class MediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind; that is how a second unbind is detected.
   */
  private MediaDetailActivity target;

  /**
   * The 14 View fields below exist only for unbind, which removes each listener; seven of them
   * point at views the activity never receives as fields.
   */
  private View mLikeImgView;

  private View mLockTvView;

  private View mDetailMenuLayoutView;

  private View mMoveTvView;

  private View mDelTvView;

  private View mShareTvView;

  private View mSaveEditTvView;

  private View mInfoLayoutView;

  private View mLockLayoutView;

  private View mCropLayoutView;

  private View mEditEnhanceLayoutView;

  private View mEditFilterLayoutView;

  private View mCloseEditImgView;

  private View mMenuImgView;

  public MediaDetailActivity_ViewBinding(MediaDetailActivity target) {
    // Defaults the lookup root to the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MediaDetailActivity_ViewBinding(final MediaDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups throw with the quoted field name if the id is absent from the layout or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    // A clickable field is found, cast and given a listener, and mLikeImgView keeps the View so
    // unbind can clear it; the same pattern repeats for every clickable field below.
    view = Utils.findRequiredView(source, R.id.mLikeImg, "field 'mLikeImg' and method 'onViewClicked'");
    target.mLikeImg = Utils.castView(view, R.id.mLikeImg, "field 'mLikeImg'", ImageView.class);
    mLikeImgView = view;
    // Every listener calls the same onViewClicked, so that method must switch on the view id to
    // know which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLockTv, "field 'mLockTv' and method 'onViewClicked'");
    target.mLockTv = Utils.castView(view, R.id.mLockTv, "field 'mLockTv'", TextView.class);
    mLockTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDetailMenuLayout, "field 'mDetailMenuLayout' and method 'onViewClicked'");
    target.mDetailMenuLayout = Utils.castView(view, R.id.mDetailMenuLayout, "field 'mDetailMenuLayout'", RelativeLayout.class);
    mDetailMenuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoveTv, "field 'mMoveTv' and method 'onViewClicked'");
    target.mMoveTv = Utils.castView(view, R.id.mMoveTv, "field 'mMoveTv'", TextView.class);
    mMoveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelTv, "field 'mDelTv' and method 'onViewClicked'");
    target.mDelTv = Utils.castView(view, R.id.mDelTv, "field 'mDelTv'", TextView.class);
    mDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareTv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.mShareTv, "field 'mShareTv'", TextView.class);
    mShareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to the seek bars, the image views, layouts and filter list are only bound; this
    // class attaches no listener to them.
    target.mInfoImg = Utils.findRequiredViewAsType(source, R.id.mInfoImg, "field 'mInfoImg'", ImageView.class);
    target.mLockImg = Utils.findRequiredViewAsType(source, R.id.mLockImg, "field 'mLockImg'", ImageView.class);
    target.mEnhanceImg = Utils.findRequiredViewAsType(source, R.id.mEnhanceImg, "field 'mEnhanceImg'", ImageView.class);
    target.mFilterImg = Utils.findRequiredViewAsType(source, R.id.mFilterImg, "field 'mFilterImg'", ImageView.class);
    target.mCropImg = Utils.findRequiredViewAsType(source, R.id.mCropImg, "field 'mCropImg'", ImageView.class);
    target.mEditImg = Utils.findRequiredViewAsType(source, R.id.mEditImg, "field 'mEditImg'", ImageView.class);
    target.mEditTitleLayout = Utils.findRequiredViewAsType(source, R.id.mEditTitleLayout, "field 'mEditTitleLayout'", RelativeLayout.class);
    target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.mEditLayout, "field 'mEditLayout'", RelativeLayout.class);
    target.mFilterRv = Utils.findRequiredViewAsType(source, R.id.mFilterRv, "field 'mFilterRv'", RecyclerView.class);
    target.mEnhanceLayout = Utils.findRequiredViewAsType(source, R.id.mEnhanceLayout, "field 'mEnhanceLayout'", LinearLayout.class);
    // The five SeekBars are bound in this order and get no change listener here, so any progress
    // handling has to be set up by the activity itself.
    target.mSaturationBar = Utils.findRequiredViewAsType(source, R.id.mSaturationBar, "field 'mSaturationBar'", SeekBar.class);
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.mBrightnessBar, "field 'mBrightnessBar'", SeekBar.class);
    target.mContrastBar = Utils.findRequiredViewAsType(source, R.id.mContrastBar, "field 'mContrastBar'", SeekBar.class);
    target.mExposureBar = Utils.findRequiredViewAsType(source, R.id.mExposureBar, "field 'mExposureBar'", SeekBar.class);
    target.mHighlightShadowBar = Utils.findRequiredViewAsType(source, R.id.mHighlightShadowBar, "field 'mHighlightShadowBar'", SeekBar.class);
    // mSaveEditTv is the last clickable view that also becomes an activity field.
    view = Utils.findRequiredView(source, R.id.mSaveEditTv, "field 'mSaveEditTv' and method 'onViewClicked'");
    target.mSaveEditTv = Utils.castView(view, R.id.mSaveEditTv, "field 'mSaveEditTv'", TextView.class);
    mSaveEditTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChangeModeLayout = Utils.findRequiredViewAsType(source, R.id.mChangeModeLayout, "field 'mChangeModeLayout'", RelativeLayout.class);
    // Cast to the androidx SwitchCompat type, so the layout's view must be that class or a
    // subclass for the cast to pass.
    target.mSwitchVR = Utils.findRequiredViewAsType(source, R.id.mSwitchVR, "field 'mSwitchVR'", SwitchCompat.class);
    // From here on, the views have no activity field: the lookup message names only the method, no
    // cast is made, and the View is kept just for its listener.
    view = Utils.findRequiredView(source, R.id.mInfoLayout, "method 'onViewClicked'");
    mInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLockLayout, "method 'onViewClicked'");
    mLockLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCropLayout, "method 'onViewClicked'");
    mCropLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEditEnhanceLayout, "method 'onViewClicked'");
    mEditEnhanceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mEditFilterLayout, "method 'onViewClicked'");
    mEditFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseEditImg, "method 'onViewClicked'");
    mCloseEditImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mMenuImg is the last of the 14 clickable views.
    view = Utils.findRequiredView(source, R.id.mMenuImg, "method 'onViewClicked'");
    mMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MediaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared right after the check, so the binder counts as spent before the fields below are
    // nulled.
    this.target = null;

    // All 29 bound fields are nulled, including those that also carry listeners; after this, any
    // use of them in the activity throws NullPointerException.
    target.mRecyclerView = null;
    target.mBackImg = null;
    target.mTitleTv = null;
    target.mLikeImg = null;
    target.mTitleLayout = null;
    target.mBottomLayout = null;
    target.mLockTv = null;
    target.mDetailMenuLayout = null;
    target.mMoveTv = null;
    target.mDelTv = null;
    target.mShareTv = null;
    target.mInfoImg = null;
    target.mLockImg = null;
    target.mEnhanceImg = null;
    target.mFilterImg = null;
    target.mCropImg = null;
    target.mEditImg = null;
    target.mEditTitleLayout = null;
    target.mEditLayout = null;
    target.mFilterRv = null;
    target.mEnhanceLayout = null;
    target.mSaturationBar = null;
    target.mBrightnessBar = null;
    target.mContrastBar = null;
    target.mExposureBar = null;
    target.mHighlightShadowBar = null;
    target.mSaveEditTv = null;
    target.mChangeModeLayout = null;
    target.mSwitchVR = null;

    // Listeners are removed through the Views stored here rather than the activity's fields, which
    // are already null at this point.
    mLikeImgView.setOnClickListener(null);
    mLikeImgView = null;
    mLockTvView.setOnClickListener(null);
    mLockTvView = null;
    mDetailMenuLayoutView.setOnClickListener(null);
    mDetailMenuLayoutView = null;
    mMoveTvView.setOnClickListener(null);
    mMoveTvView = null;
    mDelTvView.setOnClickListener(null);
    mDelTvView = null;
    mShareTvView.setOnClickListener(null);
    mShareTvView = null;
    mSaveEditTvView.setOnClickListener(null);
    mSaveEditTvView = null;
    // These seven views never had an activity field, so the references stored here are the only
    // handle unbind has on them.
    mInfoLayoutView.setOnClickListener(null);
    mInfoLayoutView = null;
    mLockLayoutView.setOnClickListener(null);
    mLockLayoutView = null;
    mCropLayoutView.setOnClickListener(null);
    mCropLayoutView = null;
    mEditEnhanceLayoutView.setOnClickListener(null);
    mEditEnhanceLayoutView = null;
    mEditFilterLayoutView.setOnClickListener(null);
    mEditFilterLayoutView = null;
    mCloseEditImgView.setOnClickListener(null);
    mCloseEditImgView = null;
    // After this, the binding holds no views and no longer keeps the layout or the activity
    // reachable.
    mMenuImgView.setOnClickListener(null);
    mMenuImgView = null;
  }
}
