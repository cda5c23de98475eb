/*
 * Drives two audience reporting cores fetched through ICoreManagerBase. stopReporting ends the
 * union audience flow and pauses the thunder report only while MiniLibState is not ready.
 * startReporting resets the union report and calls release on the thunder core. Each call happens
 * only when getCore returns a non-null core.
 */
package com.duowan.mobile.basemedia.watchlive.template

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IThunderReportCore
import com.yy.minlib.MiniLibState
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.garvato.core.ICoreManagerBase

object UBCReportUtils {


    /**
     * 停止上报
     */
    fun stopReporting() {
        // When MiniLibState is ready, this only clears the flag and does not end or pause either
        // report. Each core is null-checked before use.
        if (!MiniLibState.isReady()) {
            if (ICoreManagerBase.getCore(IUnionAudienceReport::class.java) != null) {
                ICoreManagerBase.getCore(IUnionAudienceReport::class.java).endFlow()
            }
            if (ICoreManagerBase.getCore(IThunderReportCore::class.java) != null) {
                ICoreManagerBase.getCore(IThunderReportCore::class.java).pause()
            }
        } else {
            MiniLibState.setReady(false)
        }
    }

    /**
     * 开始上报，重置UBC上报统计信息
     */
    fun startReporting() {
        // Unlike stopReporting, this runs whatever the MiniLibState readiness is.
        if (ICoreManagerBase.getCore(IUnionAudienceReport::class.java) != null) {
            ICoreManagerBase.getCore(IUnionAudienceReport::class.java).reset()
        }
        if (ICoreManagerBase.getCore(IThunderReportCore::class.java) != null) {
            ICoreManagerBase.getCore(IThunderReportCore::class.java).release()
        }
    }

}
