/*
 * Turns the info's moduleType into text with toString; nothing else is read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object StatisticForTitleModuleType : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = info.moduleType.toString()
}
