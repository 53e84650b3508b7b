/*
 * Holds the result of a bundle update check (version, download url and bundle id), which
 * CommonParser fills from the response. The nested Request builds that check: url() picks an
 * endpoint from RNHostSwitcher's state, params() lists the query parameters, and createRxRequest
 * combines both with parser() into an RxRequest. WubaRNNetCenter.requestSingleBundleUpdate reaches
 * it through buildRequest(...).createRxRequest().
 */
package com.dortefen.rn.net.bean;

import androidx.annotation.NonNull;

import com.dortefen.commoncode.network.rx.RxRequest;
import com.dortefen.commoncode.network.rx.parser.RxParser;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.net.CommonParser;
import com.dortefen.rn.switcher.RNEngineSwitcher;
import com.dortefen.rn.switcher.RNHostSwitcher;

import java.util.ArrayList;
import java.util.List;

public class RNUpdateBean {

    private int ver;
    private String url;
    private String bundleId;

    public String getBundleId() {
        return bundleId;
    }

    public String getUrl() {
        return url;
    }

    public int getVer() {
        return ver;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "RNUpdateBean{" +
                "ver=" + ver +
                ", url='" + url + '\'' +
                ", bundleId='" + bundleId + '\'' +
                '}';
    }

    /**
     * The constructor is private, so instances come only from buildRequest. All four arguments are
     * kept as given and may be null.
     */
    public static class Request extends RNBaseRequest<RNUpdateBean> {

        private static final String DEBUG_URL = "https://apptest.example/api/base/hotupdate/rnresource";
        private static final String RELEASE_URL = "https://app.example/api/base/hotupdate/rnresource";
        /**
         * The %s is replaced with the stage name by url(), so each test stage gets its own path.
         */
        private static final String APPROVE_URL = "http://rn.corp.example/rn/getparalleltestresource/%s";

        private String bundleid;

        private String ver;

        private String commver;

        private String appver;

        private Request(String bundleid, String ver, String commver, String appver) {
            this.bundleid = bundleid;
            this.ver = ver;
            this.commver = commver;
            this.appver = appver;
        }

        public static Request buildRequest(String bundleid, String ver, String commver, String appver) {
            return new Request(bundleid, ver, commver, appver);
        }

        @Override
        public int method() {
            return 0;
        }

        @NonNull
        @Override
        public String url() {
            // The endpoint is recomputed on every call from the switcher's current state. For
            // example STATE_BETA yields APPROVE_URL with "beta" in place of %s, while any state
            // not listed, release included, falls to RELEASE_URL.
            String host;
            switch (RNHostSwitcher.getInstance().state()) {
                case RNHostSwitcher.STATE_DEBUG:
                    host = DEBUG_URL;
                    break;
                case RNHostSwitcher.STATE_ALPHA:
                    host = String.format(APPROVE_URL, "alpha");
                    break;
                case RNHostSwitcher.STATE_BETA:
                    host = String.format(APPROVE_URL, "beta");
                    break;
                case RNHostSwitcher.STATE_GAMMA:
                    host = String.format(APPROVE_URL, "gamma");
                    break;
                case RNHostSwitcher.STATE_DELTA:
                    host = String.format(APPROVE_URL, "delta");
                    break;
                case RNHostSwitcher.STATE_EPSILON:
                    host = String.format(APPROVE_URL, "epsilon");
                    break;
                default:
                    host = RELEASE_URL;
                    break;
            }
            return host;
        }

        @NonNull
        @Override
        public List<RNBaseRequest<RNUpdateBean>.Param> params() {
            // Parameters are added in a fixed order. useNewCache is always "1", and appshort is
            // read from WubaRNManager on each call.
            List<Param> params = new ArrayList<>();
            params.add(new Param("bundleid", this.bundleid));
            params.add(new Param("ver", this.ver));
            params.add(new Param("commver", this.commver));
            params.add(new Param("appversion", this.appver));
            params.add(new Param("appshort", WubaRNManager.getInstance().getAppshort()));
            params.add(new Param("useNewCache", "1"));
            // The engine is read from the app context on each call; cType is "1" only when it
            // equals ENGINE_HERMES, otherwise "0".
            final int engine = RNEngineSwitcher.getEngine(WubaRNManager.getInstance().getAppContext());
            params.add(new Param("cType", engine == RNEngineSwitcher.ENGINE_HERMES ? "1" : "0"));
            int state = RNHostSwitcher.getInstance().state();
            // os=android is added for every state other than STATE_RELEASE and STATE_DEBUG, which
            // covers the stages that use APPROVE_URL.
            if (state != RNHostSwitcher.STATE_RELEASE && state != RNHostSwitcher.STATE_DEBUG) {
                params.add(new Param("os", "android"));
            }
            return params;
        }

        @NonNull
        @Override
        public RxParser<RNUpdateBean> parser() {
            return new CommonParser<>(RNUpdateBean.class);
        }

        @Override
        public RxRequest<RNUpdateBean> createRxRequest() {
            RxRequest<RNUpdateBean> request = new RxRequest<RNUpdateBean>()
                    .setUrl(url())
                    .setParser(parser())
                    .setMethod(method());

            for (Param param: params()) {
                if (param.value != null) {
                    request.addParam(param.key, String.valueOf(param.value));
                }
            }

            return request;
        }
    }
}
