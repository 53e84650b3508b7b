package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the invocation of a native module method from JS.
 */
public interface INativeModuleMethodInvokePointcut extends IBasePointcut {
    Object pointcut(ProceedingJoinPoint joinPoint);
}
