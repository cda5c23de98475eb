/*
 * Sends login and setting statistics through the IHiidoStatisticCore from ICoreManagerBase, and
 * drops them silently when that core is absent. Show and click reports first check the current
 * channel's template id: for the two listed ids they send only the top sid, and otherwise they
 * send a fixed event label, with host name and login type added for setting reports.
 */
package com.yy.mobile.ycloud.unionimpl.hiido

import com.yy.mobile.union.basesdk.AppIdConfig
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 *
 * 统计
 *
 */
object LoginHiidoStatistic {
    private fun getHiidoStatisticCore(): IHiidoStatisticCore? {
        return ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
    }

    private fun getTopSid(): String {
        var topSid: Long? = null
        ICoreManagerBase.getChannelLinkCore()?.let {
            it.getCurrentChannelInfo()?.run {
                topSid = this.topSid
            }
        }
        // If there is no channel link core or no current channel info, topSid stays null and this
        // returns the string "null".
        return topSid.toString()
    }

    fun reportLoginShow(type: Int) {
        if (isSpecialTemplate()) {
            getHiidoStatisticCore()?.sendEventStatistic("20107", "0001", mapOf("sid" to getTopSid()))
        } else {
            getHiidoStatisticCore()?.sendEventStatistic("51428", "0001", mapOf("event" to "设置"))
        }
    }

    fun reportSettingClick(setting: Int) {
        if (isSpecialTemplate()) {
            getHiidoStatisticCore()?.sendEventStatistic("20107", "0002", mapOf("sid" to getTopSid()))
        } else {
            getHiidoStatisticCore()?.sendEventStatistic("51428", "0003", mapOf("event" to "设置", "host" to AppIdConfig.appIds.getHostName() ,"lgn_type" to setting.toString()))
        }
    }

    fun reportLoginSetting(setting: Int) {
        getHiidoStatisticCore()?.sendEventStatistic("51428", "0002", mapOf("event" to "设置", "host" to AppIdConfig.appIds.getHostName() ,"lgn_type" to setting.toString()))
    }

    /**
     * Returns false when the channel link core or its template id is null, so reports then take
     * the non-special branch.
     */
    private fun isSpecialTemplate(): Boolean {
        val sids = setOf("33554533", "33554534")
        val tid = ICoreManagerBase.getChannelLinkCore()?.getTemplateId()
        return tid != null && sids.contains(tid)
    }
}
