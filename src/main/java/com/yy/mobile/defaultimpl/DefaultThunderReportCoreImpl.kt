package com.yy.mobile.defaultimpl

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IThunderReportCore

/**
 * Default of the flavor-dependent RTC-engine report: this flavor sends no engine reports, so
 * every call does nothing.
 */
class DefaultThunderReportCoreImpl : IThunderReportCore {
    override fun start() {}

    override fun stop() {}

    override fun pause() {}

    override fun resume() {}

    override fun release() {}
}
