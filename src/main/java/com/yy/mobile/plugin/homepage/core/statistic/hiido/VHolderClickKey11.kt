/*
 * Reports info.endTime as text: for example, 0 gives "" and 42 gives "42".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

//结束时间，为0时上报空串
object VHolderClickKey11 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return if (info.endTime != 0L) info.endTime.toString() else ""
    }
}
