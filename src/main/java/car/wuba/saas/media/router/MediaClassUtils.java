/*
 * Static helpers: an annotation check on a class and a test for whether the caller runs on
 * Android's main thread.
 */
package car.wuba.saas.media.router;

import android.os.Looper;

import java.lang.annotation.Annotation;

/**
 * Class操作相关的工具类
 */

public class MediaClassUtils {

    /**
     * 判断类是否含有某个注解
     */
    public static boolean hasAnnotation(Class clazz, Class<? extends Annotation> annotationClass) {
        return clazz.isAnnotationPresent(annotationClass);
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a Looper, which gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
