@file:JvmName("RxSchedulerKt")

package com.yy.mobile.util.rx

import io.reactivex.Scheduler

/**
 * Each call wraps the scheduler in a new SchedulerCoroutineDispatcher.
 */
fun Scheduler.asCoroutineDispatcher() = SchedulerCoroutineDispatcher(this)
