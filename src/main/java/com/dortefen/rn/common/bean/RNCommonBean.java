/*
 * Holds a page's jump protocol once Gson has parsed it: the bundle id, whether the bundle updates
 * asynchronously, the page params, the loading config and text fields such as title and url.
 * ParamsBean and Config set defaults in their field initialisers. Gson keeps those defaults for
 * absent keys because both classes have no-argument constructors. The params and config objects
 * themselves are null when their keys are missing from the JSON, unlike in getDefaultInstance.
 */
package com.dortefen.rn.common.bean;

/**
 * The jump protocol of an RN page, as JSON (Gson field names are the JSON keys).
 */
public class RNCommonBean {

    private String bundleId;
    private boolean asyncUpdate;
    private ParamsBean params;
    private Config config;
    private String title;
    private String pagetype;
    private String protocol;
    private String url;
    private String mMainModuleName;

    /**
     * Used when a protocol cannot be parsed: no bundle id, sync update, default params.
     */
    public static RNCommonBean getDefaultInstance() {
        // Built by hand so that params and config are real objects carrying their defaults
        // (hideBar 1, loadingType 2, delayLoading 0); asyncUpdate stays false and title stays
        // null.
        RNCommonBean bean = new RNCommonBean();
        bean.setBundleId("");
        bean.setParams(new ParamsBean());
        bean.setConfig(new Config());
        return bean;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public boolean isAsyncUpdate() {
        return asyncUpdate;
    }

    public void setAsyncUpdate(boolean asyncUpdate) {
        this.asyncUpdate = asyncUpdate;
    }

    public ParamsBean getParams() {
        // Null when the protocol JSON had no params object, so callers must check it unless the
        // bean came from getDefaultInstance.
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public Config getConfig() {
        // Null when the protocol JSON had no config object; getDefaultInstance is the only path
        // shown that guarantees one.
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmMainModuleName(String mMainModuleName) {
        this.mMainModuleName = mMainModuleName;
    }

    public static class ParamsBean {
        private boolean needlogin;
        /**
         * 1 shows the native title bar, 0 hides it.
         */
        private int hideBar = 1;
        private String infoid;
        private String cateid;
        private String catename;
        private String type;
        /**
         * Defaults to false when the key is absent.
         */
        private boolean show_error_navi;
        private String pagestate;

        public void setNeedlogin(boolean needlogin) {
            this.needlogin = needlogin;
        }

        /**
         * Returns 1 for a JSON params object without a hideBar key, so the title bar shows unless
         * the protocol asks otherwise.
         */
        public int getHideBar() {
            return hideBar;
        }

        public void setHideBar(int hideBar) {
            this.hideBar = hideBar;
        }

        public void setInfoid(String infoid) {
            this.infoid = infoid;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isShow_error_navi() {
            return show_error_navi;
        }

        public void setShow_error_navi(boolean show_error_navi) {
            this.show_error_navi = show_error_navi;
        }

        public void setPagestate(String pagestate) {
            this.pagestate = pagestate;
        }
    }

    /**
     * Loading behaviour of the page; with an empty config object, a full-page loading (type 2)
     * appears after 0 ms.
     */
    public static class Config {
        /**
         * Milliseconds before the loading view appears.
         */
        private int delayLoading;
        /**
         * 0 no loading, 1 transparent loading dialog, 2 full-page loading.
         */
        private int loadingType = 2;

        public int getDelayLoading() {
            return delayLoading;
        }

        public void setDelayLoading(int delayLoading) {
            this.delayLoading = delayLoading;
        }

        public int getLoadingType() {
            // Values other than 0, 1 and 2 are not interpreted here; whatever JSON sends is
            // returned as is.
            return loadingType;
        }

        public void setLoadingType(int loadingType) {
            this.loadingType = loadingType;
        }
    }
}
