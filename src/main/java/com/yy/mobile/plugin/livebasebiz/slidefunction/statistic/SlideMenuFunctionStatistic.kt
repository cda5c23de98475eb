/*
 * Sends sidebar menu events 80, 81 and 82 under PAGE_ID_SIDEBAR, each carrying sid, topSid and
 * tempId as key1 to key3. It also sends a channel-more click report that fires two or three
 * separate events.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object SlideMenuFunctionStatistic {
    /**
     * The three reportMenuEvent methods build the same map and differ only in the event code they
     * send.
     */
    fun reportMenuEvent82(sid:Long,topSid:Long,tempId:String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = tempId.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(SlideFunctionStatisticConstant.PAGE_ID_SIDEBAR,SlideFunctionStatisticConstant.EVENT_CODE_82,map)
    }

    fun reportMenuEvent81(sid:Long,topSid:Long,tempId:String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = tempId.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(SlideFunctionStatisticConstant.PAGE_ID_SIDEBAR,SlideFunctionStatisticConstant.EVENT_CODE_81,map)
    }

    fun reportMenuEvent80(sid:Long,topSid:Long,tempId:String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = tempId.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(SlideFunctionStatisticConstant.PAGE_ID_SIDEBAR,SlideFunctionStatisticConstant.EVENT_CODE_80,map)
    }

    /**
     * First sends a uid-tagged named event, then a fixed page and event pair. A third event is
     * added only when the current channel's businessId is "social".
     */
    fun reportChannelMoreClick() {
        val core = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        core.sendEvent(LoginUtil.getCurrentUid(), "ChannelMoreSubClick")
        core.sendEventStatistic("51032", "0011")
        // The literal is on the left of ==, so a null businessId makes the comparison false and
        // the extra event is skipped.
        if ("social" == ChannelApi.Factory.get().businessId) {
            core.sendEventStatistic("52701", "0014")
        }
    }
}
