package com.yy.mobile.plugin.homepage.core.statistic.hiido

// info-flow items always report the "index" page id
object VHolderClickKey1 : (VHolderHiidoInfo) -> String {
    /**
     * bizType 1 reports index even when navInfo is null. Otherwise a null page id becomes an empty
     * string.
     */
    override fun invoke(info: VHolderHiidoInfo): String {
        return if (info.bizType == 1 || info.navInfo?.biz == "infoflow") {
            "index"
        } else {
            HiidoReportHelper.getPageId(info.navInfo, info.subNavItem) ?: ""
        }
    }
}
