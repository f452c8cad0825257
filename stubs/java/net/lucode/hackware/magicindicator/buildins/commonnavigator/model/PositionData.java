// Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator), which no registry serves.
// Bounds of one title in the navigator's title row.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}
