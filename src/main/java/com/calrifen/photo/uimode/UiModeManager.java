/*
 * Switches the app between light and dark mode and notifies listeners. setInflaterFactor must be
 * installed on an activity's inflater before its views are inflated. Its factory lets AppCompat
 * create views, creates fully qualified custom views that implement UiModeChangeListener by
 * reflection, and keeps a weak reference to each created view that implements the interface.
 * setUiMode sets AppCompat's default night mode, then calls onUiModeChange on open activities that
 * implement the interface, then on recorded views that are still alive, and last on the global
 * listener given to init.
 */
package com.calrifen.photo.uimode;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;

import com.calrifen.photo.application.VSApplication;
import com.calrifen.photo.uimode.intef.UiModeChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 深色/浅色模式管理：切换AppCompat的夜间模式，并通知页面和布局中实现了UiModeChangeListener的View
 */
public final class UiModeManager {

    /**
     * Called last in setUiMode; it may be null.
     */
    private static UiModeChangeListener sAppListener;
    /**
     * Views inflated through the factory that implement UiModeChangeListener.
     */
    private static final List<WeakReference<UiModeChangeListener>> sViews = new ArrayList<>();

    private UiModeManager() {
    }

    /**
     * @param listener 全局的切换监听，可为null
     */
    public static void init(Context context, UiModeChangeListener listener) {
        // Replaces any global listener set earlier.
        sAppListener = listener;
    }

    /**
     * 在Activity的super.onCreate之前调用：View仍由AppCompat创建，
     * 实现了UiModeChangeListener的自定义View被记下以便切换时通知
     */
    public static void setInflaterFactor(LayoutInflater inflater) {
        Context host = inflater.getContext();
        // Only an AppCompatActivity context gives a delegate; otherwise AppCompat is skipped, and
        // only listener views are created here.
        final AppCompatDelegate delegate = host instanceof AppCompatActivity ? ((AppCompatActivity) host).getDelegate() : null;
        LayoutInflaterCompat.setFactory2(inflater, new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // AppCompat creates its own versions of the tags it knows and returns null for the
                // rest.
                View view = delegate == null ? null : delegate.createView(parent, name, context, attrs);
                // A dot after the first character marks a fully qualified class name; bare
                // framework tags are left to LayoutInflater.
                if (view == null && name.indexOf('.') > 0) {
                    view = createListenerView(name, context, attrs);
                }
                // Only views returned by this factory are recorded; a view the factory returns
                // null for and LayoutInflater then creates is not.
                if (view instanceof UiModeChangeListener) {
                    // The reference is weak, so a recorded view can still be collected with its
                    // screen; setUiMode drops the cleared entries.
                    sViews.add(new WeakReference<>((UiModeChangeListener) view));
                }
                return view;
            }

            @Override
            public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
                // The variant without a parent delegates with a null parent.
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    /**
     * Creates only the custom views that listen for mode changes; others are left to the inflater.
     */
    private static View createListenerView(String name, Context context, AttributeSet attrs) {
        try {
            // Passing false defers static initialisation until the class is known to be a
            // listener.
            Class<?> clazz = Class.forName(name, false, context.getClassLoader());
            if (UiModeChangeListener.class.isAssignableFrom(clazz)) {
                // Needs a public (Context, AttributeSet) constructor; if any step throws, the
                // method returns null.
                return (View) clazz.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            }
        } catch (Exception e) {
            // left to LayoutInflater
        }
        return null;
    }

    /**
     * @param mode 1 浅色，2 深色
     */
    public static void setUiMode(int mode) {
        // Any value other than 2 selects light mode.
        AppCompatDelegate.setDefaultNightMode(mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // Iterates over a copy, so a change to the activity list during a callback cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(VSApplication.activityList)) {
            if (activity instanceof UiModeChangeListener) {
                ((UiModeChangeListener) activity).onUiModeChange();
            }
        }
        // Walks backward so that removing a cleared entry does not shift the entries not yet
        // visited.
        for (int i = sViews.size() - 1; i >= 0; i--) {
            UiModeChangeListener view = sViews.get(i).get();
            if (view == null) {
                sViews.remove(i);
            } else {
                view.onUiModeChange();
            }
        }
        if (sAppListener != null) {
            sAppListener.onUiModeChange();
        }
    }
}
