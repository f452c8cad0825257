/*
 * Binds five views of a MediaFolderFragment layout to its fields and releases them again. The
 * constructor finds each view by id inside source and assigns it, typed, to the target's field.
 * unbind nulls those fields and the stored target, so each binding can be unbound only once.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.TitleView;

public class MediaFolderFragment_ViewBinding implements Unbinder {
  private MediaFolderFragment target;

  public MediaFolderFragment_ViewBinding(MediaFolderFragment target, View source) {
    this.target = target;

    // Each view must exist and be of the given class; the quoted field name only labels the error
    // raised when it does not.
    target.mAlbumRv = Utils.findRequiredViewAsType(source, R.id.mAlbumRv, "field 'mAlbumRv'", RecyclerView.class);
    target.mFolderRv = Utils.findRequiredViewAsType(source, R.id.mFolderRv, "field 'mFolderRv'", RecyclerView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    MediaFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumRv = null;
    target.mFolderRv = null;
    target.mProgressTv = null;
    target.mProgressLayout = null;
    target.mTitleView = null;
  }
}
