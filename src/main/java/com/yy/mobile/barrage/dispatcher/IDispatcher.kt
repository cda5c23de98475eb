/*
 * Start, status and stop controls for a background message-parsing worker.
 */
package com.yy.mobile.barrage.dispatcher

interface IDispatcher {

    fun startWork()
    fun isRunning(): Boolean
    fun stopWork()
}
