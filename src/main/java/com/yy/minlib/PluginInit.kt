/*
 * Wraps work in CompletionTest timings, either one block inline or several blocks in parallel.
 */
package com.yy.minlib

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * A throwing block skips stopTiming, so no duration is recorded for the tag.
 */
inline fun measureBlock(tag: String, block: () -> Unit) {
    CompletionTest.startTiming(tag)
    block()
    CompletionTest.stopTiming(tag)
}

/**
 * Runs each block concurrently on Dispatchers.IO and waits for all of them; if one fails,
 * coroutineScope cancels the rest and rethrows. Tag "boot" with two blocks records
 * "=====boot_0=====", "=====boot_1=====" and ">>>>>boot<<<<<", and the last of these times only
 * the wait.
 */
suspend fun syncInit(tag: String, vararg blocks: () -> Unit) = coroutineScope {
    val block = blocks.mapIndexed { index, task ->
        async(Dispatchers.IO) {
            CompletionTest.startTiming("=====${tag}_$index=====")
            task()
            CompletionTest.stopTiming("=====${tag}_$index=====")
        }
    }
    CompletionTest.startTiming(">>>>>$tag<<<<<")
    block.awaitAll()
    CompletionTest.stopTiming(">>>>>$tag<<<<<")
}
