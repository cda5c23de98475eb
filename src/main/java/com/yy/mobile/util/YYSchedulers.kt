/*
 * Exposes the standard RxJava schedulers and the Android main-thread scheduler as shared
 * singletons; @JvmField makes them plain static fields that Java reads without getters.
 */
package com.yy.mobile.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object YYSchedulers {
    @JvmField
    val computationScheduler: Scheduler = Schedulers.computation()

    @JvmField
    val ioScheduler: Scheduler = Schedulers.io()

    @JvmField
    val newThreadScheduler: Scheduler = Schedulers.newThread()

    @JvmField
    val singleScheduler: Scheduler = Schedulers.single()

    @JvmField
    val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread()
}
