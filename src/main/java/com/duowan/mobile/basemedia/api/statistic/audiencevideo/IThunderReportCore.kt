/*
 * Lifecycle contract for a report core: start, stop, pause, resume and release.
 */
package com.duowan.mobile.basemedia.api.statistic.audiencevideo

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IThunderReportCore {

    fun start()

    fun stop()

    fun pause()

    fun resume()

    fun release()

}
