/*
 * Reports an error as a side effect of building: constructing a Builder logs the message and, if
 * it is non-empty, posts a toast of it to the main thread; build wraps that builder in a handler.
 */
package com.yy.mobile.ui.utils.dialog

import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor

class SubscribeErrorHandler private constructor(var builder: SubscribeErrorHandler.Builder) {

    /**
     * Uses an empty error, so only a log line is written and no toast is shown.
     */
    constructor() : this(Builder())

    companion object {
        const val TAG = "SubscribeErrorHandler"
    }

    class Builder(error: String = "") {

        init {
            MLog.info(TAG,": $error")
            (error.length > 0).ifTrue {
                YYTaskExecutor.postToMainThread(Runnable {
                    SingleToastUtil.showToast(error)
                })
            }

        }

        fun build(): SubscribeErrorHandler {
            return SubscribeErrorHandler(this)
        }
    }

}
