/*
 * Logs a failed badge clear request's message under the BadgeTips tag.
 */
package com.yy.mobile.ui.utils

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object ErrorConsumer: Consumer<Throwable> {
    val tag = "BadgeTips"
    override fun accept(throwable: Throwable) {
        MLog.info(tag, throwable.message)
    }
}
