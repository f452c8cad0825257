/*
 * Looks up the map fragment's views in an inflated layout, stores them in its fields, and sends
 * clicks on the location image and the map-menu image to its onViewClicked(View); unbind undoes
 * all of this. Each lookup is required, so the constructor fails if an id is missing or the view
 * has the wrong type. The binder keeps its own references to the two clickable views so their
 * listeners can be removed later. unbind may run only once, because it clears target first and a
 * second call finds it null.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.calrifen.photo.R;

public class MediaMapFragment_ViewBinding implements Unbinder {
  private MediaMapFragment target;

  /**
   * Kept only so unbind can detach the click listener; the fragment's mLocationImg field is
   * cleared separately.
   */
  private View mLocationImgView;

  private View mMapMenuImgView;

  public MediaMapFragment_ViewBinding(final MediaMapFragment target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapMenuLayout = Utils.findRequiredViewAsType(source, R.id.mMapMenuLayout, "field 'mMapMenuLayout'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so a missing id is reported once
    // with both uses in the message.
    view = Utils.findRequiredView(source, R.id.mLocationImg, "field 'mLocationImg' and method 'onViewClicked'");
    target.mLocationImg = Utils.castView(view, R.id.mLocationImg, "field 'mLocationImg'", ImageView.class);
    mLocationImgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so the handler is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    // The fragment has no field for the menu image, so this binder reference is its only handle
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.mMapMenuImg, "method 'onViewClicked'");
    mMapMenuImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaMapFragment target = this.target;
    // Because target is nulled right after this check, a repeated unbind throws here instead of
    // calling setOnClickListener on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mMapMenuLayout = null;
    target.mLocationImg = null;
    target.mProgressTv = null;
    target.mProgressLayout = null;

    // Removing the listeners frees the anonymous classes that capture the fragment, so the views
    // no longer keep it reachable.
    mLocationImgView.setOnClickListener(null);
    mLocationImgView = null;

    mMapMenuImgView.setOnClickListener(null);
    mMapMenuImgView = null;
  }
}
