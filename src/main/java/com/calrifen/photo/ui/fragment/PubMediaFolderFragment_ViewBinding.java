/*
 * Wires seven views of a PubMediaFolderFragment from an inflated source view into its fields, and
 * clears those fields again on unbind. The constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which fails at bind time if a view is missing or has the wrong
 * type. unbind must follow a single construction.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class PubMediaFolderFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null marks the bindings as cleared.
     */
    private PubMediaFolderFragment target;

    public PubMediaFolderFragment_ViewBinding(PubMediaFolderFragment target, View source) {
        this.target = target;

        target.mAlbumRv = Utils.findRequiredViewAsType(source, R.id.mAlbumRv, "field 'mAlbumRv'", RecyclerView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
        target.mMediaEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mMediaEmptyLayout, "field 'mMediaEmptyLayout'", RelativeLayout.class);
        target.mAlbumDetailRv = Utils.findRequiredViewAsType(source, R.id.mAlbumDetailRv, "field 'mAlbumDetailRv'", RecyclerView.class);
        target.mLessAlbumDetailRv = Utils.findRequiredViewAsType(source, R.id.mLessAlbumDetailRv, "field 'mLessAlbumDetailRv'", RecyclerView.class);
        target.mAlbumDetailLayout = Utils.findRequiredViewAsType(source, R.id.mAlbumDetailLayout, "field 'mAlbumDetailLayout'", RelativeLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PubMediaFolderFragment target = this.target;
        // Checking and then nulling the target before touching the fields makes a second unbind
        // throw instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlbumRv = null;
        target.mEmptyTv = null;
        target.mMediaEmptyLayout = null;
        target.mAlbumDetailRv = null;
        target.mLessAlbumDetailRv = null;
        target.mAlbumDetailLayout = null;
        target.mProgressBar = null;
    }
}
