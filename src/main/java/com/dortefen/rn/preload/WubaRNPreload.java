/*
 * Preloads one bundle ahead of use. applyPreload reads the locally installed version and asks the
 * update service for the remote record. Only when the two version strings differ does it hand off
 * to downloadBundleZip. Outcomes reach the optional callback on the main thread, and a failed
 * download also starts deleteTmpBundleZip to remove the bundle's buz.zip in the background.
 */
package com.dortefen.rn.preload;

import androidx.annotation.NonNull;

import com.dortefen.rn.RNUpdateService;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.net.bean.RNUpdateBean;
import com.dortefen.rn.strategy.BundleFileManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于提前加载(预加载)单个Bundle。
 */
public final class WubaRNPreload {

    private WubaRNPreload() {
    }

    /**
     * @param callback 用于回调预加载是否成功，成功对应 onPreloadSuccess() 失败对应 onPreloadFailed()
     */
    public static void applyPreload(@NonNull final BeiDouBean beiDouBean, final IWubaPreloadCallback callback) {
        BundleInfo bundleInfo = BundleFileManager.getInstance().readbuzBundleInfoByBundleID(beiDouBean.bundleId);
        // When no usable local bundle is found the version falls back to "0", so any remote
        // version other than "0" forces a download.
        final String bundleVersion = bundleInfo != null && bundleInfo.isBundleFileExist() ? bundleInfo.getVersion() : "0";
        // The callback fires only from onNext or onError, so a sequence that completes without
        // emitting leaves the callback uncalled.
        RNUpdateService.getInstance().requestSingleBundleUpdate(beiDouBean.bundleId,
                bundleVersion, WubaRNManager.getInstance().getCoreVersion())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RNUpdateBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onPreloadFailed("Request getResources fail: " + e.getMessage());
                }
            }

            @Override
            public void onNext(RNUpdateBean rnUpdateBean) {
                // The bundle id is copied onto the update record because onError in
                // downloadBundleZip reads it back through rnUpdateBean.getBundleId() to delete the
                // zip.
                rnUpdateBean.setBundleId(beiDouBean.bundleId);
                // Equality decides, not ordering: local "12" against remote 13 gives "13", which
                // is unequal, so a download starts; a remote 11 would be downloaded just the same.
                String remoteVersion = String.valueOf(rnUpdateBean.getVer());
                //比较版本，如果不一样，开始下载并解压操作，保存到本地。
                if (!bundleVersion.equals(remoteVersion)) {
                    downloadBundleZip(rnUpdateBean, beiDouBean, callback);
                } else {
                    if (callback != null) {
                        callback.onPreloadSuccess();
                    }
                }
            }
        });
    }

    /**
     * Removes the bundle's leftover buz.zip on the IO scheduler. The result is only logged, so the
     * failure already reported to the callback stays as it is.
     */
    private static void deleteTmpBundleZip(@NonNull String bundleid) {
        BundleFileManager.getInstance()
                .deleteBundleZip(bundleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                WubaRNLogger.e(e.getMessage());
            }

            @Override
            public void onNext(Boolean isSuccessful) {
                WubaRNLogger.i("WubaRNPreload deleteTmpBundleZip isSuccessful = " + isSuccessful);
            }
        });
    }

    /**
     * Downloads and unpacks on the IO scheduler and reports on the main thread. Any emitted
     * BundleInfo counts as success without being inspected.
     */
    private static void downloadBundleZip(@NonNull final RNUpdateBean rnUpdateBean,
                                          final BeiDouBean beiDouBean, final IWubaPreloadCallback callback) {
        String remoteVersion = String.valueOf(rnUpdateBean.getVer());
        //开始下载并解压操作，保存到本地。
        RNUpdateService.getInstance().downloadZipAndUpdate(WubaRNManager.getInstance().getAppContext(),
                rnUpdateBean, false, beiDouBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BundleInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onPreloadFailed("Download bundle zip fail: " + e.getMessage());
                }
                // Cleanup runs asynchronously and its outcome is only logged; the callback has
                // already been told about the failure.
                deleteTmpBundleZip(rnUpdateBean.getBundleId());
            }

            @Override
            public void onNext(BundleInfo bundleInfo) {
                if (callback != null) {
                    callback.onPreloadSuccess();
                }
            }
        });
    }
}
