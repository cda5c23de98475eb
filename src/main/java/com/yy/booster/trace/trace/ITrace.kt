/*
 * Declares the enable check and the init, start and stop lifecycle for traces.
 */
package com.yy.booster.trace.trace

abstract class ITrace {

    abstract fun isEnabled(): Boolean

    abstract fun init()

    abstract fun start()

    abstract fun stop()
}
