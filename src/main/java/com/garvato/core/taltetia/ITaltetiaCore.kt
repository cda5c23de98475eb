/*
 * Contract with only a start and a stop call, tagged with a flavor annotation.
 */
package com.garvato.core.taltetia

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "YY")
interface ITaltetiaCore {
    fun start()
    fun stop()
}
