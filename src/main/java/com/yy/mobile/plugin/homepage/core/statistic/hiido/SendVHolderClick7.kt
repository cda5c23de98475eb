/*
 * Renders startTime as text, with 0L becoming the empty string. For example, 1700 gives "1700".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick7 : Function1<VHolderHiidoInfo, String> by ({
    if (it.startTime == 0L) "" else it.startTime.toString()
})
