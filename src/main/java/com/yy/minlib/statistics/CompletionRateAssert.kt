/*
 * Implements OnCompletionReportListener with empty callbacks and keeps a local debug flag in its
 * companion, shared by all instances and logged on every setLocalDebug call.
 */
package com.yy.minlib.statistics

import com.google.gson.JsonObject
import com.yy.mobile.util.log.MLog

/**
 * @Description: 完成率上报校验
 */
class CompletionRateAssert : OnCompletionReportListener {
    override fun onReportStart() {
    }

    override fun onReport(report: JsonObject) {
    }

    companion object {

        const val TAG = "CompletionRateAssert"

        // 是否为自测
        private var localDebug = false

        fun isLocalDebug(): Boolean {
            return localDebug
        }

        fun setLocalDebug(localDebug: Boolean) {
            MLog.info(TAG, "isLocalDebug is set to :$localDebug")
            // The Companion qualifier is needed because the parameter shadows the field.
            Companion.localDebug = localDebug
        }

    }
}
