/*
 * Renders duration as text, with 0L becoming the empty string. For example, 1500 gives "1500".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick8 : Function1<VHolderHiidoInfo, String> by ({
    if (it.duration == 0L) "" else it.duration.toString()
})
