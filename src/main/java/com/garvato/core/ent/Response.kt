/*
 * Sealed request result type whose isSuccess and isFailure report which subclass an instance is.
 */
package com.garvato.core.ent

sealed class Response<out T : Any> {

    val isSuccess get() = this is Success<T>

    val isFailure get() = this is Failure
}
