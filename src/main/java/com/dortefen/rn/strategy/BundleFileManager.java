/*
 * Owns the on-disk layout of React Native bundles under the app's files/opt_rn folder and hands
 * out paths for core bundles, per-bundle folders, zips, chunk bundles, manifests and INFO version
 * files. One lazily created instance holds the base path. prepare() or releaseBundleFromAssets()
 * must set that path before most path methods run, or assertBasePathNull fails. Releasing built-in
 * assets unpacks rn.zip and then seeds each bundle's INFO from config.json.
 * readbuzBundleInfoByBundleID later joins the bundle file found on disk with the version stored in
 * INFO, and updateInfoFile rewrites INFO after an update.
 */
package com.dortefen.rn.strategy;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.infer.annotation.Assertions;
import com.google.gson.Gson;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.bean.ConfigJson;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.switcher.RNEngineSwitcher;
import com.dortefen.rn.utils.RNFileReader;
import com.dortefen.rn.utils.RNFileWriter;
import com.dortefen.rn.utils.compress.ZipHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/*
 *  结构说明：
 * <pre>
 *  /data/data/<包名>/files/                                 #app的files文件夹下。
 *  └──opt_rn/                                              #
 *  |      |──config.json                                   # 根目录共用的配置文件
 *  |      |──bundleid/                                     # 用于存放各业务的bundle的
 *  |      |     |───manifest.json                          # 业务对应的配置文件
 *  |      |     |───buz.zip                                # 业务zip包
 *  |      |     |───index.android.33928sjsifsfd.bundle     # 业务bundle文件
 *  |      |     |───INFO                                   # VersionInfo     版本信息
 * </pre>
 */

public class BundleFileManager {
    //业务bundle
    private static final String DEFAULT_BUZ_BUNDLE_NAME_PREX = "index.android";
    /**
     * buildNewBundleFile fills in a version, e.g. "7" gives "index.android.7.bundle";
     * getMD5FromBundleName strips the same prefix and suffix to get back the middle part.
     */
    private static final String DEFAULT_BUZ_BUNDLE_NAME = DEFAULT_BUZ_BUNDLE_NAME_PREX + ".%s.bundle";

    //业务下载的bundle, 解压后的bundle重命名
    private static final String DEFAULT_DOWNLOAD_BUZ_BUNDLE_NAME = "_index.android.bundle";

    //App内置在assets中的zip包
    private static final String NAME_ZIP_IN_ASSETS = "rn.zip";

    //core包
    private static final String DEFAULT_CORE_BUNDLE_NAME = "core.android.bundle";
    private static final String DEFAULT_CORE_HERMES_BUNDLE_NAME = "core.android_hermes.bundle";

    //根目录配置文件名及版本信息文件名
    private static final String DEFAULT_CONFIG_JSON_FILE_NAME = "config.json";
    /**
     * A per-bundle JSON file holding a serialized Info. releaseBundleFromAssets and updateInfoFile
     * write it, and readInfoByBundleID reads it.
     */
    private static final String DEFAULT_INFO_FILE_NAME = "INFO";

    private static final String RN_PATH_SIGN = "opt_rn";

    private final RNFileReader mFileReader;
    private final RNFileWriter mFileWriter;

    /**
     * Null until prepare() or releaseBundleFromAssets() runs. It ends with a separator because
     * buildPath builds it.
     */
    private String mBundleBasePath;

    private BundleFileManager() {
        mFileReader = new RNFileReader();
        mFileWriter = new RNFileWriter();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class BundleFileManagerHolder {
        private static final BundleFileManager INSTANCE = new BundleFileManager();
    }

    public static BundleFileManager getInstance() {
        return BundleFileManagerHolder.INSTANCE;
    }

    /**
     * Takes the text between the last '/' and the last '.', so "a/b/abc123.zip" gives "abc123". A
     * url with no '.', or whose last '.' comes before its last '/', makes substring throw; that
     * case, like a null url, yields an empty string.
     */
    public static String getMD5FromUrl(String url) {
        try {
            int start = url.lastIndexOf("/") + 1;
            int end = url.lastIndexOf(".");

            return url.substring(start, end);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Both patterns are regular expressions. The prefix is removed first, then every "bundle" and
     * every '.', so "index.android.abc123.bundle" becomes ".abc123." and then "abc123".
     */
    public static String getMD5FromBundleName(String bundleName) {
        try {
            return bundleName.
                    replaceAll(DEFAULT_BUZ_BUNDLE_NAME_PREX, "").
                    replaceAll("bundle|\\.", "");
        } catch (Exception ignored) {
        }
        return "";
    }

    private void assertBasePathNull() {
        Assertions.assertNotNull(mBundleBasePath, "Must call prepare() first.");
    }

    /**
     * 构建新bundle文件时使用的Path
     */
    public File buildNewBundleFile(String bundleID, String newVersion) {
        String fileName = String.format(DEFAULT_BUZ_BUNDLE_NAME, newVersion);

        return new File(getbuzBundleParentPath(bundleID), fileName);
    }

    /**
     * 清理释放的Bundle
     */
    @SuppressWarnings("unused")
    public Observable<Boolean> clearReleasedBundles() {
        // The check runs when the Observable is built, not when it is subscribed, so a missing
        // prepare() fails at the call site.
        assertBasePathNull();
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(clearBundles(getBundleBasePath()));
                subscriber.onCompleted();
            }
        });
    }

    public Observable<Boolean> deleteBundleZip(@NonNull final String bundleID) {
        assertBasePathNull();
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A missing zip emits false rather than an error, so callers see a failed delete
                // and an absent file alike as false.
                File file = getDownloadBuzBundleZip(bundleID);
                boolean isSuccessful = false;
                if (file != null && file.exists()) {
                    isSuccessful = file.delete();
                }
                subscriber.onNext(isSuccessful);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获取核心文件夹路径
     * -data
     * --data
     * ---appName
     * ----files
     * -----opt_rn      --> 这个路径
     */
    public File getBundleBaseDir() {
        assertBasePathNull();
        return new File(getBundleBasePath());
    }

    public String getBundleBasePath() {
        return mBundleBasePath;
    }

    public File getBundleFileByID(String bundleID) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);

        // Accepts names such as index.android.<ver>.bundle but skips _index.android.bundle, the
        // download temp file kept in the same folder.
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                String path = file.getAbsolutePath();
                boolean validBundleFile = path.endsWith(".bundle") && path.contains(DEFAULT_BUZ_BUNDLE_NAME_PREX);
                return validBundleFile && !path.endsWith(DEFAULT_DOWNLOAD_BUZ_BUNDLE_NAME); //排除下载的bundle文件
            }
        };

        // listFiles returns null when the folder does not exist. With several matches the first in
        // listing order is taken, and the platform does not specify that order.
        File[] bundleFiles = new File(bundleParentDir).listFiles(fileFilter);
        if (bundleFiles == null || bundleFiles.length < 1) {
            return null;
        }

        return bundleFiles[0];
    }

    public File getChunkBundleFile(String bundleID, String chunkName) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, chunkName + ".bundle"};

        // buildPath leaves a trailing separator, which java.io.File drops when it normalizes the
        // path, so the result names the file itself.
        return new File(buildPath(segments));
    }

    /**
     * 获取Core文件
     */
    public File getCoreBundleFile(@NonNull Context context) {
        // Only the engine choice changes the name; both core files sit directly in the base
        // folder, not inside a bundle folder.
        assertBasePathNull();

        // 引擎类型为1时使用普通core包，其余使用Hermes core包
        if (RNEngineSwitcher.getEngine(context) == RNEngineSwitcher.ENGINE_JS) {
            return new File(getBundleBasePath(), DEFAULT_CORE_BUNDLE_NAME);
        } else {
            return new File(getBundleBasePath(), DEFAULT_CORE_HERMES_BUNDLE_NAME);
        }
    }

    public File getDownloadBuzBundleZip(String bundleID) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, "buz.zip"};

        return new File(buildPath(segments));
    }

    public File getDownloadChunkBuzBundleZip(String bundleID, String chunkName) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, chunkName + "_buz.zip"};

        return new File(buildPath(segments));
    }

    /**
     * 获取从网络下载的Buz Bundle文件
     */
    public File getDownloadTempBuzBundle(String bundleID) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, DEFAULT_DOWNLOAD_BUZ_BUNDLE_NAME};

        return new File(buildPath(segments));
    }

    /**
     * 获取从网络下载的Chunk Bundle文件
     */
    public File getDownloadTempChunkBuzBundle(String bundleID, String chunkName) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        // The temp chunk name is <chunkName>_index.android with no .bundle suffix, so the
        // getBundleFileByID filter never selects it.
        String[] segments = new String[]{bundleParentDir, chunkName + "_" + DEFAULT_BUZ_BUNDLE_NAME_PREX};

        return new File(buildPath(segments));
    }

    /**
     * 获取Manifest文件
     */
    public File getManifestFilePath(String bundleID) {
        // 存储对应规则：rnFile/业务ID/manifest.json
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, "manifest.json"};

        return new File(buildPath(segments));
    }

    /**
     * 通过bundleID获取对应的bundle存储文件夹路径
     */
    public String getbuzBundleParentPath(String bundleID) {
        assertBasePathNull();

        // 存储对应规则：RNFile/bundleID/XXX.bundle
        String[] segments = new String[]{getBundleBasePath(), bundleID};
        // The base path already ends with a separator, so the string holds a doubled one, e.g.
        // "/f/opt_rn//42/". File normalizes this when it wraps the string, but plain string
        // comparisons would still see it.
        return buildPath(segments);
    }

    @SuppressWarnings("all")
    public BundleFileManager prepare(Context context) {
        // Only the first call computes the path and creates the folder. Later calls keep the
        // existing path, including one already set by releaseBundleFromAssets, and the mkdirs
        // result is not checked.
        if (TextUtils.isEmpty(mBundleBasePath)) {
            String defaultBasePath = context.getFilesDir().getAbsolutePath();
            mBundleBasePath = buildPath(defaultBasePath, RN_PATH_SIGN);

            File basePathDir = new File(mBundleBasePath);
            if (!basePathDir.exists()) {
                basePathDir.mkdirs();
            }
        }

        return this;
    }

    /**
     * 读取根目录共用配置
     */
    public String readConfigJson() {
        assertBasePathNull();
        // This is the same config.json that releaseBundleFromAssets reads to seed the INFO files.
        File configJson = new File(getBundleBasePath(), DEFAULT_CONFIG_JSON_FILE_NAME);
        return mFileReader.readContent(configJson);
    }

    /**
     * 读取默认bundle信息
     */
    public BundleInfo readbuzBundleInfoByBundleID(String bundleID) {
        // Never returns null: an empty id or no bundle file on disk yields a blank BundleInfo, and
        // a missing or empty INFO leaves the version null.
        BundleInfo bundleInfo = new BundleInfo();
        if (TextUtils.isEmpty(bundleID)) {
            return bundleInfo;
        }

        File bundleFile = getBundleFileByID(bundleID);
        if (bundleFile == null) {
            return bundleInfo;
        }

        bundleInfo.setBundleID(bundleID);
        bundleInfo.setBundlePath(bundleFile.getAbsolutePath());

        Info info = readInfoByBundleID(bundleID);
        bundleInfo.setVersion(info.getVersion());

        return bundleInfo;
    }

    /**
     * 释放内置的Buz Bundle，该方法在子线程运行,以为可能比较耗时
     */
    public Observable<Boolean> releaseBundleFromAssets(final Context context) {
        // Unlike prepare(), this overwrites the base path unconditionally and at call time, while
        // the unpacking below waits until subscription.
        String defaultBasePath = context.getFilesDir().getAbsolutePath();
        mBundleBasePath = buildPath(defaultBasePath, RN_PATH_SIGN);

        //1、释放config相关内容
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                InputStream inputStream = null;
                try {
                    inputStream = context.getAssets().open(NAME_ZIP_IN_ASSETS);
                    ZipHelper.getInstance().decompress(inputStream, getBundleBasePath(), null);
                } catch (IOException e) {
                    // A failed unpack is reported and printed, yet true is still emitted below, so
                    // the INFO step runs anyway.
                    String errorMessage = "解压core.bundle异常";
                    BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException(errorMessage, e);
                    WubaRNNetCenter.beidouCollectRequest(new BeiDouCollectRequest(new BeiDouBean("释放内置资源"), exception));
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean releaseResult) {
                // Drops only false results, and the create step above never emits false.
                return releaseResult;
            }
        }).concatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean releaseResult) {
                RNFileReader fileReader = new RNFileReader();
                File configFile = new File(getBundleBasePath(), DEFAULT_CONFIG_JSON_FILE_NAME);
                // Without config.json nothing is seeded, and the chain still emits true.
                if (configFile.exists()) {
                    //写入INFO 文件
                    String content = fileReader.readContent(configFile);
                    ConfigJson configJson = new Gson().fromJson(content, ConfigJson.class);
                    for (ConfigJson.DataEntity dataEntity : configJson.getData()) {
                        Info info = new Info();
                        info.setVersion(String.valueOf(dataEntity.getVer()));
                        // Every INFO seeded here records the config's shared commonVer as the
                        // matching core version, next to the bundle's own ver.
                        info.setMatchLastCoreVersion(String.valueOf(configJson.getCommonVer()));
                        File infoFile = getInfoFileByBundleID(String.valueOf(dataEntity.getBundleId()));
                        try {
                            // createNewFile returns false when INFO already exists, so a version
                            // written by an earlier update is not overwritten here. It throws
                            // IOException when the bundle folder is absent; that is printed and
                            // the entry is skipped.
                            if (infoFile.createNewFile()) {
                                mFileWriter.write(new Gson().toJson(info), infoFile);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return Observable.just(true);
            }
        });
    }

    /**
     * 更新INFO文件
     */
    public void updateInfoFile(BundleInfo bundleInfo) {
        File infoFile = getInfoFileByBundleID(bundleInfo.getBundleID());
        // Proceeds when there is no INFO or the old one was deleted; if deletion fails, the stale
        // INFO stays and nothing is written. The new INFO carries only the version, so
        // matchLastCoreVersion is dropped.
        if (!infoFile.exists() || infoFile.delete()) {
            Info info = new Info();
            info.setVersion(bundleInfo.getVersion());

            try {
                if (infoFile.createNewFile()) {
                    mFileWriter.write(new Gson().toJson(info), infoFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Bundle存储文件信息
     */
    private File getInfoFileByBundleID(String bundleID) {
        String bundleParentDir = getbuzBundleParentPath(bundleID);
        String[] segments = new String[]{bundleParentDir, DEFAULT_INFO_FILE_NAME};

        return new File(buildPath(segments));
    }

    /**
     * 根据bundleId读取版本信息
     */
    private Info readInfoByBundleID(String bundleID) {
        // An absent or empty INFO gives a blank Info, so callers need no null check.
        String json = mFileReader.readContent(getInfoFileByBundleID(bundleID));
        if (TextUtils.isEmpty(json)) {
            return new Info();
        }

        return new Gson().fromJson(json, Info.class);
    }

    /**
     * A directory is deleted only when it is empty at the moment it is visited, so a folder
     * emptied during this pass stays. E.g. with opt_rn/42/ holding files, the files are deleted
     * but opt_rn and 42 remain. The result is false only when the given path is an empty directory
     * that cannot be deleted, and individual delete results are ignored.
     */
    private boolean clearBundles(String path) {
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()) {
            File[] tempList = dir.listFiles();
            if (tempList.length == 0) {
                return dir.delete();
            }

            for (File temp : tempList) {
                if (temp.isDirectory()) {
                    clearBundles(temp.getAbsolutePath());
                } else {
                    temp.delete();
                }
            }
        }
        return true;
    }

    /**
     * Appends a separator after every segment, so buildPath("/f", "opt_rn") gives "/f/opt_rn/"; no
     * segments give an empty string.
     */
    public static String buildPath(String... segments) {
        StringBuilder buildPath = new StringBuilder();

        for (String segment : segments) {
            buildPath.append(segment).append(File.separator);
        }

        return buildPath.toString();
    }

    /**
     * Gson maps this class to INFO's JSON through its two field names, so renaming a field changes
     * the stored format, and existing INFO files would lose that value on read.
     */
    static class Info {
        String version;
        String matchLastCoreVersion;

        public String getMatchLastCoreVersion() {
            return matchLastCoreVersion;
        }

        public String getVersion() {
            return version;
        }

        public void setMatchLastCoreVersion(String maxVersion) {
            this.matchLastCoreVersion = maxVersion;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
