// Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator), which no registry serves.
// Drives attached indicators when the page is switched by code rather than by a ViewPager.
package net.lucode.hackware.magicindicator;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {

    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    /**
     * Selects selectedIndex; smooth slides the indicator from the last index, otherwise it jumps.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mScrollAnimator != null)
            mScrollAnimator.cancel();
        // Reselecting the current index still dispatches a selection and a jump; the library
        // returns at once.
        int last = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : mMagicIndicators)
            indicator.onPageSelected(selectedIndex);
        if (smooth && last != selectedIndex) {
            for (MagicIndicator indicator : mMagicIndicators)
                indicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            // The slide starts at the last index even when a running slide is cut off; the library
            // starts where that one stopped.
            mScrollAnimator = ValueAnimator.ofFloat(last, selectedIndex);
            mScrollAnimator.setDuration(150);
            mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mScrollAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) value;
                dispatchScrolled(position, value - position);
                if (animation.getAnimatedFraction() == 1f) {
                    for (MagicIndicator indicator : mMagicIndicators)
                        indicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
            });
            mScrollAnimator.start();
        } else {
            dispatchScrolled(selectedIndex, 0);
        }
    }

    private void dispatchScrolled(int position, float offset) {
        for (MagicIndicator indicator : mMagicIndicators)
            indicator.onPageScrolled(position, offset, 0);
    }
}
