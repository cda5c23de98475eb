package com.duowan.mobile.entlive.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Like ModuleConfigs, for modules that are loaded by priority; read at build time by
 * ELModuleConfigUtilForBuild.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModulePriorityConfigs {
    Class<?>[] componentName();
}
