// Stand-in for the ARouter fork's AutowiredDoc annotation (com.alibaba:arouter-annotation lacks it):
// documents an autowired route parameter's description, example, limits and first version.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface AutowiredDoc {
    String desc() default "";

    String eg() default "";

    String minVer() default "";

    String limit() default "";
}
