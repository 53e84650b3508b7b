/*
 * Attaches an enum class to a type, with CLASS retention: it is recorded in the class file but not
 * readable through runtime reflection.
 */
package app.annotation.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface EnumBinding {
    Class<? extends Enum<?>> value();
}
