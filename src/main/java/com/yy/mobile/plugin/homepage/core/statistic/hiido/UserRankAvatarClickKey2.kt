/*
 * Reports info.moduleType as text through toString, with no mapping or default.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankAvatarClickKey2 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return info.moduleType.toString()
    }
}
