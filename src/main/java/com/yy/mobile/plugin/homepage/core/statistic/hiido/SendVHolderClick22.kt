/*
 * Renders rowIndex as text, but a rowIndex of 0 becomes the empty string. For example, 3 gives
 * "3".
 */
package com.yy.mobile.plugin.homepage.core.statistic.hiido

internal object SendVHolderClick22 : Function1<VHolderHiidoInfo, String> by ({
    if (it.rowIndex == 0) "" else it.rowIndex.toString()
})
