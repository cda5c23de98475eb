/*
 * Adapts an RxJava Scheduler into a coroutine dispatcher through kotlinx-coroutines-rx2.
 */
@file:JvmName("RxSchedulerKt")

package com.yy.mobile.util.rx

import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.SchedulerCoroutineDispatcher

fun Scheduler.asCoroutineDispatcher() = SchedulerCoroutineDispatcher(this)
