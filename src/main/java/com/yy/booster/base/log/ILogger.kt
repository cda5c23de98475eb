/*
 * Pluggable log sink with one method per Android log level, plus an error variant that carries a
 * throwable.
 */
package com.yy.booster.base.log

interface ILogger {
    fun d(tag: String, msg: String?)

    fun e(tag: String, msg: String?)

    fun e(tag: String, msg: String?, throwable: Throwable?)

    fun i(tag: String, msg: String?)

    fun v(tag: String, msg: String?)

    fun w(tag: String, msg: String?)
}
