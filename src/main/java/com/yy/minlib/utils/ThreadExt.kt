/*
 * Top-level helpers that run a block in a GlobalScope coroutine on the Default, Main or IO
 * dispatcher, some after a delay. They return Unit, so no caller gets the Job and none can cancel
 * the work once it is launched.
 */
package com.yy.minlib.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun runOnDefaultThread(run:()->Unit) {
    GlobalScope.launch(Dispatchers.Default) {
        run()
    }
}

fun runOnDefaultThreadDelay(run:()->Unit,time:Long){
    GlobalScope.launch(Dispatchers.Default) {
        // time is in milliseconds, and delay suspends without blocking the pool thread.
        delay(time)
        run()
    }
}

fun runOnUiThread(run: () -> Unit) {
    GlobalScope.launch(Dispatchers.Main) {
        run()
    }
}

fun runOnUiThreadDelay(run:()->Unit,time:Long){
    GlobalScope.launch(Dispatchers.Main) {
        delay(time)
        run()
    }
}

fun runOnIOThread(run: () -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        run()
    }
}
