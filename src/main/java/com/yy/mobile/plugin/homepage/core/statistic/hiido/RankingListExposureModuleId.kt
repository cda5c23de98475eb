/*
 * Turns the info's moduleId into text with toString; nothing else is read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object RankingListExposureModuleId : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = info.moduleId.toString()
}
