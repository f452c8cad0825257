/*
 * Connects a PostNormalActivity to its layout by looking up seven required views by id, casting
 * each to the declared widget type and storing it in the activity's fields. It also routes clicks
 * on the report and share icons to the activity's onViewClicked. The constructor must run after
 * the layout is inflated, and unbind must be called exactly once to drop the references.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.LoadingView;

public class PostNormalActivity_ViewBinding implements Unbinder {
  private PostNormalActivity target;

  private View view3ad5;

  private View view3ad6;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public PostNormalActivity_ViewBinding(PostNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostNormalActivity_ViewBinding(final PostNormalActivity target, View source) {
    this.target = target;

    View view;
    target.mPostBgImg = Utils.findRequiredViewAsType(source, R.id.mPostBgImg, "field 'mPostBgImg'", ImageView.class);
    target.mPostDetailRlv = Utils.findRequiredViewAsType(source, R.id.mPostDetailRlv, "field 'mPostDetailRlv'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", LoadingView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", ShadowLayout.class);
    target.mTwoLevelHeader = Utils.findRequiredViewAsType(source, R.id.mTwoLevelHeader, "field 'mTwoLevelHeader'", TwoLevelHeader.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mPostNormalBaseLayout = Utils.findRequiredViewAsType(source, R.id.mPostNormalBaseLayout, "field 'mPostNormalBaseLayout'", RelativeLayout.class);
    // The report and share icons are only needed for their listeners, so they are kept in view3ad5
    // and view3ad6 rather than in activity fields; unbind needs them to detach the listeners.
    view = Utils.findRequiredView(source, R.id.mReportImg, "method 'onViewClicked'");
    view3ad5 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareImg, "method 'onViewClicked'");
    view3ad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostNormalActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostBgImg = null;
    target.mPostDetailRlv = null;
    target.mLoadingView = null;
    target.mBottomBarLayout = null;
    target.mTwoLevelHeader = null;
    target.mSmartRefreshLayout = null;
    target.mPostNormalBaseLayout = null;

    // Detaching the listeners releases the anonymous classes that still hold the activity as
    // target.
    view3ad5.setOnClickListener(null);
    view3ad5 = null;
    view3ad6.setOnClickListener(null);
    view3ad6 = null;
  }
}
