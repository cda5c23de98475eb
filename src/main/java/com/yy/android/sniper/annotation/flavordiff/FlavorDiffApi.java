package com.yy.android.sniper.annotation.flavordiff;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an interface whose implementation differs per flavour and is bound through Darts.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FlavorDiffApi {
    /** The flavor this API is crossed with, if any. */
    String crossedFlavor() default "";
}
