/*
 * Sends click, show and dismiss events for an entrance under one statistic ID through the Hiido
 * statistic core. A click writes sid, commd_id and name_cfgrt_id into the shared commonProperty,
 * and the later show and dismiss reports send that object unchanged. reportEntranceClick must
 * therefore run first, or those reports carry whatever the property last held.
 */
package com.duowan.mobile.livebasebiz.report

import com.yy.hiidostatis.defs.obj.Property
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object UnionEntranceActivityReport {
    const val STATISTIC_ID = "51078"
    const val EVENT_CLICK = "0001"
    const val EVENT_SHOW = "0002"
    const val EVENT_DISMISS = "0003"

    //点击时填充，后续上报复用
    @JvmField
    var commonProperty = Property()

    fun reportEntranceClick(sid: String, commd_id: String, name_cfgrt_id: String) {
        commonProperty.apply {
            putString("sid", sid)
            putString("commd_id", commd_id)
            putString("name_cfgrt_id", name_cfgrt_id)
        }

        CoreFactory.getCore(IHiidoStatisticCore::class.java).apply {
            // The click event is sent with its own new Property that also carries host_chnl, not
            // with commonProperty.
            reportEvent(STATISTIC_ID, EVENT_CLICK, Property().apply {
                putString("host_chnl", "")
                putString("sid", sid)
                putString("commd_id", commd_id)
                putString("name_cfgrt_id", name_cfgrt_id)
            })
        }
    }

    fun reportAppear() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(STATISTIC_ID, EVENT_SHOW, commonProperty)

    }

    fun reportDismiss() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(STATISTIC_ID, EVENT_DISMISS, commonProperty)

    }
}
