package com.dortefen.rn.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Fragment that hosts a WubaRN page. containerId names the ViewGroup the ReactRootView is
 * added to; 0 means a method annotated with {@link ReactRootViewContainer} supplies it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WubaRNVector {
    int containerId() default 0;
}
