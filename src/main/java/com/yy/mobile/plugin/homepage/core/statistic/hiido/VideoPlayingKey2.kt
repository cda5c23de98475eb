/*
 * Joins duration, start time and sequence with underscores, so 30, 100 and 2 give "30_100_2".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VideoPlayingKey2 : Function1<VHolderHiidoInfo, String> {
    override fun invoke(info: VHolderHiidoInfo): String{
        return "${info.duration}_${info.startTime}_${info.sequence}"
    }
}
