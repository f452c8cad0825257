/*
 * Connects the activity's annotated view fields to views in its layout, and later releases them.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root it is given. Each view is found by id and cast to the declared type of its field.
 * unbind nulls every field and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.HeadTitleView;
import com.calrifen.photo.ui.widget.ImageDescTextView;
import com.calrifen.photo.ui.widget.NoScrollViewPager;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ImageDetailActivity target;

  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is set: every lookup is required, and the field description names
   * the field in the error raised when a view is missing.
   */
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    target.mImageDescTv = Utils.findRequiredViewAsType(source, R.id.mImageDescTv, "field 'mImageDescTv'", ImageDescTextView.class);
    target.mHeadTitleView = Utils.findRequiredViewAsType(source, R.id.mHeadTitleView, "field 'mHeadTitleView'", HeadTitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mMakeTv = Utils.findRequiredViewAsType(source, R.id.mMakeTv, "field 'mMakeTv'", TextView.class);
    target.mModelTv = Utils.findRequiredViewAsType(source, R.id.mModelTv, "field 'mModelTv'", TextView.class);
    target.mLensModelTv = Utils.findRequiredViewAsType(source, R.id.mLensModelTv, "field 'mLensModelTv'", TextView.class);
    target.mFocalLengthTv = Utils.findRequiredViewAsType(source, R.id.mFocalLengthTv, "field 'mFocalLengthTv'", TextView.class);
    target.mFNumberTv = Utils.findRequiredViewAsType(source, R.id.mFNumberTv, "field 'mFNumberTv'", TextView.class);
    target.mExposureTimeTv = Utils.findRequiredViewAsType(source, R.id.mExposureTimeTv, "field 'mExposureTimeTv'", TextView.class);
    target.mExposureBiasValueTv = Utils.findRequiredViewAsType(source, R.id.mExposureBiasValueTv, "field 'mExposureBiasValueTv'", TextView.class);
    target.mExposureProgramTv = Utils.findRequiredViewAsType(source, R.id.mExposureProgramTv, "field 'mExposureProgramTv'", TextView.class);
    target.mISOSpeedRatingsTv = Utils.findRequiredViewAsType(source, R.id.mISOSpeedRatingsTv, "field 'mISOSpeedRatingsTv'", TextView.class);
    target.mDataTimeOriginalTv = Utils.findRequiredViewAsType(source, R.id.mDataTimeOriginalTv, "field 'mDataTimeOriginalTv'", TextView.class);
    target.mImageInfoLayout = Utils.findRequiredViewAsType(source, R.id.mImageInfoLayout, "field 'mImageInfoLayout'", LinearLayout.class);
    target.mImageDetailLayout = Utils.findRequiredViewAsType(source, R.id.mImageDetailLayout, "field 'mImageDetailLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here every bound view field of the activity is null, so code reading them after unbind
    // sees null.
    target.mImageDescTv = null;
    target.mHeadTitleView = null;
    target.mViewPager = null;
    target.mMakeTv = null;
    target.mModelTv = null;
    target.mLensModelTv = null;
    target.mFocalLengthTv = null;
    target.mFNumberTv = null;
    target.mExposureTimeTv = null;
    target.mExposureBiasValueTv = null;
    target.mExposureProgramTv = null;
    target.mISOSpeedRatingsTv = null;
    target.mDataTimeOriginalTv = null;
    target.mImageInfoLayout = null;
    target.mImageDetailLayout = null;
  }
}
