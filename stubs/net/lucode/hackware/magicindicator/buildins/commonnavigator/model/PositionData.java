// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): where a title sits in the
// navigator (its bounds) and where its content sits (the text, or what a content provider reports).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;
}
