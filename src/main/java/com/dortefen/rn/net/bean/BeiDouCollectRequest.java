/*
 * Provides the object that WubaRNNetCenter.beidouCollectRequest serializes with Gson, so its
 * public fields become the JSON keys. platform, type and sdk are fixed, exceptions holds the
 * reported entries, and bundleid and request come from a BeiDouBean. BeiDouHeader reads device and
 * app details from Build, WubaRNManager and BeiDouParamsUtils when it is constructed.
 */
package com.dortefen.rn.net.bean;

import android.os.Build;
import android.util.Log;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.utils.BeiDouParamsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeiDouCollectRequest {

    public final String platform = "RN";

    public final String type = "exception";

    public final BeiDouSDK sdk = new BeiDouSDK();

    public final List<BeiDouException> exceptions = new ArrayList<BeiDouException>();

    public int bundleid;

    public BeiDouRequest request;

    /**
     * bundleId is parsed as an int and falls back to 1 when it is not numeric; a null id falls
     * back too, because Integer.parseInt(null) throws NumberFormatException. For example "123"
     * gives 123 and "abc" gives 1. Any failure while copying exceptions or building the request is
     * only logged, which leaves request null, and Gson omits null fields by default.
     */
    public BeiDouCollectRequest(BeiDouBean beiDouBean, BeiDouException... exceptions) {
        try {
            bundleid = Integer.parseInt(beiDouBean.bundleId);
        } catch (NumberFormatException e) {
            bundleid = 1;
        }
        try {
            this.exceptions.addAll(Arrays.asList(exceptions).subList(0, exceptions.length));
            this.request = new BeiDouRequest(beiDouBean.protocol, beiDouBean.pid);
        } catch (Exception e) {
            WubaRNLogger.e(e);
        }
    }

    /**
     * url is filled from beiDouBean.protocol, and the header is built around beiDouBean.pid.
     */
    public static class BeiDouRequest {
        public String url;

        public BeiDouHeader headers;

        public BeiDouRequest(String url, String pid) {
            this.url = url;
            this.headers = new BeiDouHeader(pid);
        }
    }


    /**
     * Every value is captured once, when the header is constructed, so it reflects device and
     * network state at that moment rather than at send time.
     */
    public static class BeiDouHeader {
        public final String os = "android";

        public final String osv = Build.VERSION.RELEASE;

        public final String device = Build.MODEL;

        public String appName;

        public String appVersion;

        public String imei;

        public String apn;

        public String nop;

        public String pid;

        public BeiDouHeader(String pid) {

            this.appName = WubaRNManager.getInstance().getAppshort();

            this.appVersion = WubaRNManager.getInstance().getAppVersionCodeStr();

            this.imei = WubaRNManager.getInstance().getImei();

            this.apn = BeiDouParamsUtils.getAPN();

            this.nop = BeiDouParamsUtils.getNOP();

            this.pid = pid;
        }
    }

    /**
     * Fixed name and version that identify this native reporter in each payload.
     */
    public static class BeiDouSDK {
        public final String name;

        public final String version;

        public BeiDouSDK() {
            this.name = "beidou.RN.native";
            this.version = "0.0.1";
        }
    }

    /**
     * Each entry stamps the current epoch milliseconds as a decimal string and gets a fresh UUID
     * as eventId. content is prefixed, so tag "load" with msg "x" gives "RNCrash: load : x".
     */
    public static class BeiDouException {
        public String content;

        public String stacktrace;

        public final String timestamp;

        public final String eventId;

        public BeiDouException(String tag, String msg, String stacktrace) {
            this.timestamp = System.currentTimeMillis() + "";
            this.eventId = BeiDouParamsUtils.getUUID();
            this.content = "RNCrash: " + tag + " : " + msg;
            this.stacktrace = stacktrace;
        }

        public BeiDouException(String tag, Throwable throwable) {
            this.timestamp = System.currentTimeMillis() + "";
            this.eventId = BeiDouParamsUtils.getUUID();
            // A throwable with no message produces "... : null", because string concatenation
            // renders null as "null".
            this.content = "RNCrash: " + tag + " : " + throwable.getMessage();
            // Log.getStackTraceString renders the full trace, including its causes, as text.
            this.stacktrace = Log.getStackTraceString(throwable);
        }
    }
}
