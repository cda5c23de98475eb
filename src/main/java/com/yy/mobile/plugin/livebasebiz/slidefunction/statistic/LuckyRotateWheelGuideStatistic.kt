/*
 * Reports guide show and click events to IHiidoStatisticCore under a single page id. Each call
 * sends exactly one event with no extra parameter map.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic

import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

object LuckyRotateWheelGuideStatistic {
    fun reportGuideShow() {
        // The statistic core is looked up through CoreFactory on every call rather than kept in a
        // field.
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(LuckyRotateWheelGuideHiido.PAGE_ID,
                    LuckyRotateWheelGuideHiido.EVENT_CODE_SHOW)
    }

    fun reportGuideClick() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(LuckyRotateWheelGuideHiido.PAGE_ID,
                    LuckyRotateWheelGuideHiido.EVENT_CODE_CLICK)
    }
}
