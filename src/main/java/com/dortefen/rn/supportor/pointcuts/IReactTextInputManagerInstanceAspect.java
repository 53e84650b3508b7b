package com.dortefen.rn.supportor.pointcuts;

import com.dortefen.rn.supportor.pointcuts.base.IBasePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around the creation of RN text inputs and their max-length setter.
 */
public interface IReactTextInputManagerInstanceAspect extends IBasePointcut {
    Object instanceCreated(ProceedingJoinPoint joinPoint);

    void patchSetMaxLength(ProceedingJoinPoint joinPoint);
}
