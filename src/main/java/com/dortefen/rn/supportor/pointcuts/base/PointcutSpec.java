/*
 * Pairs a pointcut class with the Provider that supplies instances of it. Both are set once in the
 * constructor and are only read back after that.
 */
package com.dortefen.rn.supportor.pointcuts.base;

/**
 * @description: 切面描述
 */
public class PointcutSpec<T extends IBasePointcut> {
    private Class<T>     mType;
    private Provider<T>  mProvider;

    public PointcutSpec(Class<T> mType, Provider<T> mProvider) {
        this.mType = mType;
        this.mProvider = mProvider;
    }

    public Provider<T> provider() {
        return mProvider;
    }

    public Class<T> type(){
        return mType;
    }
}
