/*
 * Top-level entry point: create wraps a heavy function in a configurable CoroutinesTask.
 */
@file:JvmName("CoroutinesTaskKt")

package tv.athena.util.taskexecutor

import kotlinx.coroutines.CoroutineScope

const val TAG: String = "CoroutinesTask"

fun <T> create(heavyFunction: CoroutineScope.() -> T): CoroutinesTask<T> =
    CoroutinesTask(heavyFunction)
