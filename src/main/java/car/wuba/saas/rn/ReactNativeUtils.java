/*
 * Finds, downloads, unpacks and caches React Native bundles by bundle id, and keeps a shared
 * common bundle copied from the app assets. Callers reach it through the lazily created singleton.
 * Most entry points ask the server under ConfigUrl.BASE_URL for the newest version and compare it
 * with the installed record cached under bundleId plus "initData". They then either reuse the
 * local file or download a .tgz archive, unpack it and write the record back. Results go out
 * through RxJava observables or a caller-supplied Subscriber, and reactNativeCommonFilePath is
 * mutable state shared by these paths.
 */
package car.wuba.saas.rn;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.cache.RxCache;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.wblog.WLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReactNativeUtils {

    /**
     * Archive extension of the downloaded bundles; the unpack step in the Observable download
     * chain splits file names on it.
     */
    private static final String FILE_END = ".tgz";
    final String TAG = ReactNativeUtils.class.getSimpleName();
    /**
     * Appended to a bundle id to form the cache key of its installed record, the one whose
     * localFilePath points at an unpacked file; for example "10019" becomes "10019initData". The
     * bare bundle id key is a different entry, written by requestReactNativeData with the raw
     * server list item.
     */
    private final String cacheKeySuffix = "initData";
    /**
     * Used in two roles: as the root folder of every download (saveFile
     * "index.jsbundle/<bundleId>") and as the entry file name that localFilePath points at after
     * unpacking, for every bundle id except the common one.
     */
    private final String reactNativeFileName = "index.jsbundle";
    /**
     * Name of the asset copied by copyAssertBundleFile, and the entry file name that localFilePath
     * gets when the common bundle id itself is downloaded.
     */
    private final String reactNativeCommonFileName = "common.bundle";
    /**
     * Bundle id of the shared common bundle; downloads carrying this id point localFilePath at
     * common.bundle instead of index.jsbundle, and its asset copy is cached under "10019initData".
     */
    private final String commonBundleId = "10019";
    /**
     * Version stored in the record built from the asset copy; compareTwoReactNativeVersion parses
     * it as an integer, so a server business version of "11" or more counts as newer and "10" does
     * not.
     */
    private final String commonBundleVersion = "10";
    /**
     * In-memory path of the common bundle, held by the singleton and written by inItCommonFile and
     * by checkCommonFilePath. Both readers re-check it against the disk before use, so a deleted
     * file sends them back to the cache or the assets.
     */
    private String reactNativeCommonFilePath;

    /**
     * Lazy: nothing runs until subscription. If the remembered path is empty or its file is gone,
     * it reads the cached common record and adopts its path when that file exists. Otherwise, and
     * also on a cache error, it copies the bundle out of the assets. It then emits the resulting
     * path and completes. If the remembered file is still there, it emits that path directly.
     */
    public Observable<String> checkCommonFilePath(Context mContext) {

        if (TextUtils.isEmpty(reactNativeCommonFilePath) || !new File(reactNativeCommonFilePath).exists()) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The cache observable delivers on the main thread, so the field updates below
                    // and the emissions to the outer subscriber happen there.
                    getLocalReactNativeVersionByBundleIdInit(commonBundleId).subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onCompleted() {
                            // Runs after onNext has had its chance to update the field, so the
                            // emitted path reflects the cached record or the fresh asset copy.
                            subscriber.onNext(reactNativeCommonFilePath);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG, "checkCommonFilePath onError_______" + e);
                            // A failed cache read is handled like a missing record: the asset copy
                            // becomes the common bundle before the path is emitted.
                            inItCommonFile(mContext);
                            subscriber.onNext(reactNativeCommonFilePath);
                            subscriber.onCompleted();

                        }

                        @Override
                        public void onNext(VersionBean downloaded) {
                            // Three outcomes: a record whose file exists supplies the path; a
                            // record whose file is gone, or no record, falls back to copying from
                            // assets.
                            if (downloaded != null) {
                                if (new File(downloaded.localFilePath).exists()) {
                                    reactNativeCommonFilePath = downloaded.localFilePath;
                                } else {
                                    inItCommonFile(mContext);
                                }
                            } else {
                                inItCommonFile(mContext);
                            }

                        }
                    });
                }
            });
        } else {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(reactNativeCommonFilePath);
                }
            });
        }

    }

    /**
     * Synchronous variant for callers that need a path at once. It does not consult the cache; if
     * the remembered file is missing, it copies from the assets on the calling thread and returns
     * that path.
     */
    public String getCommonFilePath(Context mContext) {
        if (TextUtils.isEmpty(reactNativeCommonFilePath) || !new File(reactNativeCommonFilePath).exists()) {
            inItCommonFile(mContext);
        }
        return reactNativeCommonFilePath;
    }

    /**
     * JsBundle 本地文件夹存储
     * 从assets复制公共包，并缓存其版本信息
     */
    private void inItCommonFile(Context mContext) {
        // Copies first so that the record written below points at the file on disk. The record is
        // marked downNow false and unpacking false and given version "10", which marks it as the
        // shipped baseline.
        File file = copyAssertBundleFile(mContext);
        VersionBean downRNBean = new VersionBean();
        downRNBean.setBundleId(commonBundleId);
        downRNBean.setDownNow(false);
        downRNBean.setUnpacking(false);
        downRNBean.localFilePath = file.getAbsolutePath();  // 本地路径，为了共同一个公共资源包

        VersionBean.BusinessBean businessBean = new VersionBean.BusinessBean();
        businessBean.setVersion(commonBundleVersion);
        downRNBean.setBusiness(businessBean);

        // Written under the same "10019initData" key that downloads of the common bundle use, so
        // checkCommonFilePath finds this copy later. A failed write is only logged, and the
        // in-memory path below is still set.
        RxCache.get().putData2TwoLayer(commonBundleId + cacheKeySuffix, downRNBean).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "inItCommonFile putData2TwoLayer onError_______" + e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });

        // Set after the cache write has been started, not after it finishes, so getCommonFilePath
        // can return this path at once on the calling thread.
        reactNativeCommonFilePath = file.getAbsolutePath();
    }

    private ReactNativeUtils() {
        checkCommonFilePath(BaseApp.getInstance());
    }

    /**
     * Holder idiom: Inner is initialised by the JVM on the first call, so exactly one instance is
     * built, without explicit locking.
     */
    public static ReactNativeUtils getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        private static final ReactNativeUtils INSTANCE = new ReactNativeUtils();
    }

    /**
     * Copies common.bundle from the assets into the cache file only when that file does not exist
     * yet, in 10 KB chunks; a file already present is returned untouched. The File is returned
     * whatever happened, so callers get a path whose existence they still have to check.
     */
    private File copyAssertBundleFile(Context mContext) {
        File file = FileUtil.getCacheFile(reactNativeFileName, reactNativeCommonFileName);
        InputStream is = null;
        OutputStream os = null;
        try {
            is = mContext.getResources().getAssets().open(reactNativeCommonFileName);
            // Skipping an existing file keeps repeated initialisation cheap. The asset stream
            // above is still opened on every call, which is why it is closed in the finally block.
            if (!file.exists()) {
                file.createNewFile();
                os = new FileOutputStream(file);
                BufferedOutputStream bos = new BufferedOutputStream(os);
                BufferedInputStream bis = new BufferedInputStream(is);
                int length = -1;
                byte[] bytes = new byte[10 * 1024];
                while ((length = bis.read(bytes)) != -1) {
                    bos.write(bytes, 0, length);
                }
                // Flushes the buffered stream so the last partial chunk reaches the file before os
                // is closed in the finally block.
                bos.flush();

            }
        } catch (IOException e) {
            WLog.e(TAG, "copyAssertBundleFile IOException_______" + e);
            // Deletes the partly written copy once writing had begun, so a truncated bundle is not
            // mistaken for a complete one by later exists() checks.
            if (os != null) {
                file.delete();
            }
            e.printStackTrace();
        } catch (Exception e) {
            WLog.e(TAG, "copyAssertBundleFile Exception_______" + e);
            if (os != null) {
                file.delete();
            }
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }


    /**
     * Fire-and-forget flow with no result: it asks the server for the newest version under a
     * loading dialog, then compareReactNativeVersionByBundleId either downloads or reuses the
     * local bundle. If the request fails, it falls back to the installed record and only ensures
     * the common bundle when that record's file exists; otherwise it shows a retry toast. An empty
     * bundleId does nothing.
     */
    public void jumpReactNativeActivityById(Context mContext, String bundleId) {
        if (!TextUtils.isEmpty(bundleId)) {
            requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
                @Override
                protected void onSuccess(VersionBean data) {
                    compareReactNativeVersionByBundleId(mContext, data, bundleId);
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) {

                    Log.d("", errorMsg.toString());
                    getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onCompleted() {
                            Log.d("", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("", "onError");
                            WLog.e(TAG, "jumpReactNativeActivityById getLocalReactNativeVersionByBundleIdInit onError_______" + e);
                            Toast.makeText(mContext, "加载数据异常，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(VersionBean downloaded) {
                            // Requires both a record and its unpacked file; a record left behind
                            // after its files were removed counts as unusable.
                            if (downloaded != null && new File(downloaded.localFilePath).exists()) {
                                showLocalReactNativeVersion(mContext, downloaded);
                            } else {
                                Toast.makeText(mContext, "加载数据异常，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Local-first variant: it reads the entry stored under the bare bundle id, the server list
     * item saved by requestReactNativeData, and treats it as the newest version to compare with
     * the installed record. Only when that read errors does it contact the server, and then it
     * downloads the returned version without comparing.
     */
    public void jumpReactNativeActivityById2(Context mContext, String bundleId) {
        if (!TextUtils.isEmpty(bundleId)) {
            getLocalReactNativeVersionByBundleId(bundleId).subscribe(new Observer<VersionBean>() {

                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
                        @Override
                        protected void onFail(int errorCode, String errorMsg) {
                            Log.d("", errorMsg.toString());
                            Toast.makeText(mContext, "加载数据异常，请重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(VersionBean data) {
                            downLoadReactNativeByNewestVersion(mContext, data);
                        }
                    });
                }

                @Override
                public void onNext(VersionBean versionBean) {
                    compareReactNativeVersionByBundleId(mContext, versionBean, bundleId);
                }
            });

        }
    }


    // 用于批量更新，1.首先获取所有最新数据
    // 2.用最新的数据去重新判断本地的进行版本对比--在外部判断更新，更新数据则下载数据
    @SuppressWarnings("unchecked")
    public void requestReactNativeData(final Context mCtx) {


        // Without a context neither SharedPreferences nor the later downloads can run, so the
        // whole batch is skipped.
        if (mCtx == null) return;
        // Batch refresh: it fetches the full list from /source/getList and stores each entry under
        // its bare bundle id. For each entry flagged downNow that has a business or resource URL,
        // it compares the entry with the installed record and starts a background download when
        // needed.
        Observable.create(new Observable.OnSubscribe<VersionBean[]>() {
            @Override
            public void call(final Subscriber<? super VersionBean[]> subscriber) {
                String url = ConfigUrl.BASE_URL + "/source/getList";
                final HashMap<String, String> latestVersion = new HashMap<>();

                latestVersion.put("os", "android");

                // IS_RN_TEST switches sys from "online" to "apptest". getRN and
                // requestReactNativeNewestVersionByBundleId repeat the same switch, so list,
                // single and download requests all target the same channel.
                boolean useCanary = SharedPreferencesUtil.getInstance(mCtx).getBoolean("IS_RN_TEST", false);
                latestVersion.put("sys", "online");
                if (useCanary) {
                    latestVersion.put("sys", "apptest");
                }
                RxHttpClient.getInstance().rxGet(url, latestVersion, VersionBean[].class)
                        .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxHttpSubscribe<VersionBean[]>() {
                            @Override
                            protected void onFail(int errorCode, String errorMsg) {

                                Log.d("", errorMsg.toString());
                            }

                            @Override
                            protected void onSuccess(VersionBean[] data) {

                                // A null list completes without emitting anything, so neither map
                                // step below runs and nothing is cached or downloaded.
                                if (data != null) {
                                    subscriber.onNext(data);
                                }
                                subscriber.onCompleted();
                            }
                        });
            }
        }).map(new Func1<VersionBean[], VersionBean[]>() {
            @Override
            public VersionBean[] call(VersionBean[] beans) {
                // The map steps run on the thread that calls subscriber.onNext, which the inner
                // observeOn sets to the main thread. Each cache write is started and not awaited,
                // and the array is passed on unchanged.
                for (VersionBean bean : beans) {
                    RxCache.get().putData2TwoLayer(bean.getBundleId(), bean).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.d("", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG, "requestReactNativeData map onError_______" + e);
                            Log.d("", "onError");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
                }
                return beans;
            }
        }).map(new Func1<VersionBean[], Boolean>() {
            @Override
            public Boolean call(VersionBean[] versionBeen) {

                for (final VersionBean latestData : versionBeen) {
                    // Entries without any remote URL, or not flagged downNow, are left for the
                    // on-demand paths such as getRN and getReactNative.
                    if (latestData != null &&
                            (!TextUtils.isEmpty(latestData.getBusiness().getRemoteUrl()) || !TextUtils.isEmpty(latestData.getResource().getRemoteUrl())) &&
                            latestData.isDownNow()) {

                        getLocalReactNativeVersionByBundleIdInit(latestData.getBundleId()).subscribe(new Subscriber<VersionBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // No readable installed record means the bundle was never
                                // installed here, so it is downloaded.
                                downloadDataWithSubscriber(mCtx, latestData);
                            }

                            @Override
                            public void onNext(VersionBean downloaded) {
                                if (checkLocalVersionDataExit(downloaded)) {
                                    // Uses string inequality, not the numeric
                                    // compareTwoReactNativeVersion: any difference triggers a
                                    // download, including a rollback. For example, installed "12"
                                    // and listed "11" are unequal, so version 11 is fetched.
                                    if (!downloaded.getBusiness().getVersion().equals(latestData.getBusiness().getVersion())) {
                                        downloadDataWithSubscriber(mCtx, latestData);
                                    }
                                } else {
                                    downloadDataWithSubscriber(mCtx, latestData);
                                }

                            }
                        });
                    }
                }
                // Returns as soon as the checks are started; the downloads complete later through
                // downloadDataWithSubscriber, so onCompleted below does not mean the bundles are
                // in place.
                return true;
            }

        }).subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "requestReactNativeData subscribeOn onError_______" + e);
                Log.d("", "onError");
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }


    /**
     * Starts downLoadNewestData with a subscriber that only logs errors; the result is used only
     * through the cache record the download writes.
     */
    private void downloadDataWithSubscriber(Context mContext, VersionBean bean) {
        downLoadNewestData(mContext, bean).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "downloadDataWithSubscriber onError_______" + e);
            }

            @Override
            public void onNext(VersionBean versionBean) {
            }
        });
    }


    /**
     * Cold chain for callers that want the final record as an Observable. On subscription it sets
     * the cookie, reads the installed record and requests /source/get with its versions. It then
     * downloads at once when the server says downNow; otherwise downLoadIfLocalNotExist decides
     * between the local copy and a download.
     */
    public Observable<VersionBean> getRN(final String bundleId) {

        return Observable.just(bundleId).flatMap(new Func1<String, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(String s) {
                // The cookie is set inside the chain, so it is applied on each subscription before
                // the request that needs it.
                CookieUtil.getInstance().setCookie(BaseApp.getInstance(), ConfigUrl.BASE_URL);
                return getLocalReactNativeVersionByBundleIdInit(bundleId);
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean downloaded) {
                final HashMap<String, String> latestVersion = new HashMap<>();

                latestVersion.put("os", "android");
                boolean useCanary = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean("IS_RN_TEST", false);
                latestVersion.put("sys", "online");
                if (useCanary) {
                    latestVersion.put("sys", "apptest");
                }
                // An installed record whose file is missing reports "0" like a first install, so
                // the server treats the bundle as absent and can return download URLs.
                if (checkLocalVersionDataExit(downloaded)) {
                    latestVersion.put("version", downloaded.getBusiness().getVersion());
                    latestVersion.put("srcVersion", downloaded.getResource().getVersion());
                } else {
                    latestVersion.put("version", "0");
                    latestVersion.put("srcVersion", "0");
                }
                latestVersion.put("bundleId", bundleId);
                return RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/get", latestVersion, VersionBean.class);
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean latestData) {
                // Without a business or resource URL there is nothing new to fetch, so the same
                // path as a non-urgent update is taken: reuse the local copy if present.
                if (latestData != null && (!TextUtils.isEmpty(latestData.getBusiness().getRemoteUrl()) || !TextUtils.isEmpty(latestData.getResource().getRemoteUrl()))) {
                    if (latestData.isDownNow()) {
                        return downLoadNewestData(latestData);
                    } else {
                        return downLoadIfLocalNotExist(latestData);
                    }
                } else {
                    return downLoadIfLocalNotExist(latestData);
                }

            }
        });
    }


    /**
     * Reads the bare bundle id key, meaning the last server list item, not the installed record;
     * both cache lookups subscribe on the AsyncTask pool and deliver on the main thread.
     */
    private Observable<VersionBean> getLocalReactNativeVersionByBundleId(String bundleId) {

        return RxCache.get().getDataTwoLayer(bundleId, VersionBean.class)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the installed record; callers in this class treat an error from this lookup as "not
     * installed".
     */
    public Observable<VersionBean> getLocalReactNativeVersionByBundleIdInit(String bundleId) {
        return RxCache.get().getDataTwoLayer(bundleId + cacheKeySuffix, VersionBean.class)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Cold request for the newest version of one bundle. It first reads the installed record to
     * fill version and srcVersion, then shows a "checking" dialog and calls /source/get. It relays
     * the single result or the error to the subscriber and dismisses the dialog afterwards.
     */
    private Observable<VersionBean> requestReactNativeNewestVersionByBundleId(final Context mContext, final String bundleId) {

        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                final HashMap<String, String> latestVersion = new HashMap<>();
                latestVersion.put("os", "android");
                boolean useCanary = SharedPreferencesUtil.getInstance(mContext).getBoolean("IS_RN_TEST", false);
                latestVersion.put("sys", "online");
                if (useCanary) {
                    latestVersion.put("sys", "apptest");
                }
                latestVersion.put("bundleId", bundleId);


                // The request is started from onCompleted, not onNext, so the version parameters
                // filled in onNext are already in the map when the GET is built.
                getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {

                        final LoadingDialog mDialog;
                        if (mContext != null) {
                            if (mContext instanceof FragmentActivity) {
                                FragmentActivity activity = (FragmentActivity) mContext;
                                // A FragmentActivity whose fragment manager is destroyed gets
                                // neither a dialog nor a request; the subscriber only sees
                                // completion, with no value.
                                if (activity.getSupportFragmentManager().isDestroyed()) {
                                    subscriber.onCompleted();
                                    return;
                                }
                            }
                        }
                        mDialog = new LoadingDialog(mContext);
                        mDialog.setLoadingText("正在检查数据");
                        mDialog.show();

                        RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/get", latestVersion, VersionBean.class)
                                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VersionBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                                subscriber.onCompleted();
                                mDialog.dimiss();
                            }

                            @Override
                            public void onNext(VersionBean versionBean) {
                                subscriber.onNext(versionBean);
                                subscriber.onCompleted();
                                mDialog.dimiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a cache error the record counts as absent; onCompleted is called by
                        // hand because a failed observable does not call it, and the request would
                        // never start otherwise.
                        latestVersion.put("version", "0");
                        latestVersion.put("srcVersion", "0");
                        onCompleted();
                    }

                    @Override
                    public void onNext(VersionBean downloaded) {


                        // For example, an installed record with business "5" and resource "3"
                        // sends version=5 and srcVersion=3; a missing file sends "0" for both.
                        if (checkLocalVersionDataExit(downloaded)) {
                            latestVersion.put("version", downloaded.getBusiness().getVersion());
                            latestVersion.put("srcVersion", downloaded.getResource().getVersion());
                        } else {
                            latestVersion.put("version", "0");
                            latestVersion.put("srcVersion", "0");
                        }

                    }
                });
            }
        });
    }


    /**
     * Handles a scanned payload: data is JSON holding bundleId and optional version, srcVersion
     * and isUnpacking. The map, plus os=android, is sent to /source/url, whose "business" and
     * "resource" values become download URLs for a separate "_scan" bundle. That bundle is
     * downloaded and emitted.
     */
    public Observable<VersionBean> getReactNativeByScan(final Context context, final String data) {
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(final Subscriber<? super VersionBean> subscriber) {


                final HashMap<String, String> params = JsonParser.parseToObj(data, HashMap.class);
                String unpackingKey = "isUnpacking";
                // A payload without a non-empty bundleId fails at once with "数据异常".
                if (params != null && !TextUtils.isEmpty(params.get("bundleId"))) {
                    if (params.containsKey("bundleId")) {
                        String bundleId = params.get("bundleId");
                    }

                    if (params.containsKey(unpackingKey)) {
                        // Turns the parsed isUnpacking value into text through String.valueOf,
                        // whatever type the parser produced, so the later get and equalsIgnoreCase
                        // see a String and the request sends it as text.
                        String isUnpacking = String.valueOf(params.get(unpackingKey));
                        params.put(unpackingKey, isUnpacking);
                    }
                    params.put("os", "android");

                    RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/url", params, HashMap.class)
                            .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG, "getReactNativeByScan onError_______e");
                            subscriber.onError(e);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onNext(HashMap map) {
                            if (map != null) {
                                VersionBean versionBean = new VersionBean();
                                if (params.containsKey(unpackingKey)) {
                                    String isUnpacking = params.get(unpackingKey);
                                    versionBean.setUnpacking(isUnpacking.equalsIgnoreCase("true"));
                                } else {
                                    versionBean.setUnpacking(true);
                                }

                                // The "_scan" suffix keeps scanned builds apart: for bundleId
                                // "200" they download under "index.jsbundle/200_scan" and are
                                // cached as "200_scaninitData", so the regular install of "200"
                                // stays untouched.
                                versionBean.setBundleId(params.get("bundleId") + "_scan");
                                // The business and resource parts are each built only when the
                                // server returned a URL for them; their versions come from the
                                // scan payload, not from the server.
                                if (!TextUtils.isEmpty((String) map.get("business"))) {
                                    VersionBean.BusinessBean businessBean = new VersionBean.BusinessBean();
                                    businessBean.setVersion(params.get("version"));
                                    businessBean.setRemoteUrl((String) map.get("business"));
                                    versionBean.setBusiness(businessBean);
                                }

                                if (!TextUtils.isEmpty((String) map.get("resource"))) {
                                    VersionBean.BusinessBean resourceBean = new VersionBean.BusinessBean();
                                    resourceBean.setVersion(params.get("srcVersion"));
                                    resourceBean.setRemoteUrl((String) map.get("resource"));
                                    versionBean.setResource(resourceBean);
                                }

                                if ((versionBean.getBusiness() != null && !TextUtils.isEmpty(versionBean.getBusiness().getRemoteUrl())) || (versionBean.getResource() != null && !TextUtils.isEmpty(versionBean.getResource().getRemoteUrl()))) {

                                    downLoadNewestData(context, versionBean).subscribe(new Subscriber<VersionBean>() {
                                        @Override
                                        public void onCompleted() {

                                            Log.d("", "onCompleted");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.d("", "onError");
                                            WLog.e(TAG, "getReactNativeByScan onNext downLoadNewestData onError_______" + e);
                                            subscriber.onError(e);
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onNext(VersionBean downloaded) {

                                            // Emission goes through showLocalReactNativeVersion,
                                            // so for unpacking bundles the common bundle path is
                                            // resolved before the record reaches the caller.
                                            if (downloaded != null && new File(downloaded.localFilePath).exists()) {
                                                showLocalReactNativeVersion(context, downloaded, subscriber);
                                            } else {
                                                WLog.e(TAG, "getReactNativeByScan onNext downLoadNewestData onNext onError_______下载失败");
                                                subscriber.onError(new Exception("下载失败"));
                                                subscriber.onCompleted();
                                            }
                                        }
                                    });

                                }
                            } else {
                                WLog.e(TAG, "getReactNativeByScan onNext downLoadNewestData onNext onError_______数据异常");
                                subscriber.onError(new Exception("数据异常"));
                                subscriber.onCompleted();
                            }
                        }
                    });

                } else {
                    WLog.e(TAG, "getReactNativeByScan Exception_______数据异常");
                    subscriber.onError(new Exception("数据异常"));
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Compare-based path with a subscriber: the newest version from the server goes through
     * compareReactNativeVersionByBundleId. If the request fails, the installed record is emitted
     * as it is, without checking that its file exists.
     */
    private void getReactNative(final Context mContext, final String bundleId, final Subscriber<? super VersionBean> subscriber) {
        requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean data) {
                compareReactNativeVersionByBundleId(mContext, data, bundleId, subscriber);
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {

                Log.d("", errorMsg.toString());
                getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("", "onError");
                        WLog.e(TAG, "getReactNative getLocalReactNativeVersionByBundleIdInit onError_______" + e);
                        Toast.makeText(mContext, "加载数据异常，请重试", Toast.LENGTH_SHORT).show();
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNext(VersionBean downloaded) {
                        subscriber.onNext(downloaded);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }


    /**
     * Main cold entry point: each subscription sets the cookie and then runs getReactNativeNew. An
     * empty bundleId emits null and completes, without any request.
     */
    public Observable<VersionBean> getReactNative(final Context mContext, final String bundleId) {


        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                CookieUtil.getInstance().setCookie(mContext, ConfigUrl.BASE_URL);
                if (!TextUtils.isEmpty(bundleId)) {
                    getReactNativeNew(mContext, bundleId, subscriber);
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });

    }


    /**
     * Decides per the server answer. With a URL and downNow it downloads under a dialog. With a
     * URL but no downNow it reuses the installed bundle if its file exists, else downloads. With
     * no URL, or a failed request, it returns the cached installed record.
     */
    private void getReactNativeNew(final Context mContext, final String bundleId, final Subscriber<? super VersionBean> subscriber) {
        requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean data) {

                if (data != null && (!TextUtils.isEmpty(data.getBusiness().getRemoteUrl()) || !TextUtils.isEmpty(data.getResource().getRemoteUrl()))) {
                    if (data.isDownNow()) {
                        downLoadReactNativeByNewestVersion(mContext, data, subscriber);
                    } else {
                        getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                            @Override
                            public void onCompleted() {
                                Log.d("", "onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("", "onError");
                                // A missing installed record is handled like a missing file: the
                                // server version is downloaded even though downNow is false.
                                downLoadReactNativeByNewestVersion(mContext, data, subscriber);
                            }

                            @Override
                            public void onNext(VersionBean downloaded) {

                                // Here the local copy is emitted without the common bundle check
                                // that showLocalReactNativeVersion would add.
                                if (checkLocalVersionDataExit(downloaded)) {
                                    subscriber.onNext(downloaded);
                                    subscriber.onCompleted();
                                } else {
                                    downLoadReactNativeByNewestVersion(mContext, data, subscriber);
                                }
                            }
                        });
                    }

                } else {
                    getLocalDataAndReturn(mContext, bundleId, subscriber);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) {

                getLocalDataAndReturn(mContext, bundleId, subscriber);
            }
        });
    }

    // 拿取缓存的数据并返回
    private void getLocalDataAndReturn(final Context mContext, String bundleId, final Subscriber<? super VersionBean> subscriber) {

        getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "getLocalDataAndReturn getLocalReactNativeVersionByBundleIdInit onError_______" + e);
                Log.d("", "onError");
                Toast.makeText(mContext, "加载数据异常，请重试", Toast.LENGTH_SHORT).show();
                subscriber.onError(e);
                subscriber.onCompleted();
            }

            @Override
            public void onNext(VersionBean downloaded) {
                subscriber.onNext(downloaded);
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Null counts as missing; otherwise only the presence of the unpacked entry file on disk
     * decides, and the version is not looked at.
     */
    private boolean checkLocalVersionDataExit(VersionBean latestData) {

        return latestData != null ? new File(latestData.localFilePath).exists() : false;
    }

    /**
     * For unpacking bundles it resolves the common bundle path first, then emits currentData and
     * completes when that lookup completes; errors are passed on. Non-unpacking bundles are
     * emitted at once.
     */
    final void showLocalReactNativeVersion(Context context, final VersionBean currentData, final Subscriber<? super VersionBean> subscriber) {

        if (currentData.isUnpacking()) {
            checkCommonFilePath(context).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {

                    WLog.e(TAG, "showLocalReactNativeVersion checkCommonFilePath onError_______" + e);
                    Log.e("------------", "------------error" + e);
                    subscriber.onError(e);
                }

                @Override
                public void onNext(String commonFilePath) {
                    subscriber.onNext(currentData);
                    Log.e("------------", "------------" + currentData.localFilePath + "------" + commonFilePath);
                }
            });


        } else {
            subscriber.onNext(currentData);
        }
    }


    /**
     * Cold download of one version. A null bean emits null. An unpacking bean downloads both
     * business and resource parts; otherwise only the business part is downloaded.
     */
    final Observable<VersionBean> downLoadNewestData(final Context mContext, final VersionBean latestData) {
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                if (latestData == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    if (latestData.isUnpacking()) {
                        // Only the business download reports to the subscriber; the resource
                        // download gets a null subscriber, so its success or failure never reaches
                        // the caller.
                        downloadDataNew(mContext, latestData, latestData.getBusiness(), "business", subscriber);
                        downloadDataNew(mContext, latestData, latestData.getResource(), "resource", null);
                    } else {
                        downloadDataNew(mContext, latestData, latestData.getBusiness(), "business", subscriber);
                    }
                }


            }
        });
    }

    /**
     * Downloads only when the part has a remote URL; without one, a present subscriber receives
     * null and completion, so callers still terminate.
     */
    private void downloadDataNew(Context mContext, VersionBean latestData, VersionBean.BusinessBean business, String type, Subscriber<? super VersionBean> subscriber) {

        if (business != null && !TextUtils.isEmpty(business.getRemoteUrl())) {
            downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
        } else if (subscriber != null) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    }

    /**
     * Returns the installed record right away when its file exists and refreshes it in the
     * background. The new download replaces the cache record for the next call. Without a local
     * file, the caller waits for the download result instead.
     */
    private Observable<VersionBean> downLoadIfLocalNotExist(final VersionBean latestData) {

        return Observable.just(latestData).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean versionBean) {
                return getLocalReactNativeVersionByBundleIdInit(versionBean.getBundleId());
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean downloaded) {

                if (checkLocalVersionDataExit(downloaded)) {
                    downLoadNewestData(latestData).subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG, "downLoadIfLocalNotExist downLoadNewestData onError_______" + e);
                        }

                        @Override
                        public void onNext(VersionBean versionBean) {
                        }
                    });
                    // Refresh-in-the-background: this call gets the old copy, and the download
                    // started just above updates the record behind it.
                    return Observable.just(downloaded);
                } else {
                    return downLoadNewestData(latestData);
                }
            }
        });
    }

    /**
     * Downloads under a "downloading" dialog and reports to the subscriber: success requires a
     * record whose file exists, which then goes through showLocalReactNativeVersion; otherwise the
     * subscriber fails with "下载失败". A destroyed FragmentActivity completes at once without a
     * dialog.
     */
    private void downLoadReactNativeByNewestVersion(final Context mContext, VersionBean data,
                                                    final Subscriber<? super VersionBean> subscriber) {

        final LoadingDialog mDialog;
        if (mContext != null) {
            if (mContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext;
                if (activity.getSupportFragmentManager().isDestroyed()) {
                    subscriber.onCompleted();
                    return;
                }
            }
        }
        mDialog = new LoadingDialog(mContext);
        mDialog.setLoadingText("正在下载数据");
        mDialog.show();
        // getInstance() returns this same singleton, so the call works on the shared
        // reactNativeCommonFilePath.
        getInstance().downLoadNewestData(mContext, data).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onError_______" + e);
                Log.d("", "onError");
                subscriber.onError(e);
                subscriber.onCompleted();
                mDialog.dimiss();
            }

            @Override
            public void onNext(VersionBean downloaded) {
                if (downloaded != null && new File(downloaded.localFilePath).exists()) {
                    showLocalReactNativeVersion(mContext, downloaded, subscriber);
                } else {
                    WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onNext onError_______下载失败");
                    subscriber.onError(new Exception("下载失败"));
                    subscriber.onCompleted();
                }
                // Dismissed after the result has been handed on, on both the success and the
                // failure branch of onNext.
                mDialog.dimiss();
            }
        });
    }

    /**
     * Subscriber-less twin: it shows the same dialog, downloads, and for a file that exists only
     * ensures the common bundle; the dialog closes on completion or error.
     */
    private void downLoadReactNativeByNewestVersion(final Context mContext, VersionBean data) {

        final LoadingDialog mDialog = new LoadingDialog(mContext);
        mDialog.setLoadingText("正在下载数据");
        mDialog.show();
        getInstance().downLoadNewestData(mContext, data).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
                mDialog.dimiss();
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onError_______" + e);
                Log.d("", "onError");
                mDialog.dimiss();
            }

            @Override
            public void onNext(VersionBean downloaded) {
                if (downloaded != null && new File(downloaded.localFilePath).exists()) {
                    showLocalReactNativeVersion(mContext, downloaded);
                }
            }
        });
    }

    /**
     * Decision without a result: a cache error means not installed and triggers a download;
     * downNow downloads when the installed business version is numerically older or absent; every
     * other case reuses the local file if present, else downloads. A null latestData does nothing.
     */
    private void compareReactNativeVersionByBundleId(Context mContext, final VersionBean latestData, String bundleId) {
        if (latestData != null) {       //  刷新状态数据去初步判断
            getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Observer<VersionBean>() {
                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    downLoadReactNativeByNewestVersion(mContext, latestData);
                }

                @Override
                public void onNext(VersionBean currentData) {
                    if (latestData.isDownNow()) {
                        if (currentData != null) {
                            // For example, installed "9" and newest "10" give 9 < 10, so it
                            // downloads; installed "10" against newest "10" keeps the local copy
                            // if its file exists.
                            if (compareTwoReactNativeVersion(currentData, latestData)) {
                                downLoadReactNativeByNewestVersion(mContext, latestData);
                            } else {
                                showLocalReactNativeVersionNotExist(mContext, currentData, latestData);
                            }
                        } else {
                            downLoadReactNativeByNewestVersion(mContext, latestData);
                        }
                    } else {
                        showLocalReactNativeVersionNotExist(mContext, currentData, latestData);
                    }
                }
            });
        }
    }

    /**
     * Same decision table as the overload above, but the outcome is reported to the subscriber,
     * and a null latestData fails with an explicit error instead of staying silent.
     */
    private void compareReactNativeVersionByBundleId(Context mContext, final VersionBean latestData, String bundleId, final Subscriber<? super VersionBean> subscriber) {
        if (latestData != null) {
            getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Observer<VersionBean>() {
                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                }

                @Override
                public void onNext(VersionBean currentData) {

                    if (latestData.isDownNow()) {
                        if (currentData != null) {
                            if (compareTwoReactNativeVersion(currentData, latestData)) {
                                downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                            } else {
                                showLocalReactNativeVersionNotExist(mContext, currentData, latestData, subscriber);
                            }
                        } else {
                            downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                        }
                    } else {
                        showLocalReactNativeVersionNotExist(mContext, currentData, latestData, subscriber);
                    }
                }
            });
        } else {
            subscriber.onError(new Exception("latestData is null"));
            subscriber.onCompleted();
        }
    }

    /**
     * Integer comparison of business versions only; resource versions are ignored. It returns true
     * when installed is older: "9" vs "10" gives true, whereas a string comparison would order
     * "10" before "9". Non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    private boolean compareTwoReactNativeVersion(VersionBean currentVersion, VersionBean newestVersion) {

        String version = currentVersion.getBusiness().getVersion();
        String newestV = newestVersion.getBusiness().getVersion();
        Integer current = Integer.valueOf(version);
        Integer newest = Integer.valueOf(newestV);
        return current.compareTo(newest) < 0;
    }

    /**
     * Subscriber-less display step: for unpacking bundles it only makes sure the common bundle
     * path is resolved and logs both paths; other bundles need nothing here.
     */
    private void showLocalReactNativeVersion(final Context context, final VersionBean currentData) {

        if (currentData.isUnpacking()) {
            checkCommonFilePath(context).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onError_______" + e);
                    Log.e("------------", "------------error" + e);
                }

                @Override
                public void onNext(String commonFilePath) {
                    Log.e("------------", "------------" + currentData.localFilePath + "------" + commonFilePath);
                }
            });


        }
    }


    /**
     * Reuses the installed record when its file exists; a missing record or file falls through to
     * a download of newestVersion.
     */
    private void showLocalReactNativeVersionNotExist(Context context, VersionBean currentData, VersionBean newestVersion) {

        if (currentData != null) {
            if (new File(currentData.localFilePath).exists()) {
                showLocalReactNativeVersion(context, currentData);
            } else {
                downLoadReactNativeByNewestVersion(context, newestVersion);
            }
        } else {
            downLoadReactNativeByNewestVersion(context, newestVersion);
        }
    }

    /**
     * Same choice as the overload above, with the result or the failure reported to the
     * subscriber.
     */
    private void showLocalReactNativeVersionNotExist(Context context, VersionBean currentData, VersionBean newestVersion,
                                                     Subscriber<? super VersionBean> subscriber) {
        if (currentData != null) {
            if (new File(currentData.localFilePath).exists()) {
                showLocalReactNativeVersion(context, currentData, subscriber);
            } else {
                downLoadReactNativeByNewestVersion(context, newestVersion, subscriber);
            }
        } else {
            downLoadReactNativeByNewestVersion(context, newestVersion, subscriber);
        }
    }

    // 下载的先判断是否本地有对应的数据了，有则判断是否需要更新 ,1.没有本地直接下载，2.本地较老则更新
    private void whetherNeedDownloadData(final Context mContext, final VersionBean latestData, final VersionBean.BusinessBean business, final String type, final Subscriber<? super VersionBean> subscriber) {
        // Downloads only when needed: no readable record, a numerically older business version, or
        // a missing file. Otherwise a present subscriber receives the existing record, without
        // completion. A part with no URL does nothing at all.
        if (business != null && !TextUtils.isEmpty(business.getRemoteUrl())) {
            getLocalReactNativeVersionByBundleIdInit(latestData.getBundleId()).subscribe(new Subscriber<VersionBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                }

                @Override
                public void onNext(VersionBean downloaded) {

                    if (downloaded != null) {
                        if (compareTwoReactNativeVersion(downloaded, latestData)) {
                            downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                        } else {
                            if (!new File(downloaded.localFilePath).exists()) {
                                downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                            } else {
                                if (subscriber != null) {
                                    subscriber.onNext(downloaded);
                                }
                            }
                        }
                    } else {
                        downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                    }
                }
            });
        }
    }

    /**
     * Observable form of the download. For unpacking bundles the resource part is downloaded
     * alongside, with only errors logged, while the returned chain carries the business part
     * alone.
     */
    private Observable<VersionBean> downLoadNewestData(final VersionBean latestData) {
        return Observable.just(latestData).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean newestVersionBean) {

                if (newestVersionBean.isUnpacking()) {
                    downLoadDataAndTGZ(newestVersionBean, newestVersionBean.getResource(), "resource").subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG, "downLoadNewestData resource onError_______" + e);
                        }

                        @Override
                        public void onNext(VersionBean versionBean) {
                        }
                    });
                    return downLoadDataAndTGZ(newestVersionBean, newestVersionBean.getBusiness(), "business");
                } else {
                    return downLoadDataAndTGZ(newestVersionBean, newestVersionBean.getBusiness(), "business");
                }

            }
        });
    }

    /**
     * Callback form of one download: it fetches the archive, unpacks it through
     * RNDownloadUtil.handleZIP and, on success, points localFilePath at the unpacked entry file
     * and caches the record under the installed key. The subscriber may be null, as for resource
     * downloads, and is then skipped.
     */
    private void downLoadDataAndTGZ(final Context mContext, final VersionBean latestData, final VersionBean.BusinessBean business, final String type, final Subscriber<? super VersionBean> subscriber) {
        // For bundleId "123" and type "business": saveFile "index.jsbundle/123" and fileName
        // "123_business". The business and resource parts share a folder and are told apart by
        // file name.
        String saveFile = ReactNativeUtils.this.reactNativeFileName + File.separator + latestData.getBundleId();
        String fileName = latestData.getBundleId() + "_" + type;
        RNDownloadUtil.downLoadFile(business.getRemoteUrl(), saveFile, fileName, new RNDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                final File zipFile = new File(filePath);
                RNDownloadUtil.handleZIP(zipFile).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The archive is deleted only once unpacking has completed; after an error
                        // it stays where it was downloaded.
                        zipFile.delete();
                        Log.d("", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG, "downLoadDataAndTGZ downLoadFile onError_______" + e);
                        Log.d("", "onError");
                        if (subscriber != null) {
                            subscriber.onError(e);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The common bundle's entry file is common.bundle and every other
                            // bundle's is index.jsbundle, both inside the folder where the archive
                            // was saved.
                            if (latestData.getBundleId().equals(commonBundleId)) {
                                latestData.localFilePath = new File(filePath).getParent() + File.separator + reactNativeCommonFileName;
                            } else {
                                latestData.localFilePath = new File(filePath).getParent() + File.separator + reactNativeFileName;
                            }
                            // The cache write is not awaited; the subscriber gets the updated
                            // record at once, and it is the same object that is being cached.
                            RxCache.get().putData2TwoLayer(latestData.getBundleId() + cacheKeySuffix, latestData).subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    Log.d("", "onCompleted");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    WLog.e(TAG, "downLoadDataAndTGZ downLoadFile onNext putData2TwoLayer onError_______" + e);
                                    Log.d("", "onError");
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                }
                            });
                            if (subscriber != null) {
                                subscriber.onNext(latestData);
                            }
                        } else {
                            // An unsuccessful unpack is reported as a null record rather than an
                            // error; callers then check for null or a missing file.
                            if (subscriber != null) {
                                subscriber.onNext(null);
                            }
                        }
                        if (subscriber != null) {
                            subscriber.onCompleted();
                        }
                    }
                });

            }

            @Override
            public void onDownloadFailed(Exception e) {

                if (subscriber != null) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });
    }


    /**
     * Observable form of one download: no URL gives an empty observable, which completes without
     * an item. A failed download becomes a null path through onErrorReturn. The archive is
     * untarred next to itself and deleted, then the record is updated, cached and emitted.
     */
    private Observable<VersionBean> downLoadDataAndTGZ(final VersionBean latestData, final VersionBean.BusinessBean business, final String type) {

        return Observable.just(latestData).filter(new Func1<VersionBean, Boolean>() {
            @Override
            public Boolean call(VersionBean versionBean) {
                // Filtering rather than failing lets callers merge an absent resource part without
                // an error.
                return business != null && !TextUtils.isEmpty(business.getRemoteUrl());
            }
        }).flatMap(new Func1<VersionBean, Observable<String>>() {
            @Override
            public Observable<String> call(final VersionBean newestVersionBean) {
                String saveFile = reactNativeFileName + File.separator + latestData.getBundleId();
                String fileName = latestData.getBundleId() + "_" + type;

                return RNDownloadUtil.downLoadFile(business.getRemoteUrl(), saveFile, fileName);

            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            // Turning the error into null keeps the chain alive, so the caller receives a null
            // record instead of an onError.
            @Override
            public String call(Throwable throwable) {

                WLog.e(TAG, "downLoadDataAndTGZ onErrorReturn call_______" + throwable);
                return null;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String filePathName) {

                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        if (!TextUtils.isEmpty(filePathName)) {
                            final File zipFile = new File(filePathName);
                            String parentFile = zipFile.getParent();
                            String name = zipFile.getName();
                            String[] split = name.split(FILE_END);
                            String savePath = parentFile + File.separator;
                            if (split != null) {
                                int length = split.length;
                            }
                            try {
                                // Unpacks into the archive's own folder, which is where the entry
                                // file is later looked for; the archive is deleted only when
                                // untarring did not throw.
                                new TGZUtil().unTarGZ(zipFile, savePath);
                                zipFile.delete();
                                subscriber.onNext(filePathName);
                            } catch (Exception e) {
                                WLog.e(TAG, "downLoadDataAndTGZ flatMap Exception_______" + e);
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        } else {
                            subscriber.onNext(null);
                        }
                    }
                });

            }
        }).flatMap(new Func1<String, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(final String filePathName) {

                return Observable.create(new Observable.OnSubscribe<VersionBean>() {
                    @Override
                    public void call(Subscriber<? super VersionBean> subscriber) {
                        if (!TextUtils.isEmpty(filePathName)) {
                            // Same entry file naming as the callback form, so both download paths
                            // leave identical records for the same bundle id.
                            if (latestData.getBundleId().equals(commonBundleId)) {
                                latestData.localFilePath = new File(filePathName).getParent() + File.separator + reactNativeCommonFileName;
                            } else {
                                latestData.localFilePath = new File(filePathName).getParent() + File.separator + reactNativeFileName;
                            }

                            // The cache write is started without a result handler, and the record
                            // is emitted without waiting for it to finish.
                            RxCache.get().putData2TwoLayer(latestData.getBundleId() + cacheKeySuffix, latestData).subscribe();
                            subscriber.onNext(latestData);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });


            }
        });

    }
}
