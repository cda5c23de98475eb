/*
 * Returns one fixed label string for every input, ignoring the info argument.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankAvatarClickLabel : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "0004"
    }
}
