/*
 * Sends three events under one page id through the statistic core: a download tap, the list of
 * shown recommendations, and a tap on a recommended channel. Each call gets the core again and
 * packs its fields into a Property.
 */
package com.yy.mobile.entlive.stay

import com.yy.hiidostatis.defs.obj.Property
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object StayRecommendStatistic {

    const val pageId = "51031"
    const val slipEventId = "0005"
    const val downloadEventId = "0006"
    const val expListEventId = "0007"

    /**
     * 下载页面
     */
    fun reportDownloadClick() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(pageId, downloadEventId)
    }

    /**
     * 曝光列表	sid_uid_位置，以#拼接
     */
    fun reportExpList(rcmdSidExpList: String) {
        // The string is sent as given, which is an empty string when nothing was shown.
        val core = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        val evt = Property().apply {
            this.putString("rcmd_sid_exp_list", rcmdSidExpList)
        }
        core.reportEvent(pageId, expListEventId, evt)
    }

    /**
     * 放中离页面推荐	uid+sid+位置id
     */
    fun reportChannelClick(aid: String, sid: String, positionId: String) {
        // The caller passes the channel's uid as aid, and positionId arrives already 1-based.
        val core = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        val evt = Property().apply {
            this.putString("aid", aid)
            this.putString("sid", sid)
            this.putString("pstn_id", positionId)
        }
        core.reportEvent(pageId, slipEventId, evt)
    }
}
