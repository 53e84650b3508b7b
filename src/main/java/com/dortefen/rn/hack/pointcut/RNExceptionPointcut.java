package com.dortefen.rn.hack.pointcut;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.supportor.pointcuts.IRNExceptionInvokePointcut;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Runs the intercepted RN code; an exception it throws goes to the SDK's exception handler
 * instead of crashing the app, and null is returned.
 */
public class RNExceptionPointcut implements IRNExceptionInvokePointcut {

    @Override
    public Object pointcut(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (Throwable throwable) {
            WubaRNLogger.e(throwable);
            WubaRNManager.getInstance().handleException(throwable);
        }
        return null;
    }
}
