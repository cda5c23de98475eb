/*
 * Shortcuts for moving coroutine work onto the YYDispatchers dispatchers. The with-Context
 * functions suspend, run the block on the named dispatcher and hand its result back to the
 * caller's context. The with-Dispatcher functions instead build a new scope for launching later
 * work.
 */
@file:JvmName("YYDispatchersKt")

package com.yy.mobile.util.rx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * 方便查看业务逻辑在那个下面运行
 */

suspend fun <T> CoroutineScope.withIOContext(block: suspend CoroutineScope.() -> T) = withContext(
    YYDispatchers.ioDispatcher, block
)

/**
 * Uses the immediate main dispatcher, so a caller already on the main thread is not redispatched.
 */
suspend fun <T> CoroutineScope.withMainContext(block: suspend CoroutineScope.() -> T) = withContext(
    YYDispatchers.mainImmediateDispatcher, block
)

suspend fun <T> CoroutineScope.withUnconfinedContext(block: suspend CoroutineScope.() -> T) = withContext(
    YYDispatchers.unconfinedDispatcher, block
)

suspend fun <T> CoroutineScope.withComputationContext(block: suspend CoroutineScope.() -> T) = withContext(
    YYDispatchers.computationDispatcher, block
)

/**
 * plus replaces only the dispatcher element; the receiver's Job is kept, so cancelling the
 * original scope also cancels work launched in the new one.
 */
fun CoroutineScope.withIODispatcher() = this + YYDispatchers.ioDispatcher
fun CoroutineScope.withMainDispatcher() = this + YYDispatchers.mainImmediateDispatcher
fun CoroutineScope.withUnconfinedDispatcher() = this + YYDispatchers.unconfinedDispatcher
/**
 * Bg here means the computation pool, not the IO pool.
 */
fun CoroutineScope.withBgDispatcher() = this + YYDispatchers.computationDispatcher
