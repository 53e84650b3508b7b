/*
 * Base presenter that reaches its view only through a weak reference, so it does not keep the view
 * alive; getView yields null once the view has been collected.
 */
package com.dortefen.csbaselib;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.dortefen.csbaselib.interfaces.IAppBasePresenter;
import com.dortefen.csbaselib.interfaces.IAppBaseView;

import java.lang.ref.WeakReference;

public class AppBasePresenter<T extends IAppBaseView> implements IAppBasePresenter, LifecycleObserver {
    private WeakReference<T> mBaseView;

    public AppBasePresenter(T baseView) {
        mBaseView = new WeakReference<>(baseView);
    }

    /**
     * view 以弱引用持有
     * 调用可能为空，谨慎使用
     */
    @Override
    @Nullable
    public T getView() {
        return mBaseView.get();
    }
}
