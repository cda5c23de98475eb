/*
 * Returns an empty string for every input; the info argument is never read.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VHolderClickKey12 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return ""
    }
}
