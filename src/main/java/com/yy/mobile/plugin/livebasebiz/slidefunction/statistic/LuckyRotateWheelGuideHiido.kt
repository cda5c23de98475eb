/*
 * Holds one page id plus a show event code and a click event code for statistics reporting.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

object LuckyRotateWheelGuideHiido {
    const val PAGE_ID = "50003"
    const val EVENT_CODE_CLICK = "0010"
    const val EVENT_CODE_SHOW = "0011"
}
