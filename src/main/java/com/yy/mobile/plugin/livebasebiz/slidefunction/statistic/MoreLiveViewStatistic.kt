/*
 * Keeps its own page id and event codes. Each call sends one click or show event to
 * IHiidoStatisticCore with no parameter map.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object MoreLiveViewStatistic {
    /**
     * This has the same value as SlideFocusFunctionHiido.PAGE_ID and
     * SlideFunctionStatisticConstant.PAGE_ID_MAIN.
     */
    const val PAGE_ID = "51009"

    /**
     * 点击本场更多
     */
    const val EVENT_CODE_CLICK = "0018"

    /**
     * 显示本场更多
     */
    const val EVENT_CODE_SHOW = "0017"

    fun reportClick() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(PAGE_ID,
                    EVENT_CODE_CLICK)
    }

    fun reportShow() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(PAGE_ID,
                    EVENT_CODE_SHOW)
    }
}
