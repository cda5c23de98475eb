package com.yy.mobile.util

/**
 * Runs block and returns its result; if it throws, returns what onError makes of the throwable.
 */
inline fun <T> catchOrNull(onError: (Throwable) -> T?, block: () -> T?): T? =
    try {
        block()
    } catch (e: Throwable) {
        onError(e)
    }
