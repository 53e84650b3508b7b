/*
 * Builder that collects a platform's developer settings into a key-value map and registers them
 * with ShareSDK under the platform name. Each setter stores one entry and returns this for
 * chaining. Nothing reaches the SDK until bond() is called, e.g.
 * create(name).appId(id).enable(true).bond().
 */
package car.wuba.saas.share.shareinfos;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class PlatformDevInfo {
    private String platformName;
    /**
     * Setting the same key twice keeps the last value; booleans are stored as the strings "true"
     * or "false".
     */
    private HashMap<String,Object> infos = new HashMap<>();
    private final static String APPID = "AppId";
    private final static String APPKEY = "AppKey";
    private final static String APPSECRET = "AppSecret";
    private final static String REDIRECTURL = "RedirectUrl";
    private final static String ENABLE = "Enable";
    private final static String ID= "Id";
    private final static String SHAREBYAPPCLIENT = "ShareByAppClient";
    private final static String SORTID = "SortId";

    private PlatformDevInfo(String name) {
        super();
        this.platformName = name;

    }

    public static PlatformDevInfo create(String platformName) {
        return new PlatformDevInfo(platformName);
    }

    public PlatformDevInfo appId(String appId) {
        infos.put(APPID, appId);
        return this;
    }

    public PlatformDevInfo appKey(String appKey) {
        infos.put(APPKEY, appKey);
        return this;
    }

    public PlatformDevInfo appSecret(String appSecret) {
        infos.put(APPSECRET, appSecret);
        return this;
    }

    /**
     * Registers whatever entries have been set so far; keys never set are simply absent from the
     * map.
     */
    public void bond() {
        ShareSDK.setPlatformDevInfo(platformName, infos);
    }

    public PlatformDevInfo enable(boolean able) {
        infos.put(ENABLE, String.valueOf(able));
        return this;
    }

    public PlatformDevInfo id(String id) {
        infos.put(ID, id);
        return this;
    }

    public PlatformDevInfo redirectUrl(String url) {
        infos.put(REDIRECTURL, url);
        return this;
    }

    public PlatformDevInfo shareByAppClient(boolean byAppClient) {
        infos.put(SHAREBYAPPCLIENT, String.valueOf(byAppClient));
        return this;
    }

    public PlatformDevInfo sortId(String id) {
        infos.put(SORTID, id);
        return this;
    }

}
