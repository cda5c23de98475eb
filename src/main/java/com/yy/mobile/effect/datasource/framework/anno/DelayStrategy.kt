/*
 * Marks functions with a delay strategy number, kept at runtime so reflection can read it;
 * STRATEGY_2 applies when none is given.
 */
package com.yy.mobile.effect.datasource.framework.anno

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * @FileName: DelayStrategy
 *
 * 标注方法所使用的延时策略
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class DelayStrategy(val strategy: Int = STRATEGY_2) {
    companion object {
        const val STRATEGY_1 = 1
        const val STRATEGY_2 = 2
    }
}
