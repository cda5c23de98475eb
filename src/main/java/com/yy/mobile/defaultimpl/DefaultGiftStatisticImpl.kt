/*
 * Gift statistic implementation in which each override only calls the IGiftStatisticDiversity
 * default body, so all of its behavior comes from the interface.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.ui.gift.IGiftStatisticDiversity

class DefaultGiftStatisticImpl : IGiftStatisticDiversity {

    override fun setStatisticEnabled(enabled: Boolean) {
        super.setStatisticEnabled(enabled)
    }

    /**
     * All seven arguments are passed on unchanged, and the detail report and the plain report stay
     * separate calls.
     */
    override fun reportGiftStatisticDetail(type: Int, clickType: Int, source: Int, giftId: String, name: String, giftNum: Int, combo: Boolean) {
        super.reportGiftStatisticDetail(type, clickType, source, giftId, name, giftNum, combo)
    }

    override fun reportGiftStatistic(type: Int, clickType: Int, source: Int, giftId: String, name: String, giftNum: Int, combo: Boolean) {
        super.reportGiftStatistic(type, clickType, source, giftId, name, giftNum, combo)
    }
}
