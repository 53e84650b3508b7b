/*
 * Holds six handler objects that a host app supplies to configure the RN library: network results,
 * request headers, common info, logs, action logs and activity animations. Subclasses must
 * implement the three abstract factories and may override the other three, which return null by
 * default. init calls every factory once, in a fixed order, and caches the results; the getters
 * only read those cached fields.
 */
package com.dortefen.rn.config;

import androidx.annotation.Nullable;

public abstract class WubaRNConfig {

    private IWubaRNNetHandler mWubaRNNetHandler;
    private IWubaRNHeaderHandler mWubaRNHeaderHandler;
    private IWubaRNCommonInfoHandler mWubaRNCommonInfoHandler;
    private IWubaRNLogHandler mWubaRNLogHandler;
    private IWubaActionLogHandler mWubaActionLogHandler;
    private IWubaRNActivityAnimHandler mWubaRNActivityAnimHandler;

    /**
     * Must run before any getter is used, since the getters return null until then. Calling it
     * again replaces every handler with a fresh factory result.
     */
    public void init() {
        mWubaRNNetHandler = createWubaRNNetHandler();
        mWubaRNHeaderHandler = createWubaRNHeaderHandler();
        mWubaRNCommonInfoHandler = createWubaRNCommonInfoHandler();
        mWubaRNLogHandler = createWubaRNLogHandler();
        mWubaActionLogHandler = createWubaActionLogHandler();
        mWubaRNActivityAnimHandler = createWubaRNActivityAnimHandler();
    }

    /**
     * 请求结果 数据操作
     *
     * @return
     */
    protected abstract
    @Nullable
    IWubaRNNetHandler createWubaRNNetHandler();

    /**
     * 请求头数据处理CallBack
     *
     * @return
     */
    protected abstract
    @Nullable
    IWubaRNHeaderHandler createWubaRNHeaderHandler();

    /**
     * 通用信息
     *
     * @return
     */
    protected abstract
    @Nullable
    IWubaRNCommonInfoHandler createWubaRNCommonInfoHandler();

    /**
     * 日志信息
     *
     * @return
     */
    protected IWubaRNLogHandler createWubaRNLogHandler() {
        return null;
    }

    /**
     * 打点日志信息
     *
     * @return
     */
    protected  IWubaActionLogHandler createWubaActionLogHandler() {
        return null;
    }

    /**
     * 页面切换动画
     *
     * @return
     */
    protected IWubaRNActivityAnimHandler createWubaRNActivityAnimHandler() {
        return null;
    }

    public
    @Nullable
    IWubaRNNetHandler getWubaRNNetHandler() {
        // Reads the cached field without calling the factory, so the result is null before init
        // has run or when the factory returned null.
        return mWubaRNNetHandler;
    }

    public
    @Nullable
    IWubaRNHeaderHandler getWubaRNHeaderHandler() {
        return mWubaRNHeaderHandler;
    }

    public
    @Nullable
    IWubaRNCommonInfoHandler getWubaRNCommonInfoHandler() {
        return mWubaRNCommonInfoHandler;
    }

    public
    @Nullable
    IWubaRNLogHandler getWubaRNLogHandler() {
        return mWubaRNLogHandler;
    }

    public
    @Nullable
    IWubaActionLogHandler getWubaActionLogHandler() {
        return mWubaActionLogHandler;
    }

    public
    @Nullable
    IWubaRNActivityAnimHandler getWubaRNActivityAnimHandler() {
        return mWubaRNActivityAnimHandler;
    }
}
