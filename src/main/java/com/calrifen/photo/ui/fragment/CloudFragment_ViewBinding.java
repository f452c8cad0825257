/*
 * Butter Knife binding that fills CloudFragment's two RecyclerViews and its horizontal refresh
 * layout from the fragment's view, with no click listeners. unbind nulls the three fields and
 * throws if called a second time.
 */
package com.calrifen.photo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.horizontal.SmartRefreshHorizontal;

public class CloudFragment_ViewBinding implements Unbinder {
    private CloudFragment target;

    public CloudFragment_ViewBinding(CloudFragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the error.
        target.mReelRv = Utils.findRequiredViewAsType(source, R.id.mReelRv, "field 'mReelRv'", RecyclerView.class);
        target.mMoreReelRv = Utils.findRequiredViewAsType(source, R.id.mMoreReelRv, "field 'mMoreReelRv'", RecyclerView.class);
        target.mSmartRefreshHorizontal = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshHorizontal, "field 'mSmartRefreshHorizontal'", SmartRefreshHorizontal.class);
    }

    @Override
    public void unbind() {
        CloudFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReelRv = null;
        target.mMoreReelRv = null;
        target.mSmartRefreshHorizontal = null;
    }
}
