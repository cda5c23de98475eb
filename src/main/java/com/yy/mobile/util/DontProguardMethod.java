package com.yy.mobile.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that obfuscation must keep under its name (called by the platform or by reflection).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DontProguardMethod {
}
