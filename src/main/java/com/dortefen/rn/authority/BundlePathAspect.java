/*
 * Intercepts calls whose first argument is a bundle path, as AspectJ around-advice on a
 * ProceedingJoinPoint. singBundlePath appends a signature segment to the outgoing path through
 * SecurityUtil.encryptBundlePath. checkBundlePath requires the RESTRICT_BUNDLE_PATH fragment,
 * verifies that segment through verify, and calls the target with the signature stripped off. When
 * RNDebugSwitcher reports debug mode, or the join point has no argument array, both methods call
 * the target untouched. Any Throwable from the target is printed and the method returns null.
 */
package com.dortefen.rn.authority;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.supportor.pointcuts.IBundlePathPointcut;
import com.dortefen.rn.switcher.RNDebugSwitcher;

import org.aspectj.lang.ProceedingJoinPoint;

public class BundlePathAspect implements IBundlePathPointcut {
    /**
     * Fragment a checked bundle path must contain; the test is a plain substring match, so it may
     * sit anywhere in the path.
     */
    private static final String RESTRICT_BUNDLE_PATH = "/com.dortefen/files/rn/";

    /**
     * Wraps the path in a fresh carrier that SecurityUtil fills with the real path and the
     * verdict, so the returned carrier reflects only this call.
     */
    private VerifyResultCarrier verify(String bundlePath) {
        VerifyResultCarrier resultWrapper = new VerifyResultCarrier(bundlePath);
        resultWrapper = SecurityUtil.verifyBundlePath(resultWrapper);
        return resultWrapper;
    }

    @Override
    public Object checkBundlePath(ProceedingJoinPoint joinPoint) {
        if(RNDebugSwitcher.getInstance().isDebug()){
            try {
                return joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }
        Object[] args = joinPoint.getArgs();
        if (args == null) {
            try {
                return joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }

        // Only the first argument is checked; any others pass through unchanged.
        String wrappedBundlePath = args[0].toString();

        WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "start check bundle path ", wrappedBundlePath);
        WubaRNLogger.d("start check bundle path ", wrappedBundlePath);

        if (!wrappedBundlePath.contains(RESTRICT_BUNDLE_PATH)) {
            WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "Bundle expected load from ", RESTRICT_BUNDLE_PATH);
            WubaRNLogger.e("Bundle expected load from ", RESTRICT_BUNDLE_PATH);
            return null;
        }


        VerifyResultCarrier resultCarrier = verify(wrappedBundlePath);

        if (!resultCarrier.result()) {
            //校验不通过时不加载
            WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "Bundle path sign mismatch ", wrappedBundlePath);
            WubaRNLogger.e("Bundle path sign mismatch ", wrappedBundlePath);
            return null;
        }

        Object object = null;

        // Overwrites the first slot of the array from getArgs and passes that array to proceed, so
        // the target runs with the real path.
        try {
            //把args[0]也就是bundlepath替换为真实的bundlePath,替换掉后再调用一下真实的代码
            args[0] = resultCarrier.realPath();
            WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "real path is ", args[0].toString());
            WubaRNLogger.d("real path is",  args[0].toString());
            object = joinPoint.proceed(args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return object;

    }

    @Override
    public Object singBundlePath(ProceedingJoinPoint joinPoint) {
        if(RNDebugSwitcher.getInstance().isDebug()){
            try {
                return joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }
        Object[] args = joinPoint.getArgs();

        if (args == null) {
            try {
                return joinPoint.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }

        String bundlePath = args[0].toString();

        WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "original path is %s", bundlePath);
        WubaRNLogger.d("original path is %s", bundlePath);

        String signedBundlePath = SecurityUtil.encryptBundlePath(bundlePath);

        args[0] = signedBundlePath;
        WubaRNManager.getInstance().writeLog(BundlePathAspect.class, "wrapped path is %s", signedBundlePath);
        WubaRNLogger.d("wrapped path is %s", signedBundlePath);

        try {
            return joinPoint.proceed(args);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Reached only if the call with the signed path threw; if this call throws too, the method
        // falls through and returns null.
        try {
            //替换参数调用失败时按原参数调用
            return joinPoint.proceed();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        Object object = null;

        return object;

    }

}
