// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a title that reports where its
// content lies (in the navigator's coordinates), for indicators that wrap or underline the content.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
