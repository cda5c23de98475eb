/*
 * Parameter annotation kept only in source, so only compile-time processors can read it.
 */
package com.yy.mobile.baselivemeta

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class LazyStash(val auto: Boolean = false, val pop: Boolean = false)
