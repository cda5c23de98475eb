package com.yy.mobile.baselivemeta

/**
 * 注解在函数或类上 那么在请求开始该函数之前 会 执行 check代码
 *
 * @param checkContent 检查的内容
 * @param flavor 检查哪个渠道的
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class CheckBeforeCall(
    val checkContent: Array<CheckContent> = [CheckContent.LIVE_PLUGIN],
    val flavor: SupportFlavor = SupportFlavor.UNION
)
