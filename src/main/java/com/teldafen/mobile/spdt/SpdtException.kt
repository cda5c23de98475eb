/*
 * Unchecked exception Spdt raises when a factory or injector cannot be resolved or used.
 */
package com.teldafen.mobile.spdt

open class SpdtException : RuntimeException {

    constructor(msg: String) : super(msg)

    constructor(throwable: Throwable) : super(throwable)

    constructor(msg: String, throwable: Throwable) : super(msg, throwable)
}
