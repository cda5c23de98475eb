/*
 * Converts info.moduleId to text through toString, with no mapping or default.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankFollowClickKey3 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.moduleId.toString()
    }
}
