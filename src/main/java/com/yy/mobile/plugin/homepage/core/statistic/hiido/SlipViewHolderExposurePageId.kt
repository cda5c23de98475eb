/*
 * Gets a page id from navInfo and subNavItem via HiidoReportHelper; a null result becomes an empty
 * string.
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

object SlipViewHolderExposurePageId : (VHolderHiidoInfo) -> String {
    override fun invoke(info: VHolderHiidoInfo): String =
        HiidoReportHelper.getPageId(info.navInfo, info.subNavItem) ?: ""
}
