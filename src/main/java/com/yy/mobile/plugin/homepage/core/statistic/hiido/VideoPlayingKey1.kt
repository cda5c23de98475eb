/*
 * Yields the page id derived from the info's nav and sub-nav items, or an empty string when none
 * comes back.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object VideoPlayingKey1: Function1<VHolderHiidoInfo, String> {
    override fun invoke(info: VHolderHiidoInfo): String{
        return HiidoReportHelper.getPageId(info.navInfo, info.subNavItem) ?: ""
    }
}
