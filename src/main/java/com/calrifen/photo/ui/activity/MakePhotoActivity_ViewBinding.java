/*
 * Connects MakePhotoActivity to its layout. The constructor looks up each view by id under the
 * given root, stores it in the activity's fields, and gives each of the five clickable views a
 * debouncing listener that forwards to onViewClicked. Those five views are also kept here so
 * unbind can detach their listeners after nulling the activity's fields. A missing view, or one of
 * the wrong type, makes the constructor throw, and unbind may run only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class MakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private MakePhotoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View mCancelTvView;

  private View mSaveWordTvView;

  private View mWordLayoutView;

  private View mShareLayoutView;

  private View mSaveLayoutView;

  public MakePhotoActivity_ViewBinding(MakePhotoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MakePhotoActivity_ViewBinding(final MakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step; the quoted text names the field in the exception
    // thrown when the view is absent or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.mBackImg, "field 'mBackImg'", ImageView.class);
    // Clickable views are found first and cast separately because the same View also receives the
    // listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.mCancelTv, "field 'mCancelTv' and method 'onViewClicked'");
    target.mCancelTv = Utils.castView(view, R.id.mCancelTv, "field 'mCancelTv'", TextView.class);
    mCancelTvView = view;
    // All five listeners call the same onViewClicked, which tells the buttons apart by view id;
    // the debouncing base drops a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSaveWordTv, "field 'mSaveWordTv' and method 'onViewClicked'");
    target.mSaveWordTv = Utils.castView(view, R.id.mSaveWordTv, "field 'mSaveWordTv'", TextView.class);
    mSaveWordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mWordLayout, "field 'mWordLayout' and method 'onViewClicked'");
    target.mWordLayout = Utils.castView(view, R.id.mWordLayout, "field 'mWordLayout'", RelativeLayout.class);
    mWordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareLayout, "field 'mShareLayout' and method 'onViewClicked'");
    target.mShareLayout = Utils.castView(view, R.id.mShareLayout, "field 'mShareLayout'", RelativeLayout.class);
    mShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSaveLayout, "field 'mSaveLayout' and method 'onViewClicked'");
    target.mSaveLayout = Utils.castView(view, R.id.mSaveLayout, "field 'mSaveLayout'", RelativeLayout.class);
    mSaveLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so clicks on the caption field are not routed to onViewClicked.
    target.mWordEd = Utils.findRequiredViewAsType(source, R.id.mWordEd, "field 'mWordEd'", EditText.class);
  }

  @Override
  public void unbind() {
    MakePhotoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mScrollView = null;
    target.mBackImg = null;
    target.mCancelTv = null;
    target.mSaveWordTv = null;
    target.mWordLayout = null;
    target.mShareLayout = null;
    target.mSaveLayout = null;
    target.mWordEd = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // holds through target.
    mCancelTvView.setOnClickListener(null);
    mCancelTvView = null;
    mSaveWordTvView.setOnClickListener(null);
    mSaveWordTvView = null;
    mWordLayoutView.setOnClickListener(null);
    mWordLayoutView = null;
    mShareLayoutView.setOnClickListener(null);
    mShareLayoutView = null;
    mSaveLayoutView.setOnClickListener(null);
    mSaveLayoutView = null;
  }
}
