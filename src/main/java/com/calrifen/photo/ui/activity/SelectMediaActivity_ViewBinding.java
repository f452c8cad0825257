/*
 * Connects SelectMediaActivity's view fields and click handling to its layout. The constructor
 * finds each view by id under source, casts it and stores it in the matching activity field. For
 * clickable views it installs a debounced listener that forwards the clicked view to the
 * activity's single onViewClicked(View) method, and it keeps that view in a private field. Every
 * lookup is required, so the layout must contain every id with the expected type or binding fails
 * at once. unbind undoes all of this exactly once; a second call throws.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.photo.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; unbind sets it to null, and that null is
   * how a repeated unbind is detected.
   */
  private SelectMediaActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove the
   * listener later; none of them is exposed to the activity.
   */
  private View menuLayoutClick;
  private View selectImgClick;
  private View allTabTvClick;
  private View albumTabTvClick;
  private View mapTabTvClick;
  private View photoImgClick;
  private View videoImgClick;
  private View panoramaImgClick;
  private View proImgClick;
  private View mapPhotoImgClick;
  private View mapVideoImgClick;
  private View mapPanoramaImgClick;
  private View mapProImgClick;
  private View albumSelectImgClick;
  private View closeDetailImgClick;

  /**
   * Binds against the window's decor view, so the activity's content must already be set, or the
   * required lookups below find nothing and throw.
   */
  public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectMediaActivity_ViewBinding(SelectMediaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that carries the description string when the
    // id is absent or the view has another type, so a layout change that drops or retypes one of
    // these views breaks binding at once.
    target.mMapRv = Utils.findRequiredViewAsType(source, R.id.mMapRv, "field 'mMapRv'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mSelectLayout = Utils.findRequiredViewAsType(source, R.id.mSelectLayout, "field 'mSelectLayout'", LinearLayout.class);
    target.mMapSelectLayout = Utils.findRequiredViewAsType(source, R.id.mMapSelectLayout, "field 'mMapSelectLayout'", LinearLayout.class);
    target.mAlbumNameTv = Utils.findRequiredViewAsType(source, R.id.mAlbumNameTv, "field 'mAlbumNameTv'", TextView.class);
    target.mAlbumTitleLayout = Utils.findRequiredViewAsType(source, R.id.mAlbumTitleLayout, "field 'mAlbumTitleLayout'", RelativeLayout.class);
    // Clickable views are found and cast in two steps because the same view serves as both a field
    // and a click source; the description names both uses so that a failure message says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.mMenuLayout, "field 'mMenuLayout' and method 'onViewClicked'");
    target.mMenuLayout = Utils.castView(view, R.id.mMenuLayout, "field 'mMenuLayout'", RelativeLayout.class);
    // This reference is the only way unbind can reach the view to take the listener off again.
    menuLayoutClick = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been cleared on the main thread, and this holds across all such listeners, so two
    // near-simultaneous taps on different views here yield one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view ends in this same method with itself as the argument, so
        // onViewClicked has to branch on the view's id to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.mMapMenuLayout = Utils.findRequiredViewAsType(source, R.id.mMapMenuLayout, "field 'mMapMenuLayout'", RelativeLayout.class);
    target.mShowLayout = Utils.findRequiredViewAsType(source, R.id.mShowLayout, "field 'mShowLayout'", LinearLayout.class);
    target.mArrowBar = Utils.findRequiredViewAsType(source, R.id.mArrowBar, "field 'mArrowBar'", ProgressBar.class);
    target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.mCloseImg, "field 'mCloseImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mSelectImg, "field 'mSelectImg' and method 'onViewClicked'");
    target.mSelectImg = Utils.castView(view, R.id.mSelectImg, "field 'mSelectImg'", ImageView.class);
    selectImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelectBaseLayout = Utils.findRequiredViewAsType(source, R.id.mSelectBaseLayout, "field 'mSelectBaseLayout'", RelativeLayout.class);
    // The three tab text views follow the same pattern: field, saved click view and forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.mAllTabTv, "field 'mAllTabTv' and method 'onViewClicked'");
    target.mAllTabTv = Utils.castView(view, R.id.mAllTabTv, "field 'mAllTabTv'", TextView.class);
    allTabTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAlbumTabTv, "field 'mAlbumTabTv' and method 'onViewClicked'");
    target.mAlbumTabTv = Utils.castView(view, R.id.mAlbumTabTv, "field 'mAlbumTabTv'", TextView.class);
    albumTabTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapTabTv, "field 'mMapTabTv' and method 'onViewClicked'");
    target.mMapTabTv = Utils.castView(view, R.id.mMapTabTv, "field 'mMapTabTv'", TextView.class);
    mapTabTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.mMapLayout, "field 'mMapLayout'", RelativeLayout.class);
    // This group of four image views and the following group of four map-prefixed ones are each
    // bound both as fields and as click sources.
    view = Utils.findRequiredView(source, R.id.mPhotoImg, "field 'mPhotoImg' and method 'onViewClicked'");
    target.mPhotoImg = Utils.castView(view, R.id.mPhotoImg, "field 'mPhotoImg'", ImageView.class);
    photoImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mVideoImg, "field 'mVideoImg' and method 'onViewClicked'");
    target.mVideoImg = Utils.castView(view, R.id.mVideoImg, "field 'mVideoImg'", ImageView.class);
    videoImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPanoramaImg, "field 'mPanoramaImg' and method 'onViewClicked'");
    target.mPanoramaImg = Utils.castView(view, R.id.mPanoramaImg, "field 'mPanoramaImg'", ImageView.class);
    panoramaImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mProImg, "field 'mProImg' and method 'onViewClicked'");
    target.mProImg = Utils.castView(view, R.id.mProImg, "field 'mProImg'", ImageView.class);
    proImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapPhotoImg, "field 'mMapPhotoImg' and method 'onViewClicked'");
    target.mMapPhotoImg = Utils.castView(view, R.id.mMapPhotoImg, "field 'mMapPhotoImg'", ImageView.class);
    mapPhotoImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapVideoImg, "field 'mMapVideoImg' and method 'onViewClicked'");
    target.mMapVideoImg = Utils.castView(view, R.id.mMapVideoImg, "field 'mMapVideoImg'", ImageView.class);
    mapVideoImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapPanoramaImg, "field 'mMapPanoramaImg' and method 'onViewClicked'");
    target.mMapPanoramaImg = Utils.castView(view, R.id.mMapPanoramaImg, "field 'mMapPanoramaImg'", ImageView.class);
    mapPanoramaImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMapProImg, "field 'mMapProImg' and method 'onViewClicked'");
    target.mMapProImg = Utils.castView(view, R.id.mMapProImg, "field 'mMapProImg'", ImageView.class);
    mapProImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMediaFrameLayout = Utils.findRequiredViewAsType(source, R.id.mMediaFrameLayout, "field 'mMediaFrameLayout'", FrameLayout.class);
    // This view and the close-detail view are bound only for clicks: no activity field is set, so
    // the saved click field is the sole reference kept to them.
    view = Utils.findRequiredView(source, R.id.mAlbumSelectImg, "method 'onViewClicked'");
    albumSelectImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseDetailImg, "method 'onViewClicked'");
    closeDetailImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so the null
    // check catches a second unbind before it can touch the activity again.
    SelectMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any activity code that still reads
    // them must tolerate null.
    target.mMapRv = null;
    target.mMapView = null;
    target.mSelectLayout = null;
    target.mMapSelectLayout = null;
    target.mAlbumNameTv = null;
    target.mAlbumTitleLayout = null;
    target.mMenuLayout = null;
    target.mMapMenuLayout = null;
    target.mShowLayout = null;
    target.mArrowBar = null;
    target.mCloseImg = null;
    target.mSelectImg = null;
    target.mSelectBaseLayout = null;
    target.mAllTabTv = null;
    target.mAlbumTabTv = null;
    target.mMapTabTv = null;
    target.mMapLayout = null;
    target.mPhotoImg = null;
    target.mVideoImg = null;
    target.mPanoramaImg = null;
    target.mProImg = null;
    target.mMapPhotoImg = null;
    target.mMapVideoImg = null;
    target.mMapPanoramaImg = null;
    target.mMapProImg = null;
    target.mMediaFrameLayout = null;

    // Each listener captures the activity, so taking it off the view drops the view's reference to
    // the activity, and then the saved view itself is released.
    menuLayoutClick.setOnClickListener(null);
    menuLayoutClick = null;
    selectImgClick.setOnClickListener(null);
    selectImgClick = null;
    allTabTvClick.setOnClickListener(null);
    allTabTvClick = null;
    albumTabTvClick.setOnClickListener(null);
    albumTabTvClick = null;
    mapTabTvClick.setOnClickListener(null);
    mapTabTvClick = null;
    photoImgClick.setOnClickListener(null);
    photoImgClick = null;
    videoImgClick.setOnClickListener(null);
    videoImgClick = null;
    panoramaImgClick.setOnClickListener(null);
    panoramaImgClick = null;
    proImgClick.setOnClickListener(null);
    proImgClick = null;
    mapPhotoImgClick.setOnClickListener(null);
    mapPhotoImgClick = null;
    mapVideoImgClick.setOnClickListener(null);
    mapVideoImgClick = null;
    mapPanoramaImgClick.setOnClickListener(null);
    mapPanoramaImgClick = null;
    mapProImgClick.setOnClickListener(null);
    mapProImgClick = null;
    // The two click-only views are detached the same way, even though the activity never held
    // fields for them.
    albumSelectImgClick.setOnClickListener(null);
    albumSelectImgClick = null;
    closeDetailImgClick.setOnClickListener(null);
    closeDetailImgClick = null;
  }
}
