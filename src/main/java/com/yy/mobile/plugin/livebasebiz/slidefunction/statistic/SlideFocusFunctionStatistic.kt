/*
 * Builds a String map of channel identifiers and display fields for each focus-function event. It
 * sends that map with SlideFocusFunctionHiido.PAGE_ID and a per-method event code through
 * IHiidoStatisticCore. Every method fills key1 and key2 from sid and topSid, and key3 comes from
 * tempId or ssid depending on the method. The two anchor methods also read
 * SlideFocusFunctionHiido.sidebarTrgrEntry while building the map, so each report carries whatever
 * value it holds at that moment.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object SlideFocusFunctionStatistic {

    /**
     * Sends only key1 to key3. Example: sid 123 and topSid 45 are sent as "123" and "45".
     */
    fun reportFocusShow(sid:Long,topSid:Long,tempId:String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        // tempId is already a String, so toString returns the same text.
        map["key3"] = tempId.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(SlideFocusFunctionHiido.PAGE_ID,SlideFocusFunctionHiido.EVENT_CODE_FOCUS_SHOW,map)
    }

    fun reportFocusEntry(sid:Long,topSid:Long,tempId: String,
                         showType: String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = tempId.toString()
        map["show_type"] = showType.toString()
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(SlideFocusFunctionHiido.PAGE_ID,SlideFocusFunctionHiido.EVENT_CODE_ENTRY_CLICK,map)
    }

    /**
     * tabName defaults to an empty string, so a call that omits it still sends tab_name with an
     * empty value.
     */
    fun reportTabShow(sid:Long,topSid:Long,tempId: String,
                         tabName:String="",
                         showType: String) {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = tempId.toString()
        map["tab_name"] = tabName
        map["show_type"] = showType
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(SlideFocusFunctionHiido.PAGE_ID,SlideFocusFunctionHiido.EVENT_CODE_TAB_SHOW,map)
    }

    /**
     * ssid, key5 and key7 are sent as decimal text, for example key5 = 3 becomes "3", while
     * anchorType and token are stored unchanged. tabName and showType default to empty strings.
     */
    fun reportTabAnchorShow(sid: Long, topSid: Long, ssid: Long,
                            anchorType: String, key5:Int,
                            token: String,key7: Long,
                            tabName: String = "",
                            showType: String ="") {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = ssid.toString()
        map["key4"] = anchorType
        map["key5"] = key5.toString()
        map["key6"] = token
        map["key7"] = key7.toString()
        map["tab_name"] = tabName
        map["show_type"] = showType
        map["sidebar_trgr_entry"] = SlideFocusFunctionHiido.sidebarTrgrEntry
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(SlideFocusFunctionHiido.PAGE_ID,SlideFocusFunctionHiido.EVENT_CODE_ANCHOR_SHOW,map)
    }

    /**
     * Fills the same nine keys from the same arguments as reportTabAnchorShow; only the event code
     * passed to the core differs.
     */
    fun reportTabAnchorClick(sid: Long, topSid: Long, ssid: Long,
                            anchorType: String, key5:Int,
                            token: String,key7: Long,
                            tabName: String = "",
                             showType: String ="") {
        val map = mutableMapOf<String, String>()
        map["key1"] = sid.toString()
        map["key2"] = topSid.toString()
        map["key3"] = ssid.toString()
        map["key4"] = anchorType
        map["key5"] = key5.toString()
        map["key6"] = token
        map["key7"] = key7.toString()
        map["tab_name"] = tabName
        map["show_type"] = showType
        map["sidebar_trgr_entry"] = SlideFocusFunctionHiido.sidebarTrgrEntry
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(SlideFocusFunctionHiido.PAGE_ID,SlideFocusFunctionHiido.EVENT_CODE_ENTRY_SHOW,map)
    }
}
