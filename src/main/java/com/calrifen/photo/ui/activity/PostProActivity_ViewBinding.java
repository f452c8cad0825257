/*
 * Fills PostProActivity's view fields from a layout and attaches a click handler to the report
 * image, and unbind undoes all of it. The constructor looks up each required id under the given
 * root view. unbind clears the fields, detaches the listener and drops the activity, so each
 * binding can be unbound only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.CollapsibleTextView;
import com.calrifen.photo.ui.widget.video.VideoPlayer;

public class PostProActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, and null afterwards marks the binding as already cleared.
   */
  private PostProActivity target;

  /**
   * Kept separately because unbind nulls target.mReportImg before it removes the listener.
   */
  private View reportImgView;

  public PostProActivity_ViewBinding(PostProActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PostProActivity_ViewBinding(final PostProActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", VideoPlayer.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.mVideoLayout, "field 'mVideoLayout'", FrameLayout.class);
    target.mPostContentTv = Utils.findRequiredViewAsType(source, R.id.mPostContentTv, "field 'mPostContentTv'", CollapsibleTextView.class);
    target.mAdvertBackImg = Utils.findRequiredViewAsType(source, R.id.mAdvertBackImg, "field 'mAdvertBackImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.mHeadImg, "field 'mHeadImg'", ImageView.class);
    target.mLevelPicImg = Utils.findRequiredViewAsType(source, R.id.mLevelPicImg, "field 'mLevelPicImg'", ImageView.class);
    target.mPostUserNameTv = Utils.findRequiredViewAsType(source, R.id.mPostUserNameTv, "field 'mPostUserNameTv'", TextView.class);
    target.mPostTimeTv = Utils.findRequiredViewAsType(source, R.id.mPostTimeTv, "field 'mPostTimeTv'", TextView.class);
    target.mPostBackImg = Utils.findRequiredViewAsType(source, R.id.mPostBackImg, "field 'mPostBackImg'", ImageView.class);
    target.mLocationImg = Utils.findRequiredViewAsType(source, R.id.mLocationImg, "field 'mLocationImg'", ImageView.class);
    target.mPostCityTv = Utils.findRequiredViewAsType(source, R.id.mPostCityTv, "field 'mPostCityTv'", TextView.class);
    // Looked up untyped first so the same view can serve both as the typed field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.mReportImg, "field 'mReportImg' and method 'onViewClicked'");
    target.mReportImg = Utils.castView(view, R.id.mReportImg, "field 'mReportImg'", ImageView.class);
    reportImgView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'mShareImg'", ImageView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.mBottomBarLayout, "field 'mBottomBarLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.mTagLayout, "field 'mTagLayout'", TagContainerLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    PostProActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, stops here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the binding ends.
    target.mTitleTv = null;
    target.mVideoPlayer = null;
    target.mVideoLayout = null;
    target.mPostContentTv = null;
    target.mAdvertBackImg = null;
    target.mHeadImg = null;
    target.mLevelPicImg = null;
    target.mPostUserNameTv = null;
    target.mPostTimeTv = null;
    target.mPostBackImg = null;
    target.mLocationImg = null;
    target.mPostCityTv = null;
    target.mReportImg = null;
    target.mShareImg = null;
    target.mBottomBarLayout = null;
    target.mRecyclerView = null;
    target.mTagLayout = null;
    target.mProgressBar = null;

    // Detaching through the saved view removes the anonymous listener, which holds the activity,
    // from a view that may outlive it.
    reportImgView.setOnClickListener(null);
    reportImgView = null;
  }
}
