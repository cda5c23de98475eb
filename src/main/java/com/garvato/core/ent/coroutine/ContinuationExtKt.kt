@file:JvmName("ContinuationExtKt")

package com.garvato.core.ent.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.isActive

/**
 * Resumes this continuation with the given value if its context is still active.
 */
public inline fun <T> Continuation<T>.resumeIfActive(
    value: T
) {
    // A context without a Job counts as active. A cancelled one drops the value and never resumes.
    if (context.isActive) {
        resumeWith(Result.success(value))
    }
}


/**
 * Resumes this continuation with the specified exception as a failure if its context is still active.
 */
public inline fun <T> Continuation<T>.resumeWithExceptionIfActive(
    exception: Throwable
) {
    // When the context is inactive, the exception is discarded rather than thrown.
    if (context.isActive) {
        resumeWith(Result.failure(exception))
    }
}
