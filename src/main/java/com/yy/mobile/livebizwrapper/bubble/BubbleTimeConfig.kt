/*
 * Supplies integer delays for several features, each a fixed default that debuggable builds can
 * replace by storing a value under its own preference key.
 */
package com.yy.mobile.livebizwrapper.bubble

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.pref.CommonPref

import kotlin.jvm.JvmStatic

object BubbleTimeConfig {
    @JvmStatic
    fun getAttDelayTime() = readDebugConfigInt("true_love_att_delay_time_debug", 300)

    @JvmStatic
    fun getDueDelayTime() = readDebugConfigInt("true_love_due_delay_time_debug", 300)

    @JvmStatic
    fun getTaskDelayTime() = readDebugConfigInt("true_love_task_delay_time_debug", 600)

    /**
     * The caller supplies the default here, unlike the fixed 300 and 600 used above.
     */
    @JvmStatic
    fun getGiftFirstSendDelayTime(defaultValue: Int) =
        readDebugConfigInt("gift_module_first_send_delay_time_debug", defaultValue)

    // Only debuggable builds may override the default through preferences; negative stored values are ignored.
    private fun readDebugConfigInt(spKey: String, defaultVale: Int): Int {
        return try {
            val config = BasicConfig.getInstance()
            if (!config.isDebuggable) {
                return defaultVale
            }
            val value = CommonPref.getInstance().getInt(spKey, -1)
            // -1 stands in for a missing key, so a missing key and a negative value both fall
            // back; for example, stored 0 returns 0 and stored -5 returns the default.
            if (value >= 0) value else defaultVale
        } catch (e: Exception) {
            // Any failure while reading the config or the preferences returns the default instead
            // of propagating.
            e.printStackTrace()
            defaultVale
        }
    }
}
