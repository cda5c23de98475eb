/*
 * Reports HiidoReportHelper's page id for navInfo and subNavItem, or an empty string when it
 * returns null.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object UserRankAvatarClickKey1 : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String {
        return HiidoReportHelper.getPageId(info.navInfo, info.subNavItem) ?: ""
    }
}
