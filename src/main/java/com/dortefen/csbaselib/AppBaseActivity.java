/*
 * Lets an activity own several presenters instead of the single one the base class creates. On
 * creation it asks the subclass for its presenters, adds each as an observer of the activity
 * lifecycle and indexes it by runtime class. Callers fetch presenters by class, and on destroy the
 * indexed presenters are removed as observers and the index is emptied.
 */
package com.dortefen.csbaselib;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AppBaseActivity extends BaseActivity<BasePresenter<Object>, Object> {

    /**
     * Keyed by each presenter's exact runtime class, so a lookup by a superclass or interface
     * finds nothing, and a second presenter of the same class replaces the first.
     */
    private Map<Class, AppBasePresenter> mPresenterMap;

    /**
     * 获得presenter
     * @param cls presenter 的类型
     * @param <T> presenter
     * @return 对应的 presenter，未创建时为 null
     */
    @Nullable
    public <T extends AppBasePresenter> T getAppPresenter(Class<T> cls) {
        AppBasePresenter presenter = mPresenterMap.get(cls);
        return (T) presenter;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenterMap = new HashMap<>();
        List<AppBasePresenter> presenters = createPresenters();
        for (AppBasePresenter basePresenter : presenters) {
            getLifecycle().addObserver(basePresenter);
            mPresenterMap.put(basePresenter.getClass(), basePresenter);
        }
    }

    // 已标记为Deprecated，不要使用，请使用 createPresenters
    @Override
    @Deprecated
    public BasePresenter createPresenter() {
        // Returns null so the base class gets no single presenter; presenters come from
        // createPresenters instead.
        return null;
    }

    /**
     * 在create时创建
     */
    public abstract List<AppBasePresenter> createPresenters();

    /**
     * 如果哪个页面有登录，复写该方法
     */
    public void realLogin(){}

    @CallSuper
    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (AppBasePresenter basePresenter : mPresenterMap.values()) {
            getLifecycle().removeObserver(basePresenter);
        }
        mPresenterMap.clear();
    }
}
