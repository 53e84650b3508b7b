/*
 * Around advice for a native module method call made from JS. It runs the call; then, for modules
 * outside com.facebook, it reads the module class, the method and the arguments from the invoking
 * wrapper's private fields and writes a one-line trace to WubaRNManager's log and to Logger. Any
 * throwable, from the call or from the reflection, is printed. Unless it is a JavascriptException,
 * it is also sent as a BeiDou crash report tagged with the page's BeiDou bean. Nothing is
 * rethrown.
 */
package com.dortefen.rn.hack.pointcut;

import android.text.TextUtils;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.JavaMethodWrapper;
import com.facebook.react.bridge.JavaModuleWrapper;
import com.facebook.react.common.JavascriptException;
import com.orhanobut.logger.Logger;
import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.supportor.pointcuts.INativeModuleMethodInvokePointcut;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;

public class ModuleMethodInvokePointcut implements INativeModuleMethodInvokePointcut {

    /**
     * Walks from mModuleWrapper to getModule and then to the module's page trigger. If any step is
     * missing, has another type or fails, a bean labelled "NativeModule崩溃" is returned instead, so
     * a report can always be built.
     */
    private BeiDouBean getBeiDouBean(Object javaMethodWrapper) {
        if (javaMethodWrapper instanceof JavaMethodWrapper) {
            try {
                Field field = javaMethodWrapper.getClass().getDeclaredField("mModuleWrapper");
                field.setAccessible(true);
                Object moduleWrapper = field.get(javaMethodWrapper);
                if (moduleWrapper instanceof JavaModuleWrapper) {
                    BaseJavaModule baseJavaModule = ((JavaModuleWrapper) moduleWrapper).getModule();
                    if (baseJavaModule instanceof WubaReactContextBaseJavaModule) {
                        IWubaRNTrigger pageRNTrigger = ((WubaReactContextBaseJavaModule) baseJavaModule).getPageRNTrigger();
                        if (pageRNTrigger != null) {
                            return pageRNTrigger.getBeiDouBean();
                        }
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return new BeiDouBean("NativeModule崩溃");
    }


    /**
     * Example: module "com.x.MyModule", method "open" and args {"a", 1} give "com.x.MyModule
     * invoke 『 open ([a, 1]) 』". Null args print as null.
     */
    private static String getMethodLog(String moduleName, String methodName, Object[] args) {
        StringBuilder builder = new StringBuilder(moduleName)
                .append(" invoke ")
                .append("『 ")
                .append(methodName)
                .append(" (")
                .append(Arrays.deepToString(args))
                .append(") 』");
        return builder.toString();
    }

    @Override
    public Object pointcut(ProceedingJoinPoint joinPoint) {
        Object object = joinPoint.getThis();
        Object result = null;
        try {
            // The call runs first, so only successful calls are traced. When it throws, result
            // stays null and the caller receives null.
            result = joinPoint.proceed();
            Field field = object.getClass().getDeclaredField("mModuleWrapper");
            field.setAccessible(true);
            Object moduleWrapper = field.get(object);
            Class<? extends Object> moduleWrapperClass = moduleWrapper.getClass();
            Method getModuleMethod = moduleWrapperClass.getMethod("getModule");
            Object moduleObject = getModuleMethod.invoke(moduleWrapper);
            String moduleClassName = moduleObject.getClass().getName();
            // Skips React Native's built-in modules, so only app modules are traced.
            if (!TextUtils.isEmpty(moduleClassName) && !moduleClassName.startsWith("com.facebook")) {

                Field methodField = object.getClass().getDeclaredField("mMethod");
                methodField.setAccessible(true);
                Method method = (Method) methodField.get(object);
                String methodName = method.getName();

                Field argumentsField = object.getClass().getDeclaredField("mArguments");
                argumentsField.setAccessible(true);
                String logMessage = getMethodLog(moduleClassName, methodName, (Object[]) argumentsField.get(object));

                WubaRNManager.getInstance().writeLog(ModuleMethodInvokePointcut.class, logMessage);
                Logger.v(logMessage);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Reflection errors after a successful call also land here: result keeps the call's
            // value, but a report is still sent.
            if (!(throwable instanceof JavascriptException)) {
                BeiDouCollectRequest.BeiDouException beidouError
                        = new BeiDouCollectRequest.BeiDouException("NativeModule崩溃", throwable);
                WubaRNNetCenter.beidouCollectRequest(new BeiDouCollectRequest(getBeiDouBean(object), beidouError));
            }
        }
        return result;
    }
}
