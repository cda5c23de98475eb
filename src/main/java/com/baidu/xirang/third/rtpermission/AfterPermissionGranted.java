/*
 * Marks a method with an int value and is kept at runtime, so the marker and its value can be read
 * through reflection.
 */
package com.baidu.xirang.third.rtpermission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
