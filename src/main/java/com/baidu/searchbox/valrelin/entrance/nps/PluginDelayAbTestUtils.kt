/*
 * Reads the yy_sdk_plugin_delay_load A/B test value through InternalApiBridge as an Int.
 */
package com.baidu.searchbox.valrelin.entrance.nps

import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionAbTestAction

object PluginDelayAbTestUtils {
    fun getDelayLoadValue(): Int {
        var delayTime = 0
        try {
            val api = InternalApiBridge.getApi(YY2UnionAbTestAction::class.java)
            if (api != null) {
                val abTestInfo = api.getAbTestInfo("yy_sdk_plugin_delay_load")
                if (abTestInfo != null) {
                    // A missing API or value, or any exception such as a failed Int cast, leaves
                    // the result at 0.
                    delayTime = abTestInfo as Int
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return delayTime
    }
}
