package com.yy.mobile.defaultimpl

import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IThunderReportCore

/**
 * The default flavour's audience video (thunder) report: this flavour reports nothing, so every
 * call does nothing.
 */
class DefaultThunderReportCoreImpl : IThunderReportCore {

    override fun start() {
    }

    override fun stop() {
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun release() {
    }
}
