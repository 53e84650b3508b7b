/*
 * Groups three annotation types, all with CLASS retention, so none is visible to runtime
 * reflection. Excludes can sit on types or methods and lists annotation classes (none by default).
 * ScopeMarker and the outer ExcludeScope apply to types only.
 */
package app.annotation.meta;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExcludeScope {
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE, ElementType.METHOD})
    public @interface Excludes {
        Class<? extends Annotation>[] exclude() default {};
    }

    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.TYPE})
    public @interface ScopeMarker {

    }
}
