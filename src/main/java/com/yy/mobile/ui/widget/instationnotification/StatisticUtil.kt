/*
 * Reports show, click and dismiss events for the in-station notification as simple statistics. All
 * three share one event id, and each has its own action code. Each call looks up
 * IBaseHiidoStatisticCore through IHomePageDartsApi and does nothing when that lookup returns
 * null.
 */
package com.yy.mobile.ui.widget.instationnotification

import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.garvato.core.statistic.IBaseHiidoStatisticCore

object StatisticUtil {
    private const val EVENT_ID = "51223"

    private const val ACTION_SHOW = "0001"

    private const val ACTION_CLICK = "0002"

    private const val ACTION_DISMISS = "0003"

    fun reportShow() {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)?.reportSimpleStatistic(EVENT_ID, ACTION_SHOW)
    }

    fun reportClick() {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)?.reportSimpleStatistic(EVENT_ID, ACTION_CLICK)
    }

    fun reportDismiss() {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java)?.reportSimpleStatistic(EVENT_ID, ACTION_DISMISS)
    }
}
