// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no registry serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The page at index is being left; leavePercent goes 0 to 1.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * The page at index is being entered; enterPercent goes 0 to 1.
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
