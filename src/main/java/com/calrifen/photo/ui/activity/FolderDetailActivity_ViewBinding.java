/*
 * Binds FolderDetailActivity's ten view fields and seven clickable views under a root view, and
 * releases them in unbind(). Share, restore and move are both fields and click targets; delete,
 * photo, menu and exit are click targets only. Every click goes to onViewClicked(View) with the
 * tapped view, and that method picks the action by id, so each listener must pass its own view on.
 * The stored views are kept so that unbind() can detach their listeners.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;
import com.calrifen.photo.ui.widget.TitleView;

/*
 * 相册页面
 * */
public class FolderDetailActivity_ViewBinding implements Unbinder {
    private FolderDetailActivity target;

    /**
     * One field per click target, in binding order: share, restore, move, delete, photo, menu,
     * exit.
     */
    private View view7f0802cc;
    private View view7f0802ac;
    private View view7f08024c;
    private View view7f080176;
    private View view7f080266;
    private View view7f08023a;
    private View view7f0801a1;

    public FolderDetailActivity_ViewBinding(FolderDetailActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public FolderDetailActivity_ViewBinding(final FolderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
        target.mMainEditLayout = Utils.findRequiredViewAsType(source, R.id.mMainEditLayout, "field 'mMainEditLayout'", LinearLayout.class);
        // The view is found once and used both as the field and as the click target; castView
        // fails with the given description if the view is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.mShareLayout, "field 'mShareLayout' and method 'onViewClicked'");
        target.mShareLayout = Utils.castView(view, R.id.mShareLayout, "field 'mShareLayout'", RelativeLayout.class);
        view7f0802cc = view;
        // The debouncing listener filters out rapid repeat clicks before it calls onViewClicked().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onViewClicked() switches on its id.
                target.onViewClicked(p0);
            }
        });
        // Restore is bound even while hidden; the activity shows it only in vault mode.
        view = Utils.findRequiredView(source, R.id.mRestoreLayout, "field 'mRestoreLayout' and method 'onViewClicked'");
        target.mRestoreLayout = Utils.castView(view, R.id.mRestoreLayout, "field 'mRestoreLayout'", RelativeLayout.class);
        view7f0802ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mMoveLayout, "field 'mMoveLayout' and method 'onViewClicked'");
        target.mMoveLayout = Utils.castView(view, R.id.mMoveLayout, "field 'mMoveLayout'", RelativeLayout.class);
        view7f08024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.mTitleTv, "field 'mTitleTv'", TextView.class);
        target.mEditTitleView = Utils.findRequiredViewAsType(source, R.id.mEditTitleView, "field 'mEditTitleView'", TitleView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.mProgressLayout, "field 'mProgressLayout'", RelativeLayout.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.mProgressTv, "field 'mProgressTv'", TextView.class);
        target.mShareTv = Utils.findRequiredViewAsType(source, R.id.mShareTv, "field 'mShareTv'", TextView.class);
        // Click-only views get no field, but findRequiredView still fails if the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.mDelLayout, "method 'onViewClicked'");
        view7f080176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mPhotoLayout, "method 'onViewClicked'");
        view7f080266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mMenuImg, "method 'onViewClicked'");
        view7f08023a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mExitImg, "method 'onViewClicked'");
        view7f0801a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FolderDetailActivity target = this.target;
        // Calling unbind() a second time throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting these fields to null releases the views from the activity.
        target.mTitleView = null;
        target.mMainEditLayout = null;
        target.mShareLayout = null;
        target.mRestoreLayout = null;
        target.mMoveLayout = null;
        target.mTitleTv = null;
        target.mEditTitleView = null;
        target.mProgressLayout = null;
        target.mProgressTv = null;
        target.mShareTv = null;

        // Each click target loses its listener, so the views no longer reach the activity through
        // the anonymous listeners.
        view7f0802cc.setOnClickListener(null);
        view7f0802cc = null;
        view7f0802ac.setOnClickListener(null);
        view7f0802ac = null;
        view7f08024c.setOnClickListener(null);
        view7f08024c = null;
        view7f080176.setOnClickListener(null);
        view7f080176 = null;
        view7f080266.setOnClickListener(null);
        view7f080266 = null;
        view7f08023a.setOnClickListener(null);
        view7f08023a = null;
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
    }
}
