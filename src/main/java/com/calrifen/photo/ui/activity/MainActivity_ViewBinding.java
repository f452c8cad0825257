/*
 * Binds MainActivity's view fields from a layout root and wires its click handling, using
 * ButterKnife helpers. The constructor looks up each view by id and casts it where a typed field
 * is needed. For every clickable view it keeps its own reference and installs a debouncing
 * listener that forwards taps to target.onViewClicked. unbind reverses all of this: it nulls the
 * activity's view fields, detaches each listener and drops the retained views, and it can succeed
 * only once per instance.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.EarthView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to detect a second call.
   */
  private MainActivity target;

  /**
   * Each view... field holds a clicked view only so that unbind can detach its listener. Views
   * that have a field but no click binding are not kept here.
   */
  private View view7f0802cc;

  private View view7f0801ee;

  private View view7f080159;

  private View view7f0802d9;

  private View view7f0801cf;

  private View view7f0802f6;

  private View view7f080212;

  private View view7f0801b6;

  private View view7f080176;

  private View view7f08024c;

  private View view7f080266;

  private View view7f0801a1;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. findRequiredView throws when an id is missing from source, and
   * castView throws when the view has another type. The quoted description names the field or
   * method in that error, so a layout that lacks one of these ids fails at bind time instead of
   * leaving a null field.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // A view that is both a field and a click target is found untyped and then cast, so the same
    // instance serves as the field, the retained reference and the listener owner.
    view = Utils.findRequiredView(source, R.id.mLeftImg, "field 'mLeftImg' and method 'onViewClicked'");
    target.mLeftImg = Utils.castView(view, R.id.mLeftImg, "field 'mLeftImg'", ImageView.class);
    view7f0801ee = view;
    // The debouncing listener suppresses clicks that repeat in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All clickable views share this one handler, so onViewClicked must tell them apart by
        // clickedView, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mDrawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMainBottomLayout = Utils.findRequiredViewAsType(source, R.id.mMainBottomLayout, "field 'mMainBottomLayout'", LinearLayout.class);
    target.mMainEditLayout = Utils.findRequiredViewAsType(source, R.id.mMainEditLayout, "field 'mMainEditLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mShareLayout, "field 'mShareLayout' and method 'onViewClicked'");
    target.mShareLayout = Utils.castView(view, R.id.mShareLayout, "field 'mShareLayout'", RelativeLayout.class);
    view7f0802cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabHomeTv = Utils.findRequiredViewAsType(source, R.id.mTabHomeTv, "field 'mTabHomeTv'", TextView.class);
    target.mTabMapTv = Utils.findRequiredViewAsType(source, R.id.mTabMapTv, "field 'mTabMapTv'", TextView.class);
    target.mTabFolderTv = Utils.findRequiredViewAsType(source, R.id.mTabFolderTv, "field 'mTabFolderTv'", TextView.class);
    target.mSettingTv = Utils.findRequiredViewAsType(source, R.id.mSettingTv, "field 'mSettingTv'", TextView.class);
    target.mTabHomeImg = Utils.findRequiredViewAsType(source, R.id.mTabHomeImg, "field 'mTabHomeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mCloudPubImg, "field 'mCloudPubImg' and method 'onViewClicked'");
    target.mCloudPubImg = Utils.castView(view, R.id.mCloudPubImg, "field 'mCloudPubImg'", ImageView.class);
    view7f080159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabMapImg = Utils.findRequiredViewAsType(source, R.id.mTabMapImg, "field 'mTabMapImg'", ImageView.class);
    target.mTabFolderImg = Utils.findRequiredViewAsType(source, R.id.mTabFolderImg, "field 'mTabFolderImg'", ImageView.class);
    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.mSettingImg, "field 'mSettingImg'", ImageView.class);
    target.mPubProBar = Utils.findRequiredViewAsType(source, R.id.mPubProBar, "field 'mPubProBar'", ProgressBar.class);
    target.mShareTv = Utils.findRequiredViewAsType(source, R.id.mShareTv, "field 'mShareTv'", TextView.class);
    target.mSlipLayout = Utils.findRequiredViewAsType(source, R.id.mSlipLayout, "field 'mSlipLayout'", RelativeLayout.class);
    target.mSlipMapLayout = Utils.findRequiredViewAsType(source, R.id.mSlipMapLayout, "field 'mSlipMapLayout'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mEarthView = Utils.findRequiredViewAsType(source, R.id.mEarthView, "field 'mEarthView'", EarthView.class);
    target.mCountryCountTv = Utils.findRequiredViewAsType(source, R.id.mCountryCountTv, "field 'mCountryCountTv'", TextView.class);
    target.mCityCountTv = Utils.findRequiredViewAsType(source, R.id.mCityCountTv, "field 'mCityCountTv'", TextView.class);
    target.mSpotCountTv = Utils.findRequiredViewAsType(source, R.id.mSpotCountTv, "field 'mSpotCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mSlipShareImg, "field 'mSlipShareImg' and method 'onViewClicked'");
    target.mSlipShareImg = Utils.castView(view, R.id.mSlipShareImg, "field 'mSlipShareImg'", ImageView.class);
    view7f0802d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mShareMapImg = Utils.findRequiredViewAsType(source, R.id.mShareMapImg, "field 'mShareMapImg'", ImageView.class);
    target.mReelDateLayout = Utils.findRequiredViewAsType(source, R.id.mReelDateLayout, "field 'mReelDateLayout'", LinearLayout.class);
    // From here on the views are click targets only. The description names just the method, and
    // the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.mHomeLayout, "method 'onViewClicked'");
    view7f0801cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTagSettingLayout, "method 'onViewClicked'");
    view7f0802f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapLayout, "method 'onViewClicked'");
    view7f080212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFolderLayout, "method 'onViewClicked'");
    view7f0801b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDelLayout, "method 'onViewClicked'");
    view7f080176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMoveLayout, "method 'onViewClicked'");
    view7f08024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPhotoLayout, "method 'onViewClicked'");
    view7f080266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is the last of the twelve click bindings, and unbind detaches exactly these twelve
    // views, one per retained field.
    view = Utils.findRequiredView(source, R.id.mExitImg, "method 'onViewClicked'");
    view7f0801a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first, so this.target can be nulled while the activity's fields are still
    // reachable through the local.
    MainActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to views from this layout. The list
    // mirrors the constructor's assignments, so a new binding needs a line in both places.
    target.mProgressBar = null;
    target.mLeftImg = null;
    target.mDrawerLayout = null;
    target.mMainBottomLayout = null;
    target.mMainEditLayout = null;
    target.mShareLayout = null;
    target.mTabHomeTv = null;
    target.mTabMapTv = null;
    target.mTabFolderTv = null;
    target.mSettingTv = null;
    target.mTabHomeImg = null;
    target.mCloudPubImg = null;
    target.mTabMapImg = null;
    target.mTabFolderImg = null;
    target.mSettingImg = null;
    target.mPubProBar = null;
    target.mShareTv = null;
    target.mSlipLayout = null;
    target.mSlipMapLayout = null;
    target.mMapView = null;
    target.mEarthView = null;
    target.mCountryCountTv = null;
    target.mCityCountTv = null;
    target.mSpotCountTv = null;
    target.mSlipShareImg = null;
    target.mShareMapImg = null;
    target.mReelDateLayout = null;

    // Each anonymous listener captures the final target. Removing it breaks the link from view to
    // listener to activity, and only then is the retained view dropped.
    view7f0801ee.setOnClickListener(null);
    view7f0801ee = null;
    view7f0802cc.setOnClickListener(null);
    view7f0802cc = null;
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
    view7f0802d9.setOnClickListener(null);
    view7f0802d9 = null;
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
    view7f0802f6.setOnClickListener(null);
    view7f0802f6 = null;
    view7f080212.setOnClickListener(null);
    view7f080212 = null;
    view7f0801b6.setOnClickListener(null);
    view7f0801b6 = null;
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
    view7f08024c.setOnClickListener(null);
    view7f08024c = null;
    view7f080266.setOnClickListener(null);
    view7f080266 = null;
    view7f0801a1.setOnClickListener(null);
    view7f0801a1 = null;
  }
}
