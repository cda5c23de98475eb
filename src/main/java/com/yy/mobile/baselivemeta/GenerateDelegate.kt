package com.yy.mobile.baselivemeta

/**
 * 注解在类上 生成委托类
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class GenerateDelegate(val singleton: Boolean = true)
