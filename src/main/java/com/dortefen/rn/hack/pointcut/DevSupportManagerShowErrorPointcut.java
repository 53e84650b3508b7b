/*
 * Around advice for the dev support manager's showNewError. It runs the original method and logs
 * any throwable instead of rethrowing it. When the debug switch is on, it then reads the manager's
 * private mRedBoxHandler by reflection on the UI thread and passes it a fixed "0x00" title with no
 * stack or error type.
 */
package com.dortefen.rn.hack.pointcut;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.supportor.pointcuts.IDevSupportManagerShowErrorPointcut;
import com.dortefen.rn.switcher.RNDebugSwitcher;

import java.lang.reflect.Field;

import org.aspectj.lang.ProceedingJoinPoint;

public class DevSupportManagerShowErrorPointcut implements IDevSupportManagerShowErrorPointcut {

    /**
     * Looks the field up on DevSupportManagerBase itself, so instances of its subclasses work too.
     * Returns null if the field is missing or inaccessible, which the caller treats as having no
     * handler.
     */
    private static Object getFieldValue(Object object, String fieldName) {
        Field field = null;
        try {
            field = DevSupportManagerBase.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showNewError(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (Throwable throwable) {
            // Logged only when WubaRNLogger was initialised for debug.
            WubaRNLogger.d("DevSupportManagerShowErrorPointcut", "", throwable);
        }
        if (RNDebugSwitcher.getInstance().isDebug()) {
            final Object devSupportManager = joinPoint.getThis();
            UiThreadUtil.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            RedBoxHandler redBoxHandler = (RedBoxHandler) getFieldValue(devSupportManager, "mRedBoxHandler");
                            if (redBoxHandler != null) {
                                redBoxHandler.handleRedbox("0x00", null, null);
                            }
                        }
                    });
        }
    }
}
