// Stand-in for an annotation of the fingerprint SDK that ProGuard renamed to e.a.a.a.a.c (the
// decompiler added "_2"): a marker on ConfigInfo, most likely "keep / do not obfuscate". It carries
// no members and nothing reads it.
package e.a.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface c_2 {
}
