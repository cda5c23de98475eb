/*
 * Declares a runtime-visible annotation for fields that carries one Int, 0 by default.
 */
package com.yy.mobile.ui.widget.iconfont.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class Shape(val value: Int = 0)
