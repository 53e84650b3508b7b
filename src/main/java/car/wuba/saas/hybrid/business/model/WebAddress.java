/*
 * Describes one web page to load: its URL, title, query parameters, request headers, display flags
 * and strategy numbers. Callers fill the nested Builder and call build(), which hands the builder
 * to the private constructor. The constructor copies each value, but the maps are shared by
 * reference rather than copied. getAddressWithParameter joins the URL with the query parameters.
 * The public static strings are key names; the router service reads IS_NEW_CONTAINER and ISDBG
 * from a jump parameter map.
 */
package car.wuba.saas.hybrid.business.model;

import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.fragment.HbPageCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WebAddress extends HbPageCommon implements Serializable{
    private String url;
    private String title;
    private boolean hardwareAccelerated;
    private boolean enableWholeDocumentDraw;
    private boolean hiddenNativeHeaderView;
    private boolean showClose;
    /**
     * Query parameters that getAddressWithParameter appends to url; this is the same map object
     * the builder held.
     */
    private Map<String,String> params;
    private  Map<String,String> destPageParams;
    private Map<String,String> header;
    private boolean isPostUrl;
    private int isDestoryBeforePage;
    private int cacheStrategy;
    private int webviewPoolStrategy;
    private int concurrentLoadStrategy;

    public static String path = "/loadWebPage";
    public static String WEB_ADDRESS = "webAddress";
    public static String TITLE = "title";
    public static String ISDBG = "isDestoryBeforePage";
    public static String ISWDD = "isWholeDocumentDraw";
    public static String ISHA = "isHardwareAccelerated";
    public static String ISHNHV = "hiddenNativeHeaderView";
    public static String ISCLOSE = "showClose";
    public static String ISPU = "isPostUrl";
    public static String CACHE_STRATEGY = "cacheStrategy";
    public static String WEBVIEW_POOL_STRATEGY="webviewPoolStrategy";
    public static String CONCURRENT_LOAD_STRATEGY="concurrentLoadStrategy";
    /**
     * The router treats the value "0" under this key as a request to open the page through the
     * main provider route instead of this module's activities.
     */
    public static String IS_NEW_CONTAINER= "isNewContainer";

    public static String JUMP_PARAM_KEY = "jumpParamKey";


    public String getAddressWithParameter(){
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for(String key : params.keySet()){
           String value = params.get(key);
           // Because empty entries are skipped, a parameter set to "" or null never reaches the
           // URL.
           if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
               builder.appendQueryParameter(key, value);
           }

        }
        return builder.build().toString();
    }



    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public boolean isEnableWholeDocumentDraw() {
        return enableWholeDocumentDraw;
    }

    public boolean isHiddenNativeHeaderView() {
        return hiddenNativeHeaderView;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getDestPageParams() {
        return destPageParams;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public boolean isPostUrl() {
        return isPostUrl;
    }

    public int getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getWebviewPoolStrategy() {
        return webviewPoolStrategy;
    }

    public int getConcurrentLoadStrategy() {
        return concurrentLoadStrategy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Fluent builder. Defaults are hardware acceleration on, cache strategy 1 and GET loading;
     * every other flag is false or 0, and the params, page parameter, header and page value maps
     * start empty.
     */
    public static class Builder{
        private String url;
        private String title;
        private Map<String,String> params = new HashMap<>();
        private Map<String,String> destPageParams = new HashMap<>();
        private boolean enableWholeDocumentDraw = false;
        private boolean hardwareAccelerated = true;
        private boolean hiddenNativeHeaderView = false;
        private boolean showClose = false;
        private boolean isPostUrl = false;
        private Map<String,String> header = new HashMap<>();
        private int isDestoryBeforePage = 0;
        private int cacheStrategy = 1;
        private int webviewPoolStrategy = 0;
        private int concurrentLoadStrategy = 0;
        private Map<String,String> pageValues = new HashMap<>();


        public Builder setUrl(String url) {
            this.url = url;
            return  this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setHardwareAccelerated(boolean hardwareAccelerated) {
            this.hardwareAccelerated = hardwareAccelerated;
            return this;
        }
        public Builder setEnableWholeDocumentDraw(boolean enableWholeDocumentDraw) {
            this.enableWholeDocumentDraw = enableWholeDocumentDraw;
            return this;
        }
        public Builder setHiddenNativeHeaderView(boolean hiddenNativeHeaderView) {
            this.hiddenNativeHeaderView = hiddenNativeHeaderView;
            return this;
        }
        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }
        /**
         * Replaces the whole map and drops any pairs added earlier. Passing null is accepted,
         * since addQueryParamers recreates the map, but building while params is still null makes
         * getAddressWithParameter throw.
         */
        public Builder setQueryParamers( Map<String,String> queryParamers){
            this.params = queryParamers;
            return this;
        }

        public Builder addQueryParamers(String key, String value){
            if(null==params){
                params = new HashMap<>();
            }
            params.put(key,value);
            return this;
        }

        public Builder setDestPageParams(Map<String,String> destPageParams){
            this.destPageParams = destPageParams;
            return this;
        }

        /**
         * Like addQueryParamers, this recreates the map if setDestPageParams was given null.
         */
        public Builder addDestPageParams(String key, String value){
            if(null==destPageParams){
                destPageParams = new HashMap<>();
            }
            destPageParams.put(key,value);
            return this;
        }

        /**
         * 添加特殊需求的参数
         */
        public Builder setPageValues(Map<String,String> extraParam){
            this.pageValues = extraParam;
            return this;
        }



        /**
         * loadUrl and postUrl set the same flag, so whichever is called last decides.
         */
        public Builder loadUrl(){
            this.isPostUrl = false;
            return this;
        }

        public Builder postUrl(){
            this.isPostUrl = true;
            return this;
        }

        /**
         * header is never replaced, so it needs no null check here; a repeated key overwrites the
         * earlier value.
         */
        public Builder addHeader(String key, String value){
            header.put(key,value);
            return this;
        }

        public Builder setIsDestoryBeforePage(int value){
            isDestoryBeforePage = value;
            return this;
        }

        public Builder setCacheStrategy(int value){
            cacheStrategy = value;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so this and setConcurrentLoadStrategy cannot sit
         * in a call chain and must be separate statements.
         */
        public void setWebviewPoolStrategy(int value) {
            webviewPoolStrategy = value;
        }

        public void setConcurrentLoadStrategy(int value) {
            concurrentLoadStrategy = value;
        }

        /**
         * Each call creates a new WebAddress that shares the builder's current maps. Further add
         * calls on the same builder therefore also change objects built earlier.
         */
        public WebAddress build(){
            return new WebAddress(this);
        }
    }

    private WebAddress(Builder builder){
        this.url                 = builder.url;
        this.title               = builder.title;
        this.hardwareAccelerated = builder.hardwareAccelerated;
        this.enableWholeDocumentDraw = builder.enableWholeDocumentDraw;
        this.hiddenNativeHeaderView = builder.hiddenNativeHeaderView;
        this.showClose           = builder.showClose;
        this.params              = builder.params;
        this.header              = builder.header;
        this.isPostUrl           = builder.isPostUrl;
        this.isDestoryBeforePage = builder.isDestoryBeforePage;
        this.cacheStrategy       = builder.cacheStrategy;
        this.webviewPoolStrategy = builder.webviewPoolStrategy;
        this.concurrentLoadStrategy = builder.concurrentLoadStrategy;
        // pageValues is inherited from HbPageCommon, since this class declares no such field.
        this.pageValues = builder.pageValues;
        this.destPageParams = builder.destPageParams;
    }
}
