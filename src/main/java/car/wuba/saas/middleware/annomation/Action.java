package car.wuba.saas.middleware.annomation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the protocol path an action class answers, and the request code of the activity results it
 * takes (-1: none). Read at run time by the action managers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Action {
    String key() default "undefined";

    int requestCode() default -1;
}
