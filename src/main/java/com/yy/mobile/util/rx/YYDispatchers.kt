/*
 * Exposes fixed coroutine dispatchers so coroutine work can share the Rx thread pools or use the
 * standard main and unconfined ones.
 */
package com.yy.mobile.util.rx

import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 *  Coroutine dispatchers backed by the existing Rx schedulers.
 */
object YYDispatchers {
    /**
     * Dispatcher backed by Schedulers.io().
     */
    @JvmStatic
    val ioDispatcher: CoroutineDispatcher = Schedulers.io().asCoroutineDispatcher()

    /**
     * Runs on the Rx computation pool, meant for CPU-bound work.
     */
    @JvmStatic
    val computationDispatcher: CoroutineDispatcher = Schedulers.computation().asCoroutineDispatcher()

    @JvmStatic
    val unconfinedDispatcher: CoroutineDispatcher = Dispatchers.Unconfined

    /**
     * Needs a main dispatcher implementation, such as the Android one, present at runtime.
     */
    @JvmStatic
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * immediate runs the block in place when already on the main thread instead of redispatching.
     */
    @JvmStatic
    val mainImmediateDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate

}
