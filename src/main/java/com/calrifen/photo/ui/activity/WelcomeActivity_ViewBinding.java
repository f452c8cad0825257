/*
 * Butter Knife binding that fills WelcomeActivity's three view fields from the layout. Clicks on
 * the skip label and the advert image are routed to onViewClicked. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and listeners and may run only once.
 */
package com.calrifen.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrifen.photo.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    private View mSkipTvView;
    private View mAdvertImgView;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the description names the field and method in
        // the error.
        view = Utils.findRequiredView(source, R.id.mSkipTv, "field 'mSkipTv' and method 'onViewClicked'");
        target.mSkipTv = Utils.castView(view, R.id.mSkipTv, "field 'mSkipTv'", TextView.class);
        // The view is kept here because unbind nulls the activity's field but still has to remove
        // this listener.
        mSkipTvView = view;
        // The debouncing listener drops rapid repeat clicks, so one double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mAdvertImg, "field 'mAdvertImg' and method 'onViewClicked'");
        target.mAdvertImg = Utils.castView(view, R.id.mAdvertImg, "field 'mAdvertImg'", ImageView.class);
        mAdvertImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logo has no click handler, so it is only looked up and cast.
        target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.mLogoImg, "field 'mLogoImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSkipTv = null;
        target.mAdvertImg = null;
        target.mLogoImg = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        mSkipTvView.setOnClickListener(null);
        mSkipTvView = null;
        mAdvertImgView.setOnClickListener(null);
        mAdvertImgView = null;
    }
}
