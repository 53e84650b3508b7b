/*
 * Keeps a string-keyed map of HybridBinder objects that a page registers, checks and looks up by
 * key. A registration with an empty key or a null binder is dropped without error, and a repeated
 * key replaces the earlier binder.
 */
package car.wuba.saas.hybrid.business.binder;

import android.text.TextUtils;

import car.wuba.saas.hybrid.business.HybridBinder;

import java.util.HashMap;

public class HybridBinderManager {
    //用于存储一些H5页面JS调用本地模块
    private HashMap<String, HybridBinder> mHBBinders;

    public HybridBinderManager() {
        mHBBinders = new HashMap<>();
    }

    /**
     * Returns this in every case, so calls can be chained.
     */
    public <T extends HybridBinder> HybridBinderManager addHybridBinder(String key, T hybridBinder) {
        if (TextUtils.isEmpty(key) || hybridBinder == null) {
            return this;
        }
        mHBBinders.put(key, hybridBinder);
        return this;
    }

    public void clearBinders() {
        mHBBinders.clear();
    }

    public boolean containKey(String key){
        return mHBBinders.containsKey(key);
    }

    public HybridBinder getHybridBinder(String key) {
        return mHBBinders.get(key);
    }
}
