/*
 * Collects the page id and the type, source, state and event-code constants for focus-function
 * statistics, plus one mutable entry value. sidebarTrgrEntry is a shared var, so assigning it
 * changes what every later anchor report sends.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

object SlideFocusFunctionHiido {
    const val PAGE_ID = "51009"

    const val TYPE_ONE = "1"
    const val TYPE_TWO = "2"

    const val SOURCE_ONE = "1"
    const val SOURCE_TWO = "2"
    const val SOURCE_THREE = "3"
    const val SOURCE_FOUR = "4"

    const val STATE_ONE = "1"

    const val STATE_TWO = "2"

    const val EVENT_CODE_ENTRY_CLICK = "0010"

    const val EVENT_CODE_ENTRY_SHOW = "0011"

    const val EVENT_CODE_ANCHOR_SHOW = "0012"

    const val EVENT_CODE_TAB_SHOW = "0013"

    const val EVENT_CODE_FOCUS_SHOW = "0014"

    /**
     * Reported as "sidebar_trgr_entry"
     */
    var sidebarTrgrEntry = "2"
}
