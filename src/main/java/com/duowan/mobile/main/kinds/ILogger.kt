/*
 * Logging contract with one method per level, each taking a tag and a nullable message; errors may
 * carry a Throwable, and logException reports one without a message.
 */
package com.duowan.mobile.main.kinds

interface ILogger {
    fun v(tag: String, message: String?)
    fun i(tag: String, message: String?)
    fun d(tag: String, message: String?)
    fun w(tag: String, message: String?)
    fun e(tag: String, message: String?)
    fun e(tag: String, message: String?, e: Throwable)
    fun logException(tag: String, e: Throwable)
}
