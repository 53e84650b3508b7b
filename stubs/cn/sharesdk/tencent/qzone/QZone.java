// Stand-in for MobTech ShareSDK's QZone platform class (cn.sharesdk, not served): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
