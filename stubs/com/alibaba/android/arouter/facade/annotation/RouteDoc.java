// Stand-in for the ARouter fork's RouteDoc annotation (com.alibaba:arouter-annotation lacks it):
// documents a route's description, example uri and first version.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface RouteDoc {
    String desc() default "";

    String eg() default "";

    String minVer() default "";

    String pluginId() default "";

    String pluginAction() default "";

    String aggregationId() default "";

    String ratio() default "";
}
