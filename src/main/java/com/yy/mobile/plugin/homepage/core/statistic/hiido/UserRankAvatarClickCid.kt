/*
 * Returns one fixed cid string for any input, never reading the info argument.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankAvatarClickCid : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return "50002"
    }
}
