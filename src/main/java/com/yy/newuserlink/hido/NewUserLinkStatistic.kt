/*
 * Sends fixed event and label pairs to the Hiido statistic core, each tagged with the current
 * channel's top and sub channel ids and the logged-in uid. The three public methods differ only in
 * the event id and label string they pass to reportEvent.
 */
package com.yy.newuserlink.hido

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import java.util.LinkedHashMap

class NewUserLinkStatistic {
    companion object {
        private fun reportEvent(eid: String, pageid: String) {
            val channelApi = ChannelApi.Factory.get()
            val channelInfo = channelApi.currentChannelInfo
            // LinkedHashMap keeps key1 (topSid) ahead of key2 (subSid) in iteration order.
            val maps: MutableMap<String, String> = LinkedHashMap()
            maps["key1"] = channelInfo.topSid.toString()
            maps["key2"] = channelInfo.subSid.toString()
            MLog.debug("NewUserLinkStatistic", "baseReportWithTopSidAndSubSid: eventId[$eid]->label[$pageid]")
            MLog.debug("NewUserLinkStatistic", "channelInfo: $channelInfo")
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(LoginUtil.getCurrentUid(), eid, pageid, maps)
        }

        fun reportFollowClick() {
            MLog.debug("Static", "userFollowBtnClickStatic")
            reportEvent("56801", "0015")
        }

        fun reportReportClick() {
            MLog.debug("Static", "userReportBtnClickStatic")
            reportEvent("56801", "0013")
        }

        /**
         * StatusView.update calls this each time the status becomes PLAYING, so repeated PLAYING
         * updates report again.
         */
        fun reportLinkShown() {
            reportEvent("56802", "0010")
        }
    }
}
