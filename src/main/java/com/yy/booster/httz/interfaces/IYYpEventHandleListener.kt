/*
 * Receives the request, response and failure events of one YYp exchange, each as its own task
 * object.
 */
package com.yy.booster.httz.interfaces

import com.yy.booster.httz.task.YYpFailedTask
import com.yy.booster.httz.task.YYpRequestTask
import com.yy.booster.httz.task.YYpResponseTask

interface IYYpEventHandleListener {
    fun onRequest(requestTask: YYpRequestTask)
    fun onResponse(responseTask: YYpResponseTask)
    fun onFailed(failedTask: YYpFailedTask)
}
