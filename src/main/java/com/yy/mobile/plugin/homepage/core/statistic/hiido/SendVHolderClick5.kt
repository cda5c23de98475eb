/*
 * Renders sequence as text, with -1 becoming the empty string. A sequence of 0 still gives "0".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick5 : Function1<VHolderHiidoInfo, String> by ({
    if (it.sequence == -1) "" else it.sequence.toString()
})
