package com.dortefen.rn.hack.pointcut;

import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.supportor.pointcuts.IFrescoModuleAspect;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs the intercepted Fresco initialisation; when Fresco was already initialised by the host
 * app the repeated initialisation throws, which is logged and ignored.
 */
public class FrescoModulePointcut implements IFrescoModuleAspect {

    @Override
    public Object pointcut(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable throwable) {
            WubaRNLogger.e(throwable, "Fresco init");
        }
        return null;
    }
}
