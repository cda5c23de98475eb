/*
 * Sends analytics events through the IHiidoStatisticCore that CoreFactory returns. The
 * two-argument reportEvent fills in DEFAULT_LABEL_ID and passes the call to the three-argument
 * overload, which does the sending.
 */
package com.yy.mobile.ui.hotchat

import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object HiidoConstant {
    const val DEFAULT_LABEL_ID = "51339"
    const val PLUGIN_LABEL_ID = "51074"

    const val EVENT_0003 = "0003"
    const val EVENT_0004 = "0004"
    const val EVENT_0005 = "0005"
    const val EVENT_0006 = "0006"
    const val EVENT_0007 = "0007"
    const val EVENT_0008 = "0008"
    const val EVENT_0009 = "0009"
    const val EVENT_0010 = "0010"
    const val EVENT_0011 = "0011"
    const val EVENT_0012 = "0012"
    const val EVENT_0013 = "0013"
    const val EVENT_0014 = "0014"
    const val EVENT_0015 = "0015"

    /**
     * Each ALT_EVENT_ constant holds the same string as the EVENT_ constant with the same suffix,
     * so the two cannot be told apart once sent.
     */
    const val ALT_EVENT_0004 = "0004"
    const val ALT_EVENT_0005 = "0005"
    const val ALT_EVENT_0006 = "0006"
    const val ALT_EVENT_0007 = "0007"
    const val ALT_EVENT_0008 = "0008"
    const val ALT_EVENT_0009 = "0009"
    const val ALT_EVENT_0010 = "0010"
    const val ALT_EVENT_0011 = "0011"
    const val ALT_EVENT_0012 = "0012"
    const val ALT_EVENT_0013 = "0013"
    const val ALT_EVENT_0014 = "0014"

    fun reportEvent(eventId: String, map: Map<String, Any?>? = null) {
        reportEvent(DEFAULT_LABEL_ID, eventId, map)
    }

    fun reportEvent(labelId: String = DEFAULT_LABEL_ID, eventId: String, map: Map<String, Any?>? = null) {
        val statisticCore = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        // If no statistic core is registered, the event is dropped with no log or error.
        if (statisticCore != null) {
            // A null map selects the overload without attributes instead of sending an empty map.
            if (map == null) {
                statisticCore.sendEventStatistic(labelId, eventId)
            } else {
                statisticCore.sendEventStatistic(labelId, eventId, map)
            }
        }
    }
}
