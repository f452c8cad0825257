/*
 * Connects FeedbackActivity's four view fields and its confirm click to views found under a root
 * view, and undoes that in unbind(). The constructor must run before the activity touches those
 * fields, and unbind() may run only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

/*
 * 意见反馈页面
 * */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Holds the confirm view so that unbind() can detach the listener it was given.
     */
    private View view7f0802e6;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.mEmailEdit, "field 'mEmailEdit'", EditText.class);
        target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.mContentEdit, "field 'mContentEdit'", EditText.class);
        target.mImageCountTv = Utils.findRequiredViewAsType(source, R.id.mImageCountTv, "field 'mImageCountTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mSureTv, "method 'onViewClicked'");
        view7f0802e6 = view;
        // The debouncing listener filters out rapid repeat clicks before it calls onViewClicked().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind() throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailEdit = null;
        target.mContentEdit = null;
        target.mImageCountTv = null;
        target.mRecyclerView = null;

        view7f0802e6.setOnClickListener(null);
        view7f0802e6 = null;
    }
}
