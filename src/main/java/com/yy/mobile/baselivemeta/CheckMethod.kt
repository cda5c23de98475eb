package com.yy.mobile.baselivemeta

/**
 * 注解在函数上，指定检查的内容
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class CheckMethod(val check: CheckContent)
