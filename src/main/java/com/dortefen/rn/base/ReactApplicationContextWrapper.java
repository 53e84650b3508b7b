/*
 * ReactApplicationContext subclass that keeps a reference to a context and carries a fragment id
 * and a bundle id alongside it, so modules built from it can tell which fragment and bundle they
 * serve. The constructor argument is passed to the superclass and also stored as the value real()
 * returns. registRealReactApplicationContext can replace the stored value later.
 */
package com.dortefen.rn.base;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * @describe ReactApplicationContext的包装类
 * 新增了传递的fragmentId和bundleId信息
 */
public class ReactApplicationContextWrapper extends ReactApplicationContext {

    private ReactApplicationContext mRealReactApplicationContext;
    /**
     * 0 until setFragmentid is called.
     */
    private int mFragmentID;
    /**
     * null until setBundleID is called.
     */
    private String mBundleID;

    public ReactApplicationContextWrapper(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        mRealReactApplicationContext = reactApplicationContext;
    }

    public String getBundleID() {
        return mBundleID;
    }

    public int getFragmentId() {
        return mFragmentID;
    }

    /**
     * 真正业务使用的ReactApplicationContext
     */
    public ReactApplicationContext real() {
        return mRealReactApplicationContext;
    }

    public void registRealReactApplicationContext(ReactApplicationContext realReactApplicationContext) {
        this.mRealReactApplicationContext = realReactApplicationContext;
    }

    public void setBundleID(String bundleID) {
        mBundleID = bundleID;
    }

    public void setFragmentid(int FragmentID) {
        mFragmentID = FragmentID;
    }
}
