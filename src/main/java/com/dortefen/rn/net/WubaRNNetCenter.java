/*
 * Sends the RN layer's network requests through RxDataManager's HTTP engine: a telemetry report,
 * file downloads, single-bundle update checks and prefetch calls. downloadFile and
 * requestSingleBundleUpdate first check WubaRNManager's config, and when it supplies a
 * WubaRNNetHandler they hand the whole call to it; otherwise they build an RxRequest here.
 * beidouCollectRequest subscribes by itself and returns nothing, while the other three return the
 * engine's Observable for the caller to subscribe to. The download, update and prefetch requests
 * share REQUEST_TIME_OUT.
 */
package com.dortefen.rn.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dortefen.commoncode.network.rx.RxRequest;
import com.dortefen.commoncode.network.rx.parser.RxFileDownloadParser;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.net.bean.RNUpdateBean;
import com.dortefen.rn.strategy.PrefetchBean;
import com.dortefen.rx.RxDataManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public final class WubaRNNetCenter {

    /**
     * Evaluates to 10000 and is passed to setTimeout on the download, update and prefetch
     * requests; the telemetry request leaves the engine's timeout unchanged.
     */
    private static final int REQUEST_TIME_OUT = 10 * 1000;

    /**
     * Gson turns the whole bean into one "content" parameter. The call runs on the io scheduler,
     * its result is dropped, and the empty error handler swallows failures, so RxJava has no
     * unhandled-error path that could crash the caller.
     */
    public static void beidouCollectRequest(BeiDouCollectRequest requestParam) {
        RxRequest request = new RxRequest<String>()
                .setUrl("https://telemetry.example/collect/rn")
                .addParam("content", new Gson().toJson(requestParam))
                .setParser(new CommonParser<>(String.class))
                .setMethod(1);

        RxDataManager.getHttpEngine().exec(request)
                .subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //上报失败不做处理
                    }
                });
    }

    public static Observable<File> downloadFile(String url, File destfile) {
        // Logs before delegating, so every download attempt is logged, including those handled by
        // a WubaRNNetHandler.
        WubaRNManager.getInstance().writeLog(WubaRNNetCenter.class, "start download file: url=", url
                , ", destFile=", destfile == null ? "null" : destfile.getAbsolutePath());
        // Both the config and its handler must be non-null for delegation; the handler then gets
        // url and destfile unchanged, before the empty-url check below.
        if (WubaRNManager.getInstance().getWubaRNConfig() != null &&
                WubaRNManager.getInstance().getWubaRNConfig().getWubaRNNetHandler() != null) {
            return WubaRNManager.getInstance().getWubaRNConfig().getWubaRNNetHandler().downloadFile(url, destfile);
        }

        // With an empty or null url the result is Observable.empty(), which completes without
        // emitting any file.
        if (TextUtils.isEmpty(url)) {
            return Observable.empty();
        } else {
            destfile.deleteOnExit();
            try {
                // The parent directories and the file are created only when the file is missing;
                // this branch returns null instead of an Observable when mkdirs creates
                // directories but createNewFile returns false.
                if (!destfile.exists()) {
                    if (destfile.getParentFile().mkdirs() && !destfile.createNewFile()) {
                        return null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only destfile's parent directory reaches the request, as the download directory; the
            // file name itself is not passed to the engine here.
            RxRequest request = new RxRequest<File>()
                    .setUrl(url)
                    .setDownloadDir(destfile.getParentFile().getAbsolutePath())
                    .setMethod(0)
                    .setTimeout(REQUEST_TIME_OUT)
                    .setParser(new RxFileDownloadParser());

            return RxDataManager.getHttpEngine().exec(request);
        }
    }

    public static Observable<RNUpdateBean> requestSingleBundleUpdate(String bundleId, String version, String commver, String appver) {
        if (WubaRNManager.getInstance().getWubaRNConfig() != null &&
                WubaRNManager.getInstance().getWubaRNConfig().getWubaRNNetHandler() != null) {
            WubaRNManager.getInstance().writeLog(WubaRNNetCenter.class, "request single bundle update by WubaRNNetHandler");
            return WubaRNManager.getInstance().getWubaRNConfig().getWubaRNNetHandler().requestSingleBundleUpdate(bundleId, version, commver, appver);
        }
        // Builds the request from RNUpdateBean.Request and only then adds the timeout, because
        // createRxRequest does not set one.
        RxRequest<RNUpdateBean> rxRequest = RNUpdateBean.Request.buildRequest(bundleId, version, commver, appver).createRxRequest();
        rxRequest.setTimeout(REQUEST_TIME_OUT);
        rxRequest.addParam("appversion", appver);

        // The logged text is assembled by hand to look like a query string for reading; it is not
        // the URL that RxRequest sends.
        WubaRNManager.getInstance().writeLog(WubaRNNetCenter.class, "start request single bundle update: url=", rxRequest.getUrl(),
                "?commver=", commver, "&ver=", version, "&bundleid=", bundleId, "&appversion=", appver);
        return RxDataManager.getHttpEngine().exec(rxRequest).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a prefetch URL with the caller's method code and parses the body into a Map.
     * prefetchBean must be non-null. Its params and headers are copied only when they are non-null
     * and non-empty, so a bean with headers {"A":"1"} leads to exactly one addHeader call.
     */
    public static Observable<Map<String, Object>> requestUrl(String url, int method, PrefetchBean prefetchBean) {
        RxRequest rxRequest = new RxRequest<Map<String, Object>>();
        rxRequest.setUrl(url).setTimeout(REQUEST_TIME_OUT)
                .setParser(new CommonParser<>(Map.class))
                .setMethod(method);
        Map<String, String> params = prefetchBean.getParams();
        if (params != null) {
            if (!params.isEmpty()) {
                rxRequest.addParamMap(params);
            }
        }
        Map<String, String> headers = prefetchBean.getHeaders();
        if (headers != null) {
            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    rxRequest.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        return RxDataManager.getHttpEngine().exec(rxRequest).subscribeOn(Schedulers.io());
    }
}
