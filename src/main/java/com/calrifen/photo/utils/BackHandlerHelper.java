/*
 * Offers a back press to the fragments of a FragmentManager from newest to oldest, stopping at the
 * first visible FragmentBackHandler that consumes it. The overloads pass an activity's support
 * manager or a fragment's child manager.
 */
package com.calrifen.photo.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrifen.photo.listener.FragmentBackHandler;

import java.util.List;

/**
 * 把返回事件交给当前显示的子Fragment处理
 */
public class BackHandlerHelper {

    /**
     * @return true 返回事件已被某个Fragment处理
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The most recently added fragment is asked first.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Hidden or detached fragments are skipped, and a handler whose onBackPressed returns
            // false passes the event on to the next older fragment.
            if (fragment instanceof FragmentBackHandler && fragment.isAdded() && fragment.isVisible()
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        // False, which is also the result for an empty list, tells the caller to run its default
        // back handling.
        return false;
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }
}
