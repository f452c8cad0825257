/*
 * Wires the 4-span and 5-span grids, the empty-state layout and its text view of a
 * PubMediaReelFragment from an inflated source view into its fields, and nulls them on unbind.
 * Each view is looked up by id with Utils.findRequiredViewAsType, which fails at bind time if the
 * view is missing or of the wrong type.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class PubMediaReelFragment_ViewBinding implements Unbinder {
    private PubMediaReelFragment target;

    /**
     * The grids bound here are still without layout managers or adapters; the fragment's initView
     * adds those later.
     */
    public PubMediaReelFragment_ViewBinding(PubMediaReelFragment target, View source) {
        this.target = target;

        target.mAllRv = Utils.findRequiredViewAsType(source, R.id.mAllRv, "field 'mAllRv'", RecyclerView.class);
        target.mLessAllRv = Utils.findRequiredViewAsType(source, R.id.mLessAllRv, "field 'mLessAllRv'", RecyclerView.class);
        target.mMediaEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mMediaEmptyLayout, "field 'mMediaEmptyLayout'", RelativeLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.mEmptyTv, "field 'mEmptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PubMediaReelFragment target = this.target;
        // Nulling the target before the fields makes a second unbind throw instead of repeating
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAllRv = null;
        target.mLessAllRv = null;
        target.mMediaEmptyLayout = null;
        target.mEmptyTv = null;
    }
}
