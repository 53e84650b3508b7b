package car.wuba.saas.hybrid;

/**
 * Settings of the web page container, set once at start-up (SystemInitialiser): the text added to
 * the WebView user agent, the scheme of the protocol URLs a page sends to native code, the name the
 * JS interface object is injected under, and the folder name of the web resource cache.
 */
public class HBManager {
    private String userAgent = "";
    private String hybridScheme;
    private String javascriptInterfaceName;
    private String cachePath;
    private String jsObjectClassNameStr;

    private HBManager() {
    }

    public static HBManager getInstance() {
        return SingleTon.INSTANCE;
    }

    public HBManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HBManager setHybridScheme(String hybridScheme) {
        this.hybridScheme = hybridScheme;
        return this;
    }

    public HBManager setJavascriptInterfaceName(String javascriptInterfaceName) {
        this.javascriptInterfaceName = javascriptInterfaceName;
        return this;
    }

    public HBManager setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getHybridScheme() {
        return hybridScheme;
    }

    public String getJavascriptInterfaceName() {
        return javascriptInterfaceName;
    }

    public String getCachePath() {
        return cachePath;
    }

    /**
     * Class name of a JSBridge.JsObject subclass to inject instead of JsObject; empty: JsObject.
     */
    public String getJsObjectClassNameStr() {
        return jsObjectClassNameStr;
    }

    private static class SingleTon {
        private static final HBManager INSTANCE = new HBManager();
    }
}
