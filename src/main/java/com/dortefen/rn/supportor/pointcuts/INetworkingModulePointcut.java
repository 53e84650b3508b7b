package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the creation of RN's NetworkingModule: installs the SDK's cookie jar.
 */
public interface INetworkingModulePointcut extends IBasePointcut {
    Object pointcut(ProceedingJoinPoint joinPoint);
}
