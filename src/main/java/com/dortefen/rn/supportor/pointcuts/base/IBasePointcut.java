package com.dortefen.rn.supportor.pointcuts.base;

/**
 * Common type of the SDK's pointcut implementations (advice bodies for woven React Native code).
 */
public interface IBasePointcut {
}
