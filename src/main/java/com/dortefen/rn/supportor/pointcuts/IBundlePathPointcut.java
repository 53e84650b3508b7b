package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the loading of a bundle file: checks a signed path before loading, signs it when passed on.
 */
public interface IBundlePathPointcut extends IBasePointcut {
    Object checkBundlePath(ProceedingJoinPoint joinPoint);

    Object singBundlePath(ProceedingJoinPoint joinPoint);
}
