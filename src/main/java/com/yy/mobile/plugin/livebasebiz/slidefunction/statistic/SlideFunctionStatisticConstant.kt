/*
 * Shared page ids and event codes for slide-function statistics. Page ids are five-character
 * strings and event codes are four-character strings.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

object SlideFunctionStatisticConstant {

    /**
     * This has the same value as SlideFocusFunctionHiido.PAGE_ID and
     * MoreLiveViewStatistic.PAGE_ID.
     */
    const val PAGE_ID_MAIN = "51009"

    const val PAGE_ID_ENTRY = "51816"

    const val PAGE_ID_CALL = "51070"

    const val PAGE_ID_SHARE = "52202"

    const val PAGE_ID_SIDEBAR = "51001"

    const val EVENT_CODE_52 = "0052"

    const val EVENT_CODE_80 = "0080"

    const val EVENT_CODE_81 = "0081"

    const val EVENT_CODE_82 = "0082"

    const val EVENT_CODE_14 = "0014"

    const val EVENT_CODE_12 = "0012"

    const val EVENT_CODE_13 = "0013"

    /**
     * This holds the same string as EVENT_CODE_14, so the two names send an identical code.
     */
    const val EVENT_CODE_14_SHOW = "0014"

    const val EVENT_CODE_15 = "0015"

    const val EVENT_CODE_01 = "0001"

    const val PAGE_ID_56001 = "56001"

    const val EVENT_CODE_26 = "0026"

    const val EVENT_CODE_27 = "0027"

    const val EVENT_CODE_29 = "0029"

    const val EVENT_CODE_30 = "0030"

    const val EVENT_CODE_33 = "0033"

    const val EVENT_CODE_37 = "0037"


}
