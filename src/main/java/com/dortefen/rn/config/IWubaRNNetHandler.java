package com.dortefen.rn.config;

import com.dortefen.rn.net.bean.RNUpdateBean;

import java.io.File;

import rx.Observable;

/**
 * The host app's network for the SDK: bundle downloads and the hot-update query.
 */
public interface IWubaRNNetHandler {
    Observable<File> downloadFile(String url, File to);

    Observable<RNUpdateBean> requestSingleBundleUpdate(String bundleId, String version, String commver, String appver);
}
