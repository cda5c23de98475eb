/*
 * Turns the info's duration into text with toString; nothing else is read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object SlipViewHolderExposureDuration : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = info.duration.toString()
}
