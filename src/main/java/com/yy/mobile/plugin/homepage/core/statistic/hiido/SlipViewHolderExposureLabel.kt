/*
 * Maps any VHolderHiidoInfo to one constant string and never reads the argument.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object SlipViewHolderExposureLabel : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String = "0008"
}
