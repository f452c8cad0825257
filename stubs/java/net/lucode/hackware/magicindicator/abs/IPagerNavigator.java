// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator), which no registry serves.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Added to a MagicIndicator: build the views.
     */
    void onAttachToMagicIndicator();
}
