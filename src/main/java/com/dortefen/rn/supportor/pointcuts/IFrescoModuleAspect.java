package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the initialisation of RN's Fresco (image) module.
 */
public interface IFrescoModuleAspect extends IBasePointcut {
    Object pointcut(ProceedingJoinPoint joinPoint);
}
