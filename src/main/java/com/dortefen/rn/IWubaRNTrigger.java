/*
 * Declares what a React Native host must provide: protocol and BeiDou report data, debug or
 * release bundle loading, chunk loading from files, hot updates, forwarding of Android activity
 * lifecycle and result callbacks, business data prefetch answered through a React callback, and
 * named events sent to JavaScript.
 */
package com.dortefen.rn;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.strategy.PrefetchBean;

public interface IWubaRNTrigger {
    public RNCommonBean getProtocolData();

    public BeiDouBean getBeiDouBean();

    public boolean isDebug();

    /**
     * bundle是否已加载
     */
    public boolean isBundleHadLoaded();

    /**
     * 重载bundle
     */
    public void reloadBundle();

    /**
     * 输出Bundle和Chunk加载日志
     * @param tag
     * @param duration
     */
    public void statistics(String tag, long duration);

    public void loadDebug();

    public void loadRelease();

    /**
     * 从文件加载指定的Chunk
     * @param chunk
     */
    void loadChunkFromFile(@NonNull String chunk);

    /**
     * isForce is passed through to the implementation, which decides how a forced hot update
     * differs from a normal one.
     */
    public void doHotUpdate(boolean isForce);

    public void onStart();

    public void onStop();

    public void onPause();

    public void onDestroy();

    public void onResume();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The result of the prefetch described by prefetchBean is delivered asynchronously through the
     * React Native bridge callback.
     */
    public void prefetchBuz(PrefetchBean prefetchBean, Callback callback);

    /**
     * 向JS发送事件
     * @param methodName
     * @param params
     */
    public void emitEvent2JS(String methodName, Object params);
}
