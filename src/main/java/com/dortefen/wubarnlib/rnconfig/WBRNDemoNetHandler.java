/*
 * Serves the RN framework's two network needs. downloadFile sends a download request for a url
 * through the shared Rx HTTP engine, into the directory of the target file.
 * requestSingleBundleUpdate queries the configured server for one bundle. It then maps the
 * response into an RNUpdateBean carrying the bundle id, the download url from the response and a
 * fixed version.
 */
package com.dortefen.wubarnlib.rnconfig;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;

import com.dortefen.commoncode.network.rx.RxRequest;
import com.dortefen.commoncode.network.rx.parser.RxFileDownloadParser;
import com.dortefen.rn.config.IWubaRNNetHandler;
import com.dortefen.rn.net.CommonParser;
import com.dortefen.rn.net.bean.RNUpdateBean;
import com.dortefen.rn.switcher.RNEngineSwitcher;
import com.dortefen.rncore.RNConfig;
import com.dortefen.rx.RxDataManager;
import com.dortefen.wubarnlib.bean.HotUpdateBean;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WBRNDemoNetHandler implements IWubaRNNetHandler {

    @Override
    public Observable<File> downloadFile(String url, File toFile) {
        // An empty or null url yields an Observable that completes without items.
        if (TextUtils.isEmpty(url)) {
            return Observable.empty();
        }
        try {
            // mkdirs returns false when the parent already exists, so createNewFile is only tried
            // when the directories were just made. With an existing parent and a missing file, the
            // check falls through and the download goes ahead.
            if (!toFile.exists() && toFile.getParentFile().mkdirs() && !toFile.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the parent directory of toFile is passed, not its name, and the timeout comes from
        // RNConfig.
        RxRequest request = new RxRequest<File>()
                .setUrl(url)
                .setDownloadDir(toFile.getParentFile().getAbsolutePath())
                .setMethod(0)
                .setTimeout(RNConfig.getInstance().getHttpTimeOut())
                .setParser(new RxFileDownloadParser());
        return RxDataManager.getHttpEngine().exec(request);
    }

    @Override
    public Observable<RNUpdateBean> requestSingleBundleUpdate(String bundleId, String version, String commver, String appver) {
        Log.d("wubarn", "rngine:" + RNEngineSwitcher.getEngine(BaseApp.getInstance()));
        // Apart from bundleid and appversion, every query parameter is a fixed literal. The version
        // and commver arguments are not sent.
        RxRequest rxRequest = new RxRequest<HotUpdateBean>()
                .setUrl(RNConfig.getInstance().getServerAddress())
                .addParam("bundleid", bundleId)
                .addParam("appversion", appver)
                .addParam("os", "android")
                .addParam("resourceType", "0")
                .addParam("appshort", RNConfig.getInstance().getAppShort())
                .addParam("version", "65")
                .addParam("cType", "0")
                .addParam("useNewCache", "1")
                .setParser(new CommonParser<HotUpdateBean>(HotUpdateBean.class))
                .setMethod(0);
        rxRequest.setTimeout(RNConfig.getInstance().getHttpTimeOut());

        // The query runs on the io scheduler, and each parsed HotUpdateBean becomes exactly one
        // RNUpdateBean.
        return RxDataManager.getHttpEngine().exec(rxRequest)
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<HotUpdateBean, Observable<RNUpdateBean>>() {
                    @Override
                    public Observable<RNUpdateBean> call(HotUpdateBean hotUpdateBean) {
                        RNUpdateBean rnUpdateBean = new RNUpdateBean();
                        int localVersion = 57;
                        rnUpdateBean.setBundleId(bundleId);
                        rnUpdateBean.setUrl(hotUpdateBean.getData().getUrl());
                        // The version is the literal 57, whatever the server returns.
                        rnUpdateBean.setVer(localVersion);
                        return Observable.just(rnUpdateBean);
                    }
                });
    }
}
