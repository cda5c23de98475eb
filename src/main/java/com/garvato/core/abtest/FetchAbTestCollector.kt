/*
 * Triggers the anti-plugin AB test fetch through UdbAntiPlugAbTest, then writes one log line.
 */
package com.garvato.core.abtest

import com.yy.mobile.util.log.MLog
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.UdbAntiPlugAbTest

class FetchAbTestCollector {
    companion object {
        const val TAG = "FetchAbTestCollector"

        /**
         * 主动激活 abTest 拉取
         */
        @JvmStatic
        fun fetchAbTest() {
            UdbAntiPlugAbTest.fetchAntiPlugAbTest() // 直播业务 抗插件 AB 测试
            // Logs only that the fetch call returned; the line carries no result from the fetch.
            MLog.info(TAG, "fetchAbTest done")
        }
    }
}
