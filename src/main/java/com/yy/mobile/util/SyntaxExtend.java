package com.yy.mobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a Kotlin extension that adds syntax sugar to a platform type.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SyntaxExtend {
}
