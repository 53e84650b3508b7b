package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the red box display of the dev support manager.
 */
public interface IDevSupportManagerShowErrorPointcut extends IBasePointcut {
    void showNewError(ProceedingJoinPoint joinPoint);
}
