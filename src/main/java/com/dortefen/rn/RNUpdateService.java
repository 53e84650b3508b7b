/*
 * Checks for and installs a new version of a single React Native bundle. requestSingleBundleUpdate
 * asks the server for update information, tagged with the app version code. downloadZipAndUpdate
 * then downloads the zip and drops the bundle's cached manifest on disk and in memory. It unpacks
 * the zip into a temporary location, moves the result to a file named after the md5 taken from the
 * zip's file name, and checks that md5. On success it removes the old bundle, stores the new
 * version and path in the bundle's BundleInfo, and clears cached chunks in the background.
 * Failures are sent to the BeiDou collection service only when isHotUpdate is set. Every failure
 * path emits null instead of an error.
 */
package com.dortefen.rn;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.net.bean.RNUpdateBean;
import com.dortefen.rn.strategy.BundleFileManager;
import com.dortefen.rn.strategy.ManifestFileManager;
import com.dortefen.rn.utils.SecurityHelper;
import com.dortefen.rn.utils.compress.ZipHelper;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RNUpdateService {
    private RNUpdateService() {

    }

    public static RNUpdateService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Adds the manager's app version code string to the bundle id, version and md5 before
     * delegating to the network center.
     */
    public Observable<RNUpdateBean> requestSingleBundleUpdate(String bundleId, String version, String md5) {
        String appVersionCode = WubaRNManager.getInstance().getAppVersionCodeStr();
        return WubaRNNetCenter.requestSingleBundleUpdate(bundleId, version, md5, appVersionCode);
    }

    /**
     * 下载并解压 bundle zip，校验 md5 后更新 BundleInfo
     *
     * @param context
     * @param rnUpdateBean json转换的bean
     * @return null 无效 or 单个BundleInfo
     */
    public Observable<BundleInfo> downloadZipAndUpdate(final Context context, final RNUpdateBean rnUpdateBean, final boolean isHotUpdate, final BeiDouBean beiDouBean) {
        WubaRNManager.getInstance().writeLog(RNUpdateService.class, "start download zip and update: rnUpdateBean=", rnUpdateBean);
        // This writes into the caller's BeiDouBean, so every BeiDou report sent from this pipeline
        // carries the bundle id.
        beiDouBean.bundleId = rnUpdateBean.getBundleId();
        final String bundleId = beiDouBean.bundleId;
        // concatMap makes the map step below run only once the download has emitted its file.
        return Observable.just(rnUpdateBean).concatMap(new Func1<RNUpdateBean, Observable<? extends File>>() {

            @Override
            public Observable<? extends File> call(RNUpdateBean rnUpdateBean) {
                return download(rnUpdateBean.getUrl(), BundleFileManager.getInstance().prepare(context).getDownloadBuzBundleZip(rnUpdateBean.getBundleId()));
            }
        }).map(new Func1<File, BundleInfo>() {
            @Override
            public BundleInfo call(File file) {
                // A null file from the download is reported to BeiDou only for hot updates.
                if(isHotUpdate && file==null){
                    BeiDouCollectRequest.BeiDouException exception= new BeiDouCollectRequest.BeiDouException("下载bundle文件:下载失败",new Throwable("file==null"));
                    beidouCollectRequest(beiDouBean,exception);
                }
                File decompress = BundleFileManager.getInstance().getDownloadTempBuzBundle(bundleId);
                // The manifest file and the in-memory manifest cache are both dropped before
                // decompressing. This happens even if decompression later fails.
                File manifest = BundleFileManager.getInstance().getManifestFilePath(bundleId);
                // 更新bundle时直接删除对应的manifest文件
                if (manifest != null && manifest.exists()) {
                    manifest.delete();
                }
                ManifestFileManager.INSTANCE.clearMemoryCache(bundleId);//清除内存中的拆包信息
                // Each .json entry keeps its name, and every other file entry is written as
                // _index.android.bundle. For example, an entry main.jsbundle ends up as
                // _index.android.bundle in the temporary location.
                if (ZipHelper.getInstance().decompress(file, decompress, new ZipHelper.DecompressListener() {
                    @Override
                    public String decompressFile(String dest, String fileName) {
                        if (fileName.endsWith(".json")) {
                            return fileName;
                        }
                        return "_index.android.bundle";
                    }

                    @Override
                    public String decompressDir(String dest, String dir) {
                        return null;
                    }
                })) {
                    WubaRNManager.getInstance().writeLog(RNUpdateService.class, "singleUpdate decompress succeed, file=", file.getAbsolutePath());
                    WubaRNLogger.d("SingleUpdate:decompress " + file.getAbsolutePath() + " succeed");
                    // The expected md5 is the zip's file name up to its first dot. For example, a
                    // download named abc123.zip gives abc123.
                    String md5 = parseMD5FromFileName(file.getName());
                    File newBundleFile = BundleFileManager.getInstance().buildNewBundleFile(bundleId, md5);
                    File oldBundle = BundleFileManager.getInstance().getBundleFileByID(bundleId);

                    try {
                        // The temporary result is moved to the md5-named path. If the rename
                        // fails, only the hot-update report is sent, and the method falls through
                        // to return null.
                        if (decompress.renameTo(newBundleFile)) {
                            file.delete();
                            String newMd5 = SecurityHelper.getInstance().fileMd5Sync(newBundleFile);
                            // On a mismatch the new file is deleted, and null is returned further
                            // down. Any previously installed bundle is left in place.
                            if (!newMd5.equals(md5)) {
                                WubaRNManager.getInstance().writeLog(RNUpdateService.class, "downloaded bundle md5 not equals with real md5!");
                                WubaRNLogger.e("Downloaded bundle md5 not equals with real md5!");
                                if (isHotUpdate) {
                                    BeiDouCollectRequest.BeiDouException exception= new BeiDouCollectRequest.BeiDouException("md5校验失败",new Throwable("md5校验失败"));
                                    beidouCollectRequest(beiDouBean,exception);
                                }
                                // 如果md5不一致，需要删除该文件
                                newBundleFile.delete();
                            } else {
                                // The old bundle is deleted only when it is a different file from
                                // both the temporary and the new path. This way a re-download of
                                // the same md5 does not delete the file that was just written.
                                if (oldBundle != null && !oldBundle.getAbsolutePath().equals(decompress.getAbsolutePath())
                                        && !oldBundle.getAbsolutePath().equals(newBundleFile.getAbsolutePath())) {
                                    oldBundle.delete();
                                }
                                // BundleInfo takes its version from the update bean's ver and its
                                // path from the new file. The updateBundleInfo call then persists
                                // both.
                                BundleInfo bundleInfo = WubaRNManager.getInstance().getBundleInfo(rnUpdateBean.getBundleId());
                                bundleInfo.setVersion(String.valueOf(rnUpdateBean.getVer()));
                                bundleInfo.setBundlePath(newBundleFile.getAbsolutePath());
                                WubaRNManager.getInstance().updateBundleInfo(context, bundleInfo);

                                // Chunk cleanup runs on the io scheduler, and its result is
                                // observed on the main thread. Nothing waits for it, so its
                                // outcome never changes the returned BundleInfo. Only its errors
                                // are reported, and only for hot updates.
                                ManifestFileManager.INSTANCE.cleanChunksCache(bundleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                        WubaRNLogger.i("RNUpdateService cleanChunksCache onCompleted");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        WubaRNLogger.i("RNUpdateService cleanChunksCache onError : " + e.getMessage());
                                        if(isHotUpdate){
                                            BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("清除无效 chunk 异常", e);
                                            beidouCollectRequest(beiDouBean, exception);
                                        }

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        WubaRNLogger.i("RNUpdateService cleanChunksCache onNext : " + aBoolean);
                                    }
                                });

                                return bundleInfo;
                            }
                        } else {
                            if(isHotUpdate){
                                BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("下载bundle文件:解压失败",new Throwable("下载bundle文件:解压失败"));
                                beidouCollectRequest(beiDouBean, exception);
                            }
                        }
                    } catch (Exception e) {
                        WubaRNLogger.e("RNUpdateService error: " + e.getMessage());
                        if(isHotUpdate){
                            BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("下载bundle文件 error: ", e);
                            beidouCollectRequest(beiDouBean, exception);
                        }
                    } finally {
                        // The zip and the temporary location are removed on every path. After a
                        // successful rename the temporary path no longer exists, so its delete has
                        // no effect.
                        try {
                            file.delete();
                            decompress.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Null is emitted when decompression, the rename or the md5 check fails, or when
                // an exception is caught.
                return null;
            }
        });
    }

    private void beidouCollectRequest(BeiDouBean beiDouBean, BeiDouCollectRequest.BeiDouException exception) {
        BeiDouCollectRequest collectRequest = new BeiDouCollectRequest(beiDouBean, exception);
        WubaRNNetCenter.beidouCollectRequest(collectRequest);
    }

    /**
     * destFile may be null, and it is logged as "null" before the call is passed on.
     */
    private Observable<File> download(String url, File destFile) {

        WubaRNManager.getInstance().writeLog(RNUpdateService.class, "download file: url=", url, ", destFile=",
                destFile == null ? "null" : destFile.getAbsolutePath());
        return WubaRNNetCenter.downloadFile(url, destFile);
    }

    private String parseMD5FromFileName(String fileName) {
        // A null or empty name yields an empty md5 string.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        return fileName.substring(0, fileName.indexOf("."));
    }

    private static class InstanceHolder {
        private static final RNUpdateService INSTANCE = new RNUpdateService();
    }
}
