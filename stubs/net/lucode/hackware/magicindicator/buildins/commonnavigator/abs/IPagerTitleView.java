// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** @param leavePercent 0 (fully selected) to 1 (fully left) */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** @param enterPercent 0 (not selected) to 1 (fully selected) */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
