/*
 * Type-level annotation holding a FieldOption, ALL by default. Without @Retention, it keeps CLASS
 * retention.
 */
package com.yy.stag.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface UseStag {
    FieldOption value() default FieldOption.ALL;

    enum FieldOption {
        ALL,
        NONE,
        SERIALIZED_NAME,
    }
}
