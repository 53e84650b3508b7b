// Stand-in for MobTech ShareSDK's entry class (cn.sharesdk, not served): keeps each platform's
// developer settings and one Platform object per name.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, HashMap<String, Object>> devInfos = new HashMap<>();
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        devInfos.put(platform, new HashMap<>(info));
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
