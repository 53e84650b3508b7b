package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around RN code that may throw on the UI or JS thread: hands the exception to the SDK.
 */
public interface IRNExceptionInvokePointcut extends IBasePointcut {
    Object pointcut(ProceedingJoinPoint joinPoint);
}
