/*
 * Connects a PanoramaActivity to its layout with ButterKnife. The constructor looks up each view
 * by id and stores it in the activity's fields. It sends clicks on seven views to the single
 * onViewClicked(View), passing the clicked view so the activity can tell them apart by id. Those
 * seven views are also kept in this object's own fields so that unbind() can detach their
 * listeners. unbind() may run only once, and afterwards the activity's view fields are null again.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.calrifen.photo.R;

public class PanoramaActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  private PanoramaActivity target;

  /**
   * This field and the six below hold the views that get click listeners, so unbind() can remove
   * them. For the move, delete, share and menu views these are the only references kept, since the
   * activity has no fields for them.
   */
  private View view2131231221;

  private View view2131231105;

  private View view2131231206;

  private View view2131231309;

  private View view2131231098;

  private View view2131231440;

  private View view2131231290;

  /**
   * Uses the window's decor view as the search root. The layout must already be set, and every
   * bound id must exist somewhere in the activity's content.
   */
  public PanoramaActivity_ViewBinding(PanoramaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id. Lookups run in order, and the first absent or wrongly
   * typed view stops binding with an exception whose message uses the quoted field or method text.
   * Fields assigned before that point stay set.
   */
  public PanoramaActivity_ViewBinding(final PanoramaActivity target, View source) {
    this.target = target;

    View view;
    target.mVrPanoramaView = Utils.findRequiredViewAsType(source, R.id.mVrPanoramaView, "field 'mVrPanoramaView'", VrPanoramaView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.mTitleLayout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    // Uses findRequiredView followed by castView because this view is needed both as a typed field
    // and as a click source. The description names both, so an error message can mention either.
    view = Utils.findRequiredView(source, R.id.mLikeImg, "field 'mLikeImg' and method 'onViewClicked'");
    target.mLikeImg = Utils.castView(view, R.id.mLikeImg, "field 'mLikeImg'", ImageView.class);
    view2131231221 = view;
    // Every listener forwards the clicked view p0, so onViewClicked has to switch on its id. The
    // debouncing base drops further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mInfoDetailLayout = Utils.findRequiredViewAsType(source, R.id.mInfoDetailLayout, "field 'mInfoDetailLayout'", RelativeLayout.class);
    // The metadata text views from here to mMediaExposureProgramTv are plain lookups with no
    // listeners, so unbind() only nulls them.
    target.mMediaDateTv = Utils.findRequiredViewAsType(source, R.id.mMediaDateTv, "field 'mMediaDateTv'", TextView.class);
    target.mMediaTimeTv = Utils.findRequiredViewAsType(source, R.id.mMediaTimeTv, "field 'mMediaTimeTv'", TextView.class);
    target.mMediaNameTv = Utils.findRequiredViewAsType(source, R.id.mMediaNameTv, "field 'mMediaNameTv'", TextView.class);
    target.mMediaSizeTv = Utils.findRequiredViewAsType(source, R.id.mMediaSizeTv, "field 'mMediaSizeTv'", TextView.class);
    target.mMediaCameraTv = Utils.findRequiredViewAsType(source, R.id.mMediaCameraTv, "field 'mMediaCameraTv'", TextView.class);
    target.mMediaMakeTv = Utils.findRequiredViewAsType(source, R.id.mMediaMakeTv, "field 'mMediaMakeTv'", TextView.class);
    target.mMediaFNumTv = Utils.findRequiredViewAsType(source, R.id.mMediaFNumTv, "field 'mMediaFNumTv'", TextView.class);
    target.mMediaFocalTv = Utils.findRequiredViewAsType(source, R.id.mMediaFocalTv, "field 'mMediaFocalTv'", TextView.class);
    target.mMediaExposureTv = Utils.findRequiredViewAsType(source, R.id.mMediaExposureTv, "field 'mMediaExposureTv'", TextView.class);
    target.mMediaISOTv = Utils.findRequiredViewAsType(source, R.id.mMediaISOTv, "field 'mMediaISOTv'", TextView.class);
    target.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.mCameraLayout, "field 'mCameraLayout'", RelativeLayout.class);
    target.mMediaLocationTv = Utils.findRequiredViewAsType(source, R.id.mMediaLocationTv, "field 'mMediaLocationTv'", TextView.class);
    target.mAltitudeTv = Utils.findRequiredViewAsType(source, R.id.mAltitudeTv, "field 'mAltitudeTv'", TextView.class);
    target.mLocationLayout = Utils.findRequiredViewAsType(source, R.id.mLocationLayout, "field 'mLocationLayout'", RelativeLayout.class);
    target.mMediaExposureBiasValueTv = Utils.findRequiredViewAsType(source, R.id.mMediaExposureBiasValueTv, "field 'mMediaExposureBiasValueTv'", TextView.class);
    target.mMediaExposureProgramTv = Utils.findRequiredViewAsType(source, R.id.mMediaExposureProgramTv, "field 'mMediaExposureProgramTv'", TextView.class);
    // The view with this id must be an RCRelativeLayout or a subclass of it, otherwise the type
    // check fails and binding stops.
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.mMapLayout, "field 'mMapLayout'", RCRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mDetailMenuLayout, "field 'mDetailMenuLayout' and method 'onViewClicked'");
    target.mDetailMenuLayout = Utils.castView(view, R.id.mDetailMenuLayout, "field 'mDetailMenuLayout'", RelativeLayout.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLockTv = Utils.findRequiredViewAsType(source, R.id.mLockTv, "field 'mLockTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mInfoTv, "field 'mInfoTv' and method 'onViewClicked'");
    target.mInfoTv = Utils.castView(view, R.id.mInfoTv, "field 'mInfoTv'", TextView.class);
    view2131231206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchVR = Utils.findRequiredViewAsType(source, R.id.mSwitchVR, "field 'mSwitchVR'", SwitchCompat.class);
    // Only the method is bound for this view, so the reference lives in this object and nowhere on
    // the activity.
    view = Utils.findRequiredView(source, R.id.mMoveTv, "method 'onViewClicked'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelTv, "method 'onViewClicked'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareTv, "method 'onViewClicked'");
    view2131231440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMenuImg, "method 'onViewClicked'");
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanoramaActivity target = this.target;
    // Guards against a double unbind. target is cleared before anything else, so any later call
    // reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // lives on. These fields must not be read after unbind().
    target.mVrPanoramaView = null;
    target.mTitleLayout = null;
    target.mTitleTv = null;
    target.mLikeImg = null;
    target.mMapView = null;
    target.mInfoDetailLayout = null;
    target.mMediaDateTv = null;
    target.mMediaTimeTv = null;
    target.mMediaNameTv = null;
    target.mMediaSizeTv = null;
    target.mMediaCameraTv = null;
    target.mMediaMakeTv = null;
    target.mMediaFNumTv = null;
    target.mMediaFocalTv = null;
    target.mMediaExposureTv = null;
    target.mMediaISOTv = null;
    target.mCameraLayout = null;
    target.mMediaLocationTv = null;
    target.mAltitudeTv = null;
    target.mLocationLayout = null;
    target.mMediaExposureBiasValueTv = null;
    target.mMediaExposureProgramTv = null;
    target.mMapLayout = null;
    target.mDetailMenuLayout = null;
    target.mLockTv = null;
    target.mInfoTv = null;
    target.mSwitchVR = null;

    // Listeners are removed before their references are dropped. Each anonymous listener captures
    // target, so leaving one attached would keep the activity reachable from its view.
    view2131231221.setOnClickListener(null);
    view2131231221 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231440.setOnClickListener(null);
    view2131231440 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
  }
}
