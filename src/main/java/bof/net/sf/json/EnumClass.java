/*
 * Runtime marker on a type; JSONInvocationHandler converts values to such types through their
 * static valueOf(String).
 */
package bof.net.sf.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumClass {

}
