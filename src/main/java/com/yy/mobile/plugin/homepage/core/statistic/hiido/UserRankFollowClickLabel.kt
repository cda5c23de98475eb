/*
 * Returns one fixed label string for every input; the info argument is unused.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankFollowClickLabel : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "0005"
    }
}
