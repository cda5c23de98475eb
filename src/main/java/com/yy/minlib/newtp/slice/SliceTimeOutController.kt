/*
 * Runs a timer coroutine on GlobalScope that waits timeOut seconds (2 gives 2000 ms). It then sets
 * timedOut and calls onTimeOut on a Dispatchers.Default thread. cancel stops the timer and clears
 * the flag.
 */
package com.yy.minlib.newtp.slice

import com.yy.mobile.util.log.MLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SliceTimeOutController {
    var timeoutJob: Job? = null
    var timedOut = false

    fun cancel() {
        timeoutJob?.cancel()
        timedOut = false
    }

    fun startTimer(onTimeOut: () -> Unit) {
        timeoutJob = GlobalScope.launch {
            MLog.info("SliceTimeOutController", "timeout:${SliceTimeOutConfig.timeOut}")
            delay(SliceTimeOutConfig.timeOut * 1000L)
            timedOut = true
            onTimeOut()
        }
    }
}
