/*
 * Extension helpers that consume, unwrap or transform a Response by matching Success against
 * Failure. handle, onSuccess and onFailure all route through dispatch, and onSuccess and onFailure
 * return the same instance so they can be chained. The other helpers either rethrow the Failure's
 * cause, fall back to a default or null, or rewrite a success value while passing a Failure
 * through.
 */
@file:JvmName("ResponseKt")

package com.garvato.core.ent

public fun <T : Any> Response<T>.handle(
    onSuccess: ((T) -> Unit)?,
    onFailure: ((Throwable) -> Unit)? = null
) {
    dispatch(this, onSuccess, onFailure)
}

/**
 * 按结果类型调用对应的回调，回调为空时忽略
 */
public fun <T : Any> dispatch(
    r: Response<T>,
    onSuccess: ((T) -> Unit)?,
    onFailure: ((Throwable) -> Unit)? = null
) {
    when (r) {
        is Success -> onSuccess?.invoke(r.data)
        is Failure -> onFailure?.invoke(r.cause)
    }
}

public fun <T : Any> Response<T>.onSuccess(
    callback: (value: T) -> Unit
): Response<T> = apply {
    dispatch(this, callback, null)
}

public inline fun <T : Any> Response<T>.throwOnFailure(): Unit = if (this is Failure) throw cause else Unit


public fun <T : Any> Response<T>.getOrThrow(): T = when (this) {
    is Success -> data
    is Failure -> throw cause
}


public inline fun <R : Any, T : R> Response<T>.getOrDefault(defaultValue: R): R = when (this) {
    is Success -> data
    is Failure -> defaultValue
}


/**
 * A Success is cast rather than rebuilt, which is valid because T is a subtype of R. A Failure
 * becomes a Success holding what transform returns for its cause.
 */
public inline fun <R : Any, T : R> Response<T>.recover(transform: (Throwable) -> R): Success<R> = when (this) {
    is Success -> this as Success<R>
    is Failure -> Success(transform(cause))
}


public fun <T : Any> Response<T>.onFailure(
    callback: (exception: Throwable) -> Unit
): Response<T> = apply {
    dispatch(this, null, callback)
}


public fun <T : Any> Response<T>.exceptionOrNull(): Throwable? = when (this) {
    is Success -> null
    is Failure -> cause
}


public fun <T : Any> Response<T>.getOrNull(): T? = when (this) {
    is Success -> data
    is Failure -> null
}


/**
 * transform runs only for a Success; a Failure is returned as is.
 */
public inline fun <T : Any, R : Any> Response<T>.map(
    transform: (value: T) -> R
): Response<R> = when (this) {
    is Success -> Success(transform(data))
    is Failure -> this
}
