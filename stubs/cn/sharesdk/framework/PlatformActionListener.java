// Stand-in for MobTech ShareSDK's PlatformActionListener (cn.sharesdk, not served): the result of
// a platform action (action is Platform.ACTION_SHARE for a share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
