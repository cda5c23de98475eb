/*
 * Sends four kinds of statistic events, all under the one APP_ID, each with its own event code
 * constant. Every report method logs its own name, fills a fresh Property with string fields and
 * hands it to the IHiidoStatisticCore fetched from CoreFactory. The fields are aid, live_ste,
 * user_type and is_free_type. The methods share no state beyond the constants, so they can be
 * called in any order.
 */
package com.yy.mobile.ui.notify.foreground.bgplay

import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.statistic.IHiidoStatisticCore

class BgPlayReportUtils {
    companion object {
        /**
         * Passed as the first argument of sendEventStatistic by all four report methods, so every
         * event here is grouped under this one id.
         */
        const val APP_ID = "56605"
        const val EVENT_EXPOSE = "0001"
        const val EVENT_CONTENT_CLICK = "0002"
        const val EVENT_SWITCH_CLICK = "0003"
        const val EVENT_CLOSE_CLICK = "0004"
        const val TAG = "BgPlayReportUtils"

        @JvmStatic
        private fun channelModeCode(channelMode: ChannelInfo.ChannelMode): String{
            return when (channelMode) {
                ChannelInfo.ChannelMode.Free_Mode -> "0"
                ChannelInfo.ChannelMode.ADMIN_Mode -> "1"
                ChannelInfo.ChannelMode.MicQueue_Mode -> "2"
            }
        }

        @JvmStatic
        fun reportSwitchClick(aid: Long, isSound: Boolean) {
            MLog.info(TAG, "reportSwitchClick")
            val property = Property()
            property.putString("aid", aid.toString())
            // live_ste is sent as a digit string, "1" when isSound is true and "0" when it is
            // false.
            property.putString("live_ste", (if (isSound) 1 else 0).toString())

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(APP_ID, EVENT_SWITCH_CLICK, property)
        }

        @JvmStatic
        fun reportExpose(aid: Long, isLogined: Boolean, channelMode: ChannelInfo.ChannelMode) {
            MLog.info(TAG, "reportExpose")
            val property = Property()
            property.putString("aid", aid.toString())
            // user_type is "2" for a logged-in user and "1" otherwise. reportContentClick uses the
            // same coding.
            property.putString("user_type", if (isLogined) "2" else "1")
            property.putString("is_free_type", channelModeCode(channelMode))

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(APP_ID, EVENT_EXPOSE, property)
        }

        @JvmStatic
        fun reportContentClick(aid: Long, isSound: Boolean, isLogined: Boolean, channelMode: ChannelInfo.ChannelMode) {
            MLog.info(TAG, "reportContentClick")
            val property = Property()
            property.putString("aid", aid.toString())
            // The value is kept in a local so that the same string both fills user_type and
            // decides below whether live_ste is added. For example, isLogined=false with
            // isSound=true sends user_type "1" and live_ste "1". A logged-in user sends no
            // live_ste at all.
            val user_type = if (isLogined) "2" else "1"
            property.putString("user_type", user_type)
            // the live state is only reported for user type "1"
            if (user_type == "1") {
                property.putString("live_ste", (if (isSound) 1 else 0).toString())
            }
            property.putString("is_free_type", channelModeCode(channelMode))

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(APP_ID, EVENT_CONTENT_CLICK, property)
        }

        @JvmStatic
        fun reportCloseClick(aid: Long, isSound: Boolean) {
            // Sends the same fields as reportSwitchClick (aid and live_ste) but under
            // EVENT_CLOSE_CLICK.
            MLog.info(TAG, "reportCloseClick")
            val property = Property()
            property.putString("aid", aid.toString())
            property.putString("live_ste", (if (isSound) 1 else 0).toString())

            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(APP_ID, EVENT_CLOSE_CLICK, property)
        }
    }
}
