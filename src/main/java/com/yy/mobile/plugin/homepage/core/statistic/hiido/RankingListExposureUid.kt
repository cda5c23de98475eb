/*
 * Turns the info's uid into text with toString; nothing else is read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object RankingListExposureUid : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = info.uid.toString()
}
