/*
 * Loads a React Native page from a JSON jump protocol and keeps its bundle current. initRN parses
 * the protocol into mRNCommonBean, looks up a cached ReactNative for the bundle id and sets up
 * statistics. doHotUpdate asks RNUpdateService for the server version of the bundle, and
 * downloadBundleAndUpdate replaces mReactNative when the local file is missing or stale. In sync
 * mode the page renders only after that check, through showContentAndLoadBundle, load and loadRN.
 * In async mode loadCache renders the cached bundle first, and update results go to
 * AsyncUpdateCallbackHolder keyed by fragment id. initRN must run before the other methods, which
 * read mRNCommonBean and mReactNative, while the lifecycle methods forward to the current WubaRN.
 */
package com.dortefen.rn.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortefen.rn.RNUpdateService;
import com.dortefen.rn.WubaRN;
import com.dortefen.rn.WubaRNCache;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.buzpreload.BuzDataPreLoader;
import com.dortefen.rn.common.asyncupdate.AsyncUpdateCallbackHolder;
import com.dortefen.rn.common.asyncupdate.HotUpdateInfo;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.common.vector.IWubaDataVector;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.dortefen.rn.debug.WubaRNExceptionHandler;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.net.bean.RNUpdateBean;
import com.dortefen.rn.performance.RNPerformanceBean;
import com.dortefen.rn.performance.RNUpdateActionLog;
import com.dortefen.rn.strategy.BundleFileManager;
import com.dortefen.rn.strategy.PrefetchBean;
import com.dortefen.rn.strategy.cache.ReactNative;
import com.dortefen.rn.strategy.statistics.WubaRNStatistics;
import com.dortefen.rn.strategy.statistics.operations.APIResponseSSOperation;
import com.dortefen.rn.strategy.statistics.operations.BuzAPISSOperation;
import com.dortefen.rn.strategy.statistics.operations.BuzRenderTimeSSOperation;
import com.dortefen.rn.strategy.statistics.operations.EngineInitSSOperation;
import com.dortefen.rn.strategy.statistics.operations.RNTotalTimeSSOperation;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rn.utils.BeiDouParamsUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RN公用Presenter层类
 */
public class RNCommonPresenter {

    /**
     * Set in initRN to the application context, not the passed one, so the presenter never holds
     * an Activity through this field.
     */
    private Context mContext;
    private RNCommonBean mRNCommonBean;
    private IWubaRNVector mVector;
    /**
     * Either "sync" or "async", recomputed in initRN from the bean and written to mPerformanceBean
     * and RNUpdateActionLog.
     */
    private String mUpdateMode = "sync";
    /**
     * Collects timestamps across the page load (in, getResourceStart/End, bundleStart/End,
     * excuteFinish) and is handed to loadBuzBundle in loadRN.
     */
    private final RNPerformanceBean mPerformanceBean = new RNPerformanceBean();
    /**
     * One id per presenter, sent in every BeiDouBean together with the bundle id and protocol,
     * which ties all reports of one page together.
     */
    public final String pid = BeiDouParamsUtils.getUUID();
    /**
     * Receives the root view in loadRN through overloadReactRootView; may be null, which loadRN
     * checks.
     */
    private final IPresenter mPresenter;
    /**
     * Raw protocol JSON as passed to initRN, included in protocol error messages and reports.
     */
    private String mProtocol;
    /**
     * Registered under the engine's fragment id in loadRN; set through the registHolder overload
     * that takes a delegate.
     */
    private RNCommonFragmentDelegate mRnCommonFragmentDelegate;
    /**
     * Registered under the fragment id in loadRN, and its protocol is cached there too when it
     * implements IWubaDataVector.
     */
    private Fragment mFragment;

    /**
     * Starts business requests in loadRN, serves prefetchBuz and is released in onDestroy.
     */
    private final BuzDataPreLoader buzDataPreLoader = new BuzDataPreLoader();

    /**
     * 热更新请求返回的bundle更新信息
     */
    private RNUpdateBean mRNUpdateBean;

    /**
     * 埋点统计，记录rn页面加载过程中的各种事件
     */
    private WubaRNStatistics mWubaRNStatistics;
    /**
     * Engine plus bundle info for the current bundle id; null when initRN found nothing cached,
     * and replaced by a new instance after a successful download.
     */
    private ReactNative mReactNative;
    /**
     * Captured once in initRN; RNExceptionCallBack stops at its null check when this is null.
     */
    private WubaRNExceptionHandler mWubaRNExceptionHandler;

    /**
     * Holds the presenter weakly so the callback stored in WubaRN does not keep the presenter
     * alive; once the presenter is collected, exceptions are dropped.
     */
    private static class RNExceptionCallBack implements WubaRN.ExceptionCallBack {
        private final WeakReference<RNCommonPresenter> mWeakPresenter;

        public RNExceptionCallBack(RNCommonPresenter presenter) {
            mWeakPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void catchException(Exception exception) {
            final RNCommonPresenter presenter = mWeakPresenter.get();
            // When the handler is missing the method returns before the vector is told, so neither
            // side sees the exception.
            if (exception == null || presenter == null || presenter.mWubaRNExceptionHandler == null) {
                return;
            }
            // The view is notified first, then the handler gets the application context and the
            // exception.
            if(presenter.mVector != null){
                presenter.mVector.exception(exception);
            }
            presenter.mWubaRNExceptionHandler.handleException(presenter.mContext, exception);
        }
    }

    /**
     * 向北斗打点上报错误
     *
     * @param exception 异常
     */
    private void beidouCollectRequest(BeiDouCollectRequest.BeiDouException exception) {
        // Fallback bundle id sent when no bean was parsed.
        String bundleid = "1";

        if (mRNCommonBean != null) {
            bundleid = mRNCommonBean.getBundleId();
        }

        // Bundles the id, the raw protocol and pid with the exception, so every report carries the
        // page identity.
        WubaRNNetCenter.beidouCollectRequest(
                new BeiDouCollectRequest(
                        new BeiDouBean(bundleid, mProtocol, pid),
                        exception));
    }

    /**
     * Returns 0 when there is no engine; downloadBundleAndUpdate treats 0 as "no id to keep".
     */
    private int getFragmentId() {
        int fragmentId = 0;
        if (mReactNative != null && mReactNative.getWubaRN() != null) {
            fragmentId = mReactNative.getWubaRN().getFragmentID();
        }
        return fragmentId;
    }

    /**
     * Empty string when there is no cached bundle info; in doHotUpdate an empty cached version
     * never equals a server version, so any non-"0" server version counts as an update.
     */
    private String getRNCacheVersion() {
        String currentRnVersion = "";
        if (mReactNative != null && mReactNative.getBundleInfo() != null) {
            currentRnVersion = mReactNative.getBundleInfo().getVersion();
        }
        return currentRnVersion;
    }

    public RNCommonPresenter(IPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 跳转协议缺失或bundleId为空时上报协议错误
     */
    private void protocolError() {
        // Only notifies the vector with an exception; nothing is thrown, and callers continue
        // after it returns.
        if (mRNCommonBean == null || TextUtils.isEmpty(mProtocol)) {
            if (null != mVector) {
                mVector.exception(new Exception("ProtocolException: protocol is " + mProtocol));
            }
            return;
        }

        // Reached only with a bean and a protocol; an empty bundle id is reported the same way.
        if (TextUtils.isEmpty(mRNCommonBean.getBundleId())) {
            if (null != mVector) {
                mVector.exception(new Exception("ProtocolException: protocol is " + mProtocol));
            }
            return;
        }
    }

    /**
     * 将异常上报抛出去
     */
    private void reportException(Throwable throwable) {
        // In async mode the view is not told about the failure; the global handler below is called
        // in both modes.
        if (mVector != null && !mRNCommonBean.isAsyncUpdate()) {
            mVector.exception(new Exception(throwable));
            if (mRNCommonBean.getParams() != null) {
                //控制RN中报错的时候，是否显示到NaviBar上
                mVector.showTitleBarOrNot(mRNCommonBean.getParams().isShow_error_navi(), false);
            }
        }

        // Read fresh from WubaRNManager on each call rather than using mWubaRNExceptionHandler
        // captured in initRN.
        WubaRNExceptionHandler handler = WubaRNManager.getInstance().getExceptionHandler();
        if (handler != null) {
            handler.handleException(mContext, throwable);
        }
    }

    /**
     * Must be called before loading; loadRN returns without starting the engine while mVector is
     * null.
     */
    public void bind(IWubaRNVector vector) {
        mVector = vector;
    }

    /**
     * 根据接收到的rnBundleID，请求热更信息，进行热更
     */
    public void doHotUpdate(final ReactRootView reactRootView) {
        // Needs a parsed bean and a root view; without them no request is made and no callback
        // fires.
        if (mRNCommonBean == null || reactRootView == null) {
            return;
        }

        if (mWubaRNStatistics != null) {
            mWubaRNStatistics.recordTimeStamp("RN_fetch_bundle_start", System.currentTimeMillis());
        }
        mPerformanceBean.getResourceStart = System.currentTimeMillis();

        // Only sync mode shows the hot-update progress state and validates the protocol; async
        // mode keeps showing cached content.
        if (mVector != null && !mRNCommonBean.isAsyncUpdate()) {
            mVector.startHotUpdate();
            protocolError();
        }

        // Both subscription and delivery are on the main thread, so the callbacks below read and
        // write presenter fields on the main thread.
        RNUpdateService
                .getInstance()
                .requestSingleBundleUpdate(mRNCommonBean.getBundleId(), "0", WubaRNManager.getInstance().getCoreVersion())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RNUpdateBean>() {
                    @Override
                    public void onCompleted() {
                        //什么都不做
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On request failure the end timestamp is still recorded, and in async
                        // mode listeners get a HotUpdateInfo with an empty server version and no
                        // update available.
                        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                "doHotUpdate catch error, exception: ", Log.getStackTraceString(e));
                        BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("getResource返回异常(请求失败)", e);
                        beidouCollectRequest(exception);
                        if (mWubaRNStatistics != null) {
                            mWubaRNStatistics.recordTimeStamp("RN_fetch_bundle_end", System.currentTimeMillis());
                        }
                        mPerformanceBean.getResourceEnd = System.currentTimeMillis();
                        String rnCacheVersion = getRNCacheVersion();
                        if (mRNCommonBean.isAsyncUpdate()) {
                            AsyncUpdateCallbackHolder.getInstance().onCheckForUpdate(
                                    getFragmentId(), null,
                                    new HotUpdateInfo(mRNCommonBean.getBundleId(), rnCacheVersion, "", false)
                            );
                        }
                        WubaRNLogger.e(e);
                        // reportException runs inside try so an exception from it is logged
                        // instead of escaping from onError.
                        try {
                            reportException(e);
                        } catch (Exception ex) {
                            WubaRNLogger.e(ex);
                        }
                    }

                    @Override
                    public void onNext(RNUpdateBean rnUpdateBean) {
                        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                "request single bundle update response: ",
                                rnUpdateBean);
                        if (mWubaRNStatistics != null) {
                            mWubaRNStatistics.recordTimeStamp("RN_fetch_bundle_end", System.currentTimeMillis());
                        }
                        mPerformanceBean.getResourceEnd = System.currentTimeMillis();
                        // The "null" text is only a placeholder; the method returns below before
                        // using it when the response is null.
                        String ver = rnUpdateBean == null ? "null" : String.valueOf(rnUpdateBean.getVer());
                        String rnCacheVersion = getRNCacheVersion();

                        // An empty response is only reported: no async callback fires and nothing
                        // is loaded, so the page stays in its current state.
                        if (rnUpdateBean == null) {
                            BeiDouCollectRequest.BeiDouException exception =
                                    new BeiDouCollectRequest.BeiDouException("getResource返回内容为空", new Throwable("rnUpdateBean==null"));
                            beidouCollectRequest(exception);
                            return;
                        }

                        if (mRNCommonBean.isAsyncUpdate()) {
                            // A server version of "0" means no update; for example cached "12" and
                            // server "13" give true, while cached "13" and server "13" give false.
                            final boolean isUpdateAvailable = !ver.equals("0")
                                    && !rnCacheVersion.equals(ver);
                            final HotUpdateInfo hotUpdateInfo =
                                    new HotUpdateInfo(mRNCommonBean.getBundleId(), rnCacheVersion, ver, isUpdateAvailable);
                            AsyncUpdateCallbackHolder.getInstance()
                                    .onCheckForUpdate(getFragmentId(), null, hotUpdateInfo);
                        }

                        // The bundle id is stamped on the response because downloadBundleAndUpdate
                        // reads it later from mRNUpdateBean.
                        rnUpdateBean.setBundleId(mRNCommonBean.getBundleId());
                        mRNUpdateBean = rnUpdateBean;

                        // Local bundle file for this id, used to decide between downloading and
                        // reusing.
                        File bundleFile = WubaRNManager
                                .getInstance()
                                .getBundleFileManager(mContext)
                                .getBundleFileByID(mRNCommonBean.getBundleId());

                        // Downloads when there is no engine, no cached version, no local file, or
                        // when the MD5 taken from the file name differs from the MD5 taken from
                        // the download URL; file contents are not hashed here.
                        if (mReactNative == null ||
                                TextUtils.isEmpty(mReactNative.getBundleInfo().getVersion()) ||
                                bundleFile == null
                                || !bundleFile.exists()
                                || !BundleFileManager
                                .getMD5FromBundleName(bundleFile.getName())
                                .equals(BundleFileManager.getMD5FromUrl(rnUpdateBean.getUrl()))) {

                            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                    "doHotUpdate: start downloadBundleAndUpdate(), original bundle version=",
                                    mReactNative != null &&
                                            mReactNative.getBundleInfo() != null &&
                                            mReactNative.getBundleInfo().getVersion() != null
                                            ? mReactNative.getBundleInfo().getVersion() : "empty",
                                    ", server version=",
                                    rnUpdateBean.getVer(),
                                    ", bundle file exist=",
                                    bundleFile != null && bundleFile.exists()
                            );

                            // downloadBundleAndUpdate reads mRNUpdateBean, which was assigned just
                            // above.
                            downloadBundleAndUpdate(reactRootView);
                        } else {
                            if (bundleFile.exists()) {
                                // Not yet rendered: sync mode renders now, while async mode does
                                // nothing because loadCache has already rendered the cached
                                // bundle.
                                if (!mReactNative.getWubaRN().isHadLoadBuz()) {
                                    WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                            "doHotUpdate: bundle file exists=true, file=",
                                            bundleFile.getAbsolutePath(),
                                            ", WubaRN.isHadLoadBuz==false" +
                                                    ", showContentAndLoadBundle() exec");
                                    //加载bundle文件内容
                                    if (!mRNCommonBean.isAsyncUpdate()) {
                                        showContentAndLoadBundle(reactRootView);
                                    }
                                } else {
                                    WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                            "doHotUpdate: bundle file exists=true, file=",
                                            bundleFile.getAbsolutePath(),
                                            ", WubaRN.isHadLoadBuz==true, exec mVector.completeLoadBundle()");
                                    // Already rendered, so the view is only told that loading is
                                    // complete.
                                    mVector.completeLoadBundle();
                                    protocolError();
                                }
                            } else {
                                WubaRNManager.getInstance().writeLog(RNCommonPresenter.class, "bundle hot update failed. bundleId=",
                                        mReactNative != null ? mReactNative.getBundleID() : "null",
                                        ", rnUpdateBean.ver=",
                                        rnUpdateBean.getVer(),
                                        ", original bundle version=",
                                        mReactNative != null &&
                                                mReactNative.getBundleInfo() != null &&
                                                mReactNative.getBundleInfo().getVersion() != null
                                                ? mReactNative.getBundleInfo().getVersion() : "empty",
                                        ", bundleFile=",
                                        bundleFile.getAbsolutePath()
                                );
                                BeiDouCollectRequest.BeiDouException exception =
                                        new BeiDouCollectRequest.BeiDouException("bundle热更新失败",
                                                new Throwable("patch版本号一致但是本地文件不存在"));
                                beidouCollectRequest(exception);
                            }
                        }
                    }
                });
    }

    /**
     * Requires mRNUpdateBean from doHotUpdate's onNext; without it the call is a no-op.
     */
    public void downloadBundleAndUpdate(final ReactRootView reactRootView) {
        if (mRNUpdateBean == null) {
            return;
        }

        // Start of the download phase; bundleEnd is set in both onError and onNext.
        mPerformanceBean.bundleStart = System.currentTimeMillis();

        RNUpdateService
                .getInstance()
                .downloadZipAndUpdate(mContext, mRNUpdateBean, true, new BeiDouBean(getBundleid(), mProtocol, pid))
                .filter(new Func1<BundleInfo, Boolean>() {

                    // 结果可用性判断
                    @Override
                    public Boolean call(BundleInfo bundleInfo) {
                        // Drops results that are null or point to a missing file; then no onNext
                        // is delivered, only the empty onCompleted, so nothing loads and no error
                        // is reported.
                        return bundleInfo != null && new File(bundleInfo.getBundlePath()).exists();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(new Func1<BundleInfo, Observable<BundleInfo>>() {
                    // Runs on the main thread after the download and builds a new engine for the
                    // downloaded bundle before onNext.
                    @Override
                    public Observable<BundleInfo> call(BundleInfo bundleInfo) {
                        // 覆盖在线更新的WubaRN，并沿用原来的fragment ID
                        int fragmentId = getFragmentId();
                        mReactNative = WubaRNManager.getInstance().createReactNative(mContext, bundleInfo);
                        WubaRN rn = mReactNative.getWubaRN();
                        // 0 means the old engine was absent or had no id, so the new engine keeps
                        // its own.
                        if (fragmentId != 0) {
                            rn.setFragmentID(fragmentId);
                        }
                        // The new engine needs its own callback; the one set in initRN stays on
                        // the replaced engine.
                        rn.setExceptionCallback(new RNExceptionCallBack(RNCommonPresenter.this));
                        return Observable.just(bundleInfo);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BundleInfo>() {
                    @Override
                    public void onCompleted() {
                        //不做处理
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stack trace is logged and reported, and bundleEnd is
                        // still recorded.
                        String error = Log.getStackTraceString(e);
                        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                "downloadBundleAndUpdate catch error, error: ", error);
                        WubaRNLogger.e(error);
                        BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("下载bundle文件:下载失败", e.getMessage(), error);
                        beidouCollectRequest(exception);
                        mPerformanceBean.bundleEnd = System.currentTimeMillis();

                        // Async listeners get an empty HotUpdateInfo because no server version is
                        // known at this point.
                        if (mRNCommonBean != null && mRNCommonBean.isAsyncUpdate()) {
                            AsyncUpdateCallbackHolder.getInstance().onUpdateFailed(
                                    getFragmentId(),
                                    null,
                                    new HotUpdateInfo()
                            );
                        }
                        try {
                            // The downloaded zip for this bundle id is deleted so a failed
                            // download leaves no file behind; reportException runs in the same
                            // try.
                            File downloadFile = WubaRNManager
                                    .getInstance()
                                    .getBundleFileManager(mContext)
                                    .getDownloadBuzBundleZip(mRNCommonBean.getBundleId());
                            if (downloadFile != null && downloadFile.exists()) {
                                downloadFile.delete();
                            }
                            reportException(e);
                        } catch (Exception ex) {
                            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                    "downloadBundleAndUpdate catch exception, exception: ",
                                    Log.getStackTraceString(ex));
                            WubaRNLogger.e(ex);
                        }
                    }

                    @Override
                    public void onNext(BundleInfo bundleInfo) {
                        // Debug builds show the path of the newly built engine's bundle in a
                        // toast.
                        if (isDebug()) {
                            WubaRNLogger.d("SingleUpdate:start load " + mReactNative.getBundleInfo().getBundlePath());
                            Toast.makeText(mContext, "开始加载:" + mReactNative.getBundleInfo().getBundlePath(), Toast.LENGTH_LONG).show();
                        }
                        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                                "downloadBundleAndUpdate success: bundleInfo=", bundleInfo);
                        mPerformanceBean.bundleEnd = System.currentTimeMillis();
                        // The server version comes from the update response, not from the
                        // downloaded BundleInfo.
                        String ver = String.valueOf(mRNUpdateBean.getVer());

                        // In async mode the new bundle is only announced as ready and not shown;
                        // reloadBundle renders it later, while sync mode renders immediately.
                        if (mRNCommonBean.isAsyncUpdate()) {
                            AsyncUpdateCallbackHolder.getInstance().onUpdateReady(
                                    getFragmentId(),
                                    null,
                                    new HotUpdateInfo(mRNCommonBean.getBundleId(), getRNCacheVersion(), ver)
                            );

                            if (mVector != null) {
                                mVector.completeHotUpdate();
                            }
                        } else {
                            showContentAndLoadBundle(reactRootView);
                        }
                    }
                });
    }

    /**
     * 给RN发送事件
     *
     * @param event RN侧注册该事件的名称
     * @param data  RN侧注册该事件所需要的参数
     */
    public void emitEvent2React(String event, Object data) {
        // A no-op before initRN finds an engine or a download builds one.
        if (mReactNative != null) {
            mReactNative.getWubaRN().emitEvent2React(event, data);
        }
    }

    /**
     * Harmony生命周期：唤醒，通知RN，相对应的是 emitPagePaused2JS()
     */
    public void emitPageResumed2JS() {
        // The four lifecycle methods below each send an event name with null data through
        // emitEvent2React.
        emitEvent2React("view_resume", null);
    }

    /**
     * Harmony生命周期：暂停，通知RN，相对应的是 emitPageResumed2JS()
     */
    public void emitPagePaused2JS() {
        emitEvent2React("view_pause", null);
    }

    /**
     * Harmony生命周期：准备暂停，通知RN，相对应的是 emitPageWillResume2JS()
     */
    public void emitPageWillPause2JS() {
        emitEvent2React("view_will_pause", null);
    }

    /**
     * Harmony生命周期：准备唤醒，通知RN，相对应的是 emitPageWillPause2JS()
     */
    public void emitPageWillResume2JS() {
        emitEvent2React("view_will_resume", null);
    }

    /**
     * Relies on initRN having set the bean; after initRN it holds either the parsed bean or
     * RNCommonBean.getDefaultInstance().
     */
    public String getBundleid() {
        return mRNCommonBean.getBundleId();
    }

    /**
     * 获取Harmony调转协议数据Bean
     *
     * @return RNCommonBean
     */
    public RNCommonBean getProtocolData() {
        return mRNCommonBean;
    }

    /**
     * Entry point that must run first: it fills mProtocol, mContext, mRNCommonBean and
     * mReactNative, which the other methods read.
     */
    public void initRN(Context context, String protocol) {
        mProtocol = protocol;
        mContext = context.getApplicationContext();

        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty protocol instead of throwing, which leads to
            // the default-bean branch below.
            mRNCommonBean = gson.fromJson(protocol, RNCommonBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON is reported with the raw protocol, then handled like a missing bean.
            beidouCollectRequest(new BeiDouCollectRequest.BeiDouException("跳转协议解析失败;protocol=" + protocol, e));
        }

        mWubaRNExceptionHandler = WubaRNManager.getInstance().getExceptionHandler();
        if (mRNCommonBean != null) {
            // May return null when the bundle is not cached; loadCache then falls back to sync
            // mode.
            mReactNative = WubaRNManager.getInstance().getReactNative(context, mRNCommonBean.getBundleId());
            if (mReactNative != null) {
                mReactNative.getWubaRN().setExceptionCallback(new RNExceptionCallBack(this));
            }
            // Built only once per presenter, so calling initRN again keeps the existing
            // statistics.
            if (mWubaRNStatistics == null) {
                mWubaRNStatistics = new WubaRNStatistics.Builder()
                        .assemble(new APIResponseSSOperation())
                        .assemble(new BuzAPISSOperation())
                        .assemble(new BuzRenderTimeSSOperation())
                        .assemble(new EngineInitSSOperation())
                        .assemble(new RNTotalTimeSSOperation())
                        .build(mRNCommonBean.getBundleId());
            }
        } else {
            // An unparseable protocol goes to the handler, and a default bean is used so later
            // calls still find a bean.
            if (mWubaRNExceptionHandler != null) {
                mWubaRNExceptionHandler.handleException(
                        context, new Exception("ProtocolException: protocol is " + mProtocol));
            }
            mRNCommonBean = RNCommonBean.getDefaultInstance();
        }

        if (mRNCommonBean != null) {
            // Fixes the mode used in performance and action logs; loadCache may still switch the
            // bean to sync afterwards.
            mUpdateMode = mRNCommonBean.isAsyncUpdate()
                    ? "async"
                    : "sync";
            mPerformanceBean.mode = mUpdateMode;
            mPerformanceBean.in = System.currentTimeMillis();
            // Logs the page entry with its mode and bundle id.
            RNUpdateActionLog.in(mUpdateMode, mRNCommonBean.getBundleId());
        }
    }

    /**
     * True only when an engine exists and has already loaded its business bundle.
     */
    public boolean isBundleHadLoaded() {
        return mReactNative != null && mReactNative.getWubaRN() != null && mReactNative.getWubaRN().isHadLoadBuz();
    }

    public boolean isDebug() {
        return RNDebugSwitcher.getInstance().isDebug();
    }

    /**
     * 调用RN框架进行加载，预加载完成后执行loadRN
     *
     * @param reactRootView ReactNative容器
     */
    public void load(final ReactRootView reactRootView) {

        // Assumes mReactNative is non-null; loading continues only in preloadFinish, after the
        // engine reports its preload is done.
        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                "WubaRN start load");

        mReactNative.getWubaRN().registerPreloadListener(new WubaRN.PreloadListener() {
            @Override
            public void preloading() {
                //do nothing
            }

            @Override
            public void preloadFinish(WubaRN rn) {
                WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                        "WubaRN preload finish");
                WubaRNLogger.i("WubaRN start load");
                if (mWubaRNStatistics != null) {
                    mWubaRNStatistics.recordTimeStamp("RN_start", System.currentTimeMillis());
                }

                // Rendering is deferred until here so the business bundle is loaded on a preloaded
                // engine.
                loadRN(reactRootView);
            }
        });
    }

    /**
     * 本地缓存bundle存在且为异步更新时，直接加载缓存bundle
     */
    public Observable<Boolean> loadCache(final ReactRootView reactRootView) {
        // Uses the cache only when an engine exists, its bundle file exists and the page is async;
        // otherwise it switches async pages to sync and emits true without rendering.
        if (mReactNative == null
                || !mReactNative.getBundleInfo().isBundleFileExist()
                || mRNCommonBean == null
                || !mRNCommonBean.isAsyncUpdate()
        ) {
            protocolError();
            if (mRNCommonBean != null && mRNCommonBean.isAsyncUpdate()) {
                // 缓存没有的情况下，走同步降级
                mRNCommonBean.setAsyncUpdate(false);
            }
            return Observable.just(true);
        } else {
            // The cached bundle is rendered only when the Observable is subscribed, on the main
            // thread, and true is emitted after rendering starts.
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {

                    showContentAndLoadBundle(reactRootView);
                    subscriber.onNext(true);
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Passes the file path to the current engine; ignored when there is no engine.
     */
    public void loadChunkFromFile(@NonNull String file) {
        if (mReactNative != null) {
            mReactNative.getWubaRN().loadChunkFromFile(file);
        }
    }

    /**
     * Final loading step; it needs bind() to have been called and also casts mVector to Fragment,
     * so the bound vector must be a Fragment.
     */
    private void loadRN(ReactRootView reactRootView) {

        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                "WubaRN start loadRN");

        if (mVector == null) {
            return;
        }

        BundleInfo bundleInfo = mReactNative.getBundleInfo();
        // Resumes the engine with the host activity and then tells JS the view resumed, before the
        // bundle starts.
        onResume((Fragment) mVector);

        emitPageResumed2JS();
        if (mPresenter != null) {
            mPresenter.overloadReactRootView(reactRootView);
        }

        // Read after any download has replaced the engine, so registrations use the id of the
        // engine that will render.
        int fragmentID = getFragmentId();
        if (mRnCommonFragmentDelegate != null) {
            WubaRNManager.getInstance().registRNFragmentByFragmentID(fragmentID, mRnCommonFragmentDelegate);
            RNCommonFragment fragment = mRnCommonFragmentDelegate.getRealFragment();
            if (fragment != null) {
                WubaRNCache.getInstance().addJumpProtocol(fragmentID, fragment.getProtocolContent());
            }
        }

        if (mFragment != null) {
            WubaRNManager.getInstance().registFragmentByFragmentID(fragmentID, mFragment);
            if (mFragment instanceof IWubaDataVector) {

                WubaRNCache.getInstance()
                        .addJumpProtocol(fragmentID,
                                ((IWubaDataVector) mFragment).getProtocol());
            }
        }

        mPerformanceBean.excuteFinish = System.currentTimeMillis();

        // Business data requests start before the bundle is loaded and started, using the bundle
        // id from the engine's info.
        buzDataPreLoader.startBuzRequests(bundleInfo.getBundleID());

        // Loads the business bundle into the engine, then starts it in the root view; debug mode
        // uses the fixed component name "Wuba" instead of the bundle's.
        mReactNative.getWubaRN().loadBuzBundle(bundleInfo, mPerformanceBean);
        mReactNative.getWubaRN().start(reactRootView, isDebug() ? "Wuba" : bundleInfo.getComponentName(),
                bundleInfo.getInitParams(), bundleInfo.getBundleID());

        if (mVector != null) {
            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                    "WubaRN mVector.completeLoadBundle()");
            // Tells the view loading is complete and runs the protocol check again.
            mVector.completeLoadBundle();
            protocolError();
        }

        if (mWubaRNStatistics != null) {
            mWubaRNStatistics.recordTimeStamp("RN_ready", System.currentTimeMillis());
        }

        WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                "WubaRN loadRN succeed");
    }

    /**
     * Forwarded to the engine; ignored when there is no engine.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (mReactNative != null) {
            mReactNative.getWubaRN().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    /**
     * 按钮返回键，分发给RN侧
     */
    public void onBackPressed() {
        // Hands the back press to the engine's ReactInstanceManager.
        if (mReactNative != null) {
            mReactNative.getWubaRN().getReactInstanceManager().onBackPressed();
        }
    }

    /**
     * The preloader is always released; engine teardown and removal of registrations by fragment
     * id only happen when an engine exists.
     */
    public void onDestroy(Fragment fragment) {
        buzDataPreLoader.release();
        if (mReactNative != null) {
            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                    "onDestroy");
            mReactNative.getWubaRN().onDestroy(fragment.getActivity());
            // 清空相关缓存
            int fragmentID = getFragmentId();
            WubaRNManager.getInstance().removeRNFragment(fragmentID);
            WubaRNManager.getInstance().removeWubaRNTrigger(fragmentID);
            // Clears any async update callbacks registered for this page's fragment id.
            AsyncUpdateCallbackHolder.getInstance().removeCache(getFragmentId());
        }
    }

    /**
     * Passes the fragment's activity to the engine's onPause.
     */
    public void onPause(Fragment fragment) {
        if (mReactNative != null) {
            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                    "onPause");
            mReactNative.getWubaRN().onPause(fragment.getActivity());
        }
    }

    public void onResume(Fragment fragment) {
        // The engine is resumed only when the host activity implements
        // DefaultHardwareBackBtnHandler; other hosts are skipped.
        if (mReactNative != null && fragment.getActivity() instanceof DefaultHardwareBackBtnHandler) {
            WubaRNManager.getInstance().writeLog(RNCommonPresenter.class,
                    "onResume");
            mReactNative.getWubaRN().onResume(fragment.getActivity(), (DefaultHardwareBackBtnHandler) fragment.getActivity());
        }
    }

    // 预拉取RN独立buz
    public void prefetchBuz(PrefetchBean prefetchBean, Callback callback) {
        // Uses the current bundle id, so it needs initRN to have run.
        buzDataPreLoader.prefetch(prefetchBean, callback, getBundleid());
    }

    /**
     * Overload for the delegate; loadRN registers it under the fragment id and caches its protocol
     * content.
     */
    public void registHolder(RNCommonFragmentDelegate delegate) {
        mRnCommonFragmentDelegate = delegate;
    }

    /**
     * 异步更新模式下重新加载bundle
     */
    public void reloadBundle(ReactRootView rootView) {

        // Only async pages reload; sync pages render through doHotUpdate instead.
        if (mRNCommonBean == null || !mRNCommonBean.isAsyncUpdate()) {
            return;
        }

        showContentAndLoadBundle(rootView);
    }


    public void showContentAndLoadBundle(ReactRootView reactRootView) {

        // Assumes mReactNative is non-null; it does nothing when the bundle info is missing or
        // empty or the root view is null.
        if (mReactNative.getBundleInfo() != null && !mReactNative.getBundleInfo().isEmpty() && reactRootView != null) {
            if (mVector != null) {
                mVector.startLoadBundle();
            }

            // 开始加载bundle
            load(reactRootView);
        }
    }

    /**
     * 统计打点信息
     *
     * @param operationName 打点名称
     */
    public void statistics(String operationName, long time) {
        // Does nothing until initRN has created statistics for a parsed bean.
        if (mWubaRNStatistics == null) {
            return;
        }
        mWubaRNStatistics.recordTimeStamp(operationName, time);
    }

    /**
     * Overload for a plain Fragment; loadRN registers it under the fragment id.
     */
    public void registHolder(Fragment fragment) {
        mFragment = fragment;
    }
}
