/*
 * Finds the map fragment's views inside the inflated source view and stores them in the fragment's
 * fields. It routes taps on seven of those views through debounced listeners to
 * target.onViewClicked(view), and that method receives the tapped view and must tell the views
 * apart itself. Every lookup is required, so the constructor fails at once on a missing id or a
 * wrong view type. unbind() nulls each field and detaches each listener.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calrifen.photo.R;

/**
 * Binds the views of PostMapFragment and wires its clicks to onViewClicked, in the shape ButterKnife
 * generates. unbind() undoes all of this and may run only once.
 */
public class PostMapFragment_ViewBinding implements Unbinder {
  private PostMapFragment target;

  /**
   * Holds the clicked views in the same order as the ids array below, so index 0 is the back image
   * and index 6 the cancel text. Its size must match that array's length.
   */
  private View[] clickViews = new View[7];

  public PostMapFragment_ViewBinding(final PostMapFragment target, View source) {
    this.target = target;

    target.mMapTitleTv = Utils.findRequiredViewAsType(source, R.id.mMapTitleTv, "field 'mMapTitleTv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mAmapLineView = Utils.findRequiredViewAsType(source, R.id.mAmapLineView, "field 'mAmapLineView'", View.class);
    target.mBaiduMapLineView = Utils.findRequiredViewAsType(source, R.id.mBaiduMapLineView, "field 'mBaiduMapLineView'", View.class);
    target.mGoogleMapLineView = Utils.findRequiredViewAsType(source, R.id.mGoogleMapLineView, "field 'mGoogleMapLineView'", View.class);
    // This order fixes the clickViews indices that the castView calls below depend on.
    int[] ids = {R.id.mMapBackImg, R.id.mNavigationImg, R.id.mNavigationLayout, R.id.mAmapTv, R.id.mBaiduMapTv, R.id.mGoogleMapTv, R.id.mNavigationCancelTv};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // Each view gets its own listener instance, but every one forwards to the same fragment
      // method.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // The casts reuse the views the loop already found instead of looking them up again. The
    // seventh view, the cancel text, is only wired for clicks and is stored in no field.
    target.mMapBackImg = Utils.castView(clickViews[0], R.id.mMapBackImg, "field 'mMapBackImg'", ImageView.class);
    target.mNavigationImg = Utils.castView(clickViews[1], R.id.mNavigationImg, "field 'mNavigationImg'", ImageView.class);
    target.mNavigationLayout = Utils.castView(clickViews[2], R.id.mNavigationLayout, "field 'mNavigationLayout'", RelativeLayout.class);
    target.mAmapTv = Utils.castView(clickViews[3], R.id.mAmapTv, "field 'mAmapTv'", TextView.class);
    target.mBaiduMapTv = Utils.castView(clickViews[4], R.id.mBaiduMapTv, "field 'mBaiduMapTv'", TextView.class);
    target.mGoogleMapTv = Utils.castView(clickViews[5], R.id.mGoogleMapTv, "field 'mGoogleMapTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostMapFragment target = this.target;
    // Nulling target right after this check makes a second unbind fail here, before it reaches the
    // null clickViews array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapTitleTv = null;
    target.mMapBackImg = null;
    target.mMapView = null;
    target.mRecyclerView = null;
    target.mNavigationImg = null;
    target.mNavigationLayout = null;
    target.mAmapTv = null;
    target.mAmapLineView = null;
    target.mBaiduMapTv = null;
    target.mBaiduMapLineView = null;
    target.mGoogleMapTv = null;
    target.mGoogleMapLineView = null;

    // Detaching the listeners drops their references to the fragment, so the views stop calling
    // into it.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
