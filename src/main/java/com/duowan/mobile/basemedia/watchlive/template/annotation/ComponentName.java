/*
 * Type annotation that carries one required string name and is kept at runtime, so it can be read
 * by reflection.
 */
package com.duowan.mobile.basemedia.watchlive.template.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentName {
    String value();
}
