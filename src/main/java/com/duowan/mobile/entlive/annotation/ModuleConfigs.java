package com.duowan.mobile.entlive.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a live-room module with the component classes it belongs to; read at build time by
 * ELModuleConfigUtilForBuild (through MirroredTypesException, as the classes are not loaded then).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleConfigs {
    Class<?>[] componentName();
}
